/*
 * Presenter typed to IScanAtView with no logic of its own; all behaviour comes from BasePresenter.
 */
package com.nk.milihui.fywechat.ui.presenter;

import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.base.BasePresenter;
import com.nk.milihui.fywechat.ui.view.IScanAtView;

public class ScanAtPresenter extends BasePresenter<IScanAtView> {
    /**
     * Only forwards the given activity to the base presenter's constructor.
     */
    public ScanAtPresenter(BaseActivity context) {
        super(context);
    }


}
