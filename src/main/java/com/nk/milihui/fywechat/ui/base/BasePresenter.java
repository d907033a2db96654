package com.nk.milihui.fywechat.ui.base;

/**
 * Presenter of a BaseActivity screen; the view it drives is attached by the activity or fragment
 * that creates it.
 */
public class BasePresenter<V> {
    public BaseActivity mContext;
    private V mView;

    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
