// Stand-in for the net.qiujuer Genius-Android UI library's Loading view (not served): a spinning progress
// indicator, handed to the framework's ProgressBar.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {
    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
