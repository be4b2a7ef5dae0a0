/*
 * Stand-in for com.jaiky.imagespickers.ImageConfig of the Jaiky image picker, which no registry
 * here serves: the picker's settings, built with ImageConfig.Builder. The colours are kept but
 * unused, because this stand-in shows the system's own image chooser.
 */
package com.jaiky.imagespickers;

public class ImageConfig {
    private final ImageLoader imageLoader;
    private final boolean singleSelect;
    private final String filePath;
    private final int requestCode;
    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;

    private ImageConfig(Builder b) {
        imageLoader = b.imageLoader;
        singleSelect = b.singleSelect;
        filePath = b.filePath;
        requestCode = b.requestCode;
        steepToolBarColor = b.steepToolBarColor;
        titleBgColor = b.titleBgColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
        titleTextColor = b.titleTextColor;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    /** Folder, under the external storage root, for the picked images' copies. */
    public String getFilePath() {
        return filePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private boolean singleSelect;
        private String filePath = "/temp/pictures";
        private int requestCode = 1002;
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder singleSelect() {
            singleSelect = true;
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public Builder requestCode(int code) {
            requestCode = code;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
