package com.dalsanex.instarct.utils;

/**
 * A picked image: the file it can be read from and its orientation as the gallery reported it.
 */
public class ImageInfo {

    public String filePath;
    public String orientation;

    public ImageInfo(String filePath, String orientation) {
        this.filePath = filePath;
        this.orientation = orientation;
    }
}
