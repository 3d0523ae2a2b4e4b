package com.dalsanex.instarct.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalsanex.instarct.R;

/**
 * The location field of LocalisationActivity; validating returns the value under EXTRA_LOC (empty
 * clears the location).
 */
public class LocalisationFragment extends TrackedFragment implements View.OnClickListener {

    public static final String EXTRA_LOC = "extraLocalisation";

    private EditText mValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.value_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mValue = (EditText) view.findViewById(R.id.edittext_value);
        mValue.setHint(R.string.hint_localisation);
        view.findViewById(R.id.button_validate_value).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mListener.setEndEvent(VALIDATE_BUTTON);
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_LOC, mValue.getText().toString()));
        getActivity().finish();
    }
}
