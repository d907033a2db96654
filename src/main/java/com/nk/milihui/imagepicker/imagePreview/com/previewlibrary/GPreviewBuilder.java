/*
 * Collects the extras that GPreviewActivity reads into a single Intent and starts that activity.
 * Each setter writes one extra and returns the builder, so the calls chain. start works after any
 * subset of the setters, but GPreviewActivity needs the url list that setData writes.
 */
package com.nk.milihui.imagepicker.imagePreview.com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens GPreviewActivity on the given images: from(activity).setData(list).setCurrentIndex(i)
 * .setType(IndicatorType.Dot).start().
 */
public class GPreviewBuilder {
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final Intent intent;

    /**
     * Private, so from is the only way to make a builder.
     */
    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /**
     * Only the url of each item goes into the intent; its label and video url are dropped.
     */
    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        ArrayList<String> urls = new ArrayList<>();
        for (IThumbViewInfo info : data) {
            urls.add(info.getUrl());
        }
        intent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, urls);
        return this;
    }

    /**
     * An index into the list given to setData; the activity reads 0 when this is never called.
     */
    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.EXTRA_POSITION, currentIndex);
        return this;
    }

    /**
     * The enum travels as a Serializable extra, and the activity compares it by identity against
     * IndicatorType.Number.
     */
    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.EXTRA_TYPE, type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
