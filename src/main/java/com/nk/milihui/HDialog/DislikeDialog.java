/*
 * Extends the ad SDK's TTDislikeDialogAbstract. It keeps the DislikeInfo passed in and two
 * optional listeners set after construction. The layout parameters it gives the base class make
 * the dialog span the full width and wrap its content's height.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The app's own "not interested" dialog for an ad: the ad's reasons, and the listeners told which
 * reason or prompt was picked.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * The DislikeInfo is fixed at construction, so a different ad needs a new dialog.
     */
    private final DislikeInfo dislikeInfo;
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    /**
     * Setting a listener again replaces the one set before.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[0];
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // MATCH_PARENT width and WRAP_CONTENT height: the dialog fills the width and is as tall as
        // its content.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the FilterWord of the reason the user picked.
     */
    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    /**
     * Receives the PersonalizationPrompt the user tapped.
     */
    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
