/*
 * Adds toolbar setup to the base activity: after the layout is inflated, it finds the toolbar
 * view, installs it as the support action bar and turns on the up button.
 */
package com.galrilix.acg.com.app;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galrilix.acg.com.R;

public abstract class ToolbarActivity extends Activity {
    public Toolbar toolbar;

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (null != this.toolbar) {
            setSupportActionBar(this.toolbar);
        }
        // Runs even when toolbar is null; it then changes only an action bar the theme already
        // supplies, if there is one.
        this.setupActionBar();
    }

    @Override
    public void initViewStub() {
        super.initViewStub();
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setToolbar(toolbar);
    }
}
