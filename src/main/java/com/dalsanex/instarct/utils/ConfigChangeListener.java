package com.dalsanex.instarct.utils;

/**
 * A preview page of ConfigurePhotoActivity: receives each value as it changes and saves itself on
 * request.
 */
public interface ConfigChangeListener {

    void onNameChange(String name);

    void onDecibelChange(String decibels);

    void onScoreChange(String score);

    void onLocalisationChange(String localisation);

    void onSaveImage();
}
