// Stand-in for the ImageSelector library (com.yancy.imageselector): the picker's settings.
package com.yancy.imageselector;

public class ImageConfig {
    private final ImageLoader loader;
    private final String filePath;
    private final boolean crop;
    private final boolean multiSelect;
    private final int maxSize;
    private final int titleBgColor;
    private final int titleTextColor;

    private ImageConfig(Builder b) {
        loader = b.loader;
        filePath = b.filePath;
        crop = b.crop;
        multiSelect = b.multiSelect;
        maxSize = b.maxSize;
        titleBgColor = b.titleBgColor;
        titleTextColor = b.titleTextColor;
    }

    public ImageLoader getImageLoader() {
        return loader;
    }

    /** Folder (under external storage) where the picker's own files go, e.g. "/ImageSelector/Pictures". */
    public String getFilePath() {
        return filePath;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /** How many pictures one multi-select may return. */
    public int getMaxSize() {
        return maxSize;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public static class Builder {
        private final ImageLoader loader;
        private String filePath = "/ImageSelector/Pictures";
        private boolean crop;
        private boolean multiSelect = true;
        private int maxSize = 9;
        private int titleBgColor = 0xFF000000;
        private int titleTextColor = 0xFFFFFFFF;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        /**
         * The colour is dropped here, unlike the library, which keeps it.
         */
        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /**
         * The colour is dropped here, unlike the library, which colours its submit button with it.
         */
        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        public Builder mutiSelect() {
            multiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int max) {
            maxSize = max;
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
