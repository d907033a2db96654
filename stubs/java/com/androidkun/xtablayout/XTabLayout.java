// Stand-in for the com.androidkun XTabLayout library (not served): a tab strip, handed to material's TabLayout
// (tabs, newTab/addTab/getTabAt, setupWithViewPager and XTabLayout.Tab all come from it).
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
