package com.nk.milihui.fywechat.ui.base;

/**
 * Presenter of a BaseFragmentActivity screen; the view it drives is attached by the activity
 * that creates it.
 */
public class BaseFragmentPresenter<V> {
    public BaseFragmentActivity mContext;
    private V mView;

    public BaseFragmentPresenter(BaseFragmentActivity activity) {
        mContext = activity;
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
