package com.dalsanex.instarct.utils;

import java.io.File;

/**
 * Holds the saved photo file shown, published and shared by the last screen of the photo flow.
 */
public class FileToShow {

    private static FileToShow sInstance;

    private File mFile;

    public static synchronized FileToShow getInstance() {
        if (sInstance == null) {
            sInstance = new FileToShow();
        }
        return sInstance;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }
}
