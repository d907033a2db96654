/*
 * Presenter bound to IMainAtView that adds no members or logic of its own beyond BasePresenter.
 */
package com.nk.milihui.fywechat.ui.presenter;

import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.base.BasePresenter;
import com.nk.milihui.fywechat.ui.view.IMainAtView;

public class MainAtPresenter extends BasePresenter<IMainAtView> {


    /**
     * Passes the activity unchanged to the base constructor; no other state is set here.
     */
    public MainAtPresenter(BaseActivity context) {
        super(context);
    }
}
