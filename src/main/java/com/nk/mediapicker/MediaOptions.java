/*
 * Builder writes into one instance and build returns that same object, so two build calls give one
 * shared options object; being serializable lets it travel as an Intent extra.
 */
package com.nk.mediapicker;

import java.io.Serializable;

/**
 * What MediaPickerActivity lists: images, or videos after Builder.selectVideo().
 */
public class MediaOptions implements Serializable {
    private boolean video;

    public boolean isVideo() {
        return video;
    }

    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        public Builder selectVideo() {
            options.video = true;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
