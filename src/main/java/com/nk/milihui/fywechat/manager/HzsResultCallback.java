/*
 * Base for asynchronous result callbacks: subclasses must implement onError and onSuccess, while
 * inProgress is an optional no-op hook.
 */
package com.nk.milihui.fywechat.manager;

/**
 * 结果回调抽象类：包含了回调函数和进度条更新的回调函数设置
 */
public abstract class HzsResultCallback<T>
{
    public HzsResultCallback()
    {
    }

    public HzsResultCallback(T data)
    {
    }

    public void inProgress(float progress, long total, int id)
    {

    }

    public abstract void onError(String err);

    public abstract void onSuccess(T response);
}
