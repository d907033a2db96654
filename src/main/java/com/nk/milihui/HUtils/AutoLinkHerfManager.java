/*
 * Shows a caption in an auto-link text view that highlights hashtags, mentions and URLs, and
 * registers a click handler that branches on the matched link type.
 */
package com.nk.milihui.HUtils;

import android.text.TextUtils;
import android.view.View;

import com.nk.milihui.rdrdtiktop.autolinktextview.AutoLinkMode;
import com.nk.milihui.rdrdtiktop.autolinktextview.AutoLinkTextView;

public class AutoLinkHerfManager {
    public static void setContent(String content, AutoLinkTextView detailsCaption) {
        // Null or empty content returns before any change, so the view keeps its current
        // visibility and text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        detailsCaption.setVisibility(View.VISIBLE);
        detailsCaption.addAutoLinkMode(
                AutoLinkMode.MODE_HASHTAG,
                AutoLinkMode.MODE_MENTION,
                AutoLinkMode.MODE_URL
        );
        detailsCaption.setText(content
        );
        detailsCaption.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            // URL matches and any other mode fall through to the default branch.
            switch (autoLinkMode) {
                case MODE_HASHTAG:
                    String hashtagName = "话题 " + matchedText;
                    break;

                case MODE_MENTION:
                    String mentionName = "at " + matchedText;
                    break;

                default:
                    break;
            }
        });
    }
}
