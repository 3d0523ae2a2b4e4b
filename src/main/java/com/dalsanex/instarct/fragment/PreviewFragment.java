package com.dalsanex.instarct.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.instarct.ConfigurePhotoActivity;
import com.dalsanex.instarct.R;
import com.dalsanex.instarct.ShowPhotoActivity;
import com.dalsanex.instarct.utils.BitmapToUse;
import com.dalsanex.instarct.utils.ConfigChangeListener;
import com.dalsanex.instarct.utils.FileToShow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One preview page of ConfigurePhotoActivity: the filtered photo with the name, score, decibels and
 * location laid over it, one layout per page. It listens to the activity under its page index while
 * its view exists.
 */
public class PreviewFragment extends Fragment implements ConfigChangeListener {

    private static final String ARG_PAGE = "page";
    private static final int[] PAGE_LAYOUTS = {R.layout.fragment_preview_1, R.layout.fragment_preview_2, R.layout.fragment_preview_3};

    private TextView mName;
    private TextView mScore;
    private TextView mDecibels;
    private TextView mLocalisation;

    public static PreviewFragment newInstance(int page) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    private int getPage() {
        return getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(PAGE_LAYOUTS[getPage() % PAGE_LAYOUTS.length], container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.imageview_preview)).setImageBitmap(BitmapToUse.getInstance().getRedBitmap());
        mName = (TextView) view.findViewById(R.id.textview_name);
        mScore = (TextView) view.findViewById(R.id.textview_score);
        mDecibels = (TextView) view.findViewById(R.id.textview_decibels);
        mLocalisation = (TextView) view.findViewById(R.id.textview_localisation);
        // Registering pushes the current values at once.
        ((ConfigurePhotoActivity) getActivity()).addListener(this, getPage());
    }

    @Override
    public void onDestroyView() {
        ((ConfigurePhotoActivity) getActivity()).removeListener(getPage());
        super.onDestroyView();
    }

    @Override
    public void onNameChange(String name) {
        mName.setText(name);
    }

    @Override
    public void onDecibelChange(String decibels) {
        mDecibels.setText(decibels);
    }

    @Override
    public void onScoreChange(String score) {
        mScore.setText(score);
    }

    @Override
    public void onLocalisationChange(String localisation) {
        mLocalisation.setText(localisation);
    }

    /**
     * Draws this page as shown into a JPEG file in the app's external files dir, hands it to
     * FileToShow and opens the last screen of the flow.
     */
    @Override
    public void onSaveImage() {
        View page = getView();
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));

        File dir = getActivity().getApplicationContext().getExternalFilesDir(null);
        dir.mkdirs();
        File file = new File(dir, "InstaRCT_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            bitmap.recycle();
        }

        FileToShow.getInstance().setFile(file);
        startActivity(new Intent(getActivity(), ShowPhotoActivity.class));
    }
}
