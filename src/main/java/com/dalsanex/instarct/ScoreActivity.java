package com.dalsanex.instarct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the score shown on the photo; validating returns it under "extraScore".
 */
public class ScoreActivity extends AbstractBaseActivity implements View.OnClickListener {

    private EditText mValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.value_form);
        mValue = (EditText) findViewById(R.id.edittext_value);
        mValue.setHint(R.string.hint_score);
        findViewById(R.id.button_validate_value).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setEndEvent(VALIDATE_BUTTON);
        setResult(RESULT_OK, new Intent().putExtra("extraScore", mValue.getText().toString()));
        finish();
    }

    @Override
    protected String getAnalyticsViewName() {
        return SCORE;
    }
}
