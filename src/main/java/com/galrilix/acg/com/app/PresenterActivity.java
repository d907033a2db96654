/*
 * Adds a presenter hook to the toolbar activity: subclasses build the presenter, and init calls
 * that builder once during creation.
 */
package com.galrilix.acg.com.app;

import com.galrilix.acg.com.app.Presenter;

public abstract class PresenterActivity<T extends Presenter> extends ToolbarActivity {

    public abstract T createPresenter();

    @Override
    public void init() {
        super.init();
        this.createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
