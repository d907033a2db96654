/*
 * Abstract parent that fixes the start-up order for its screens. onCreate sets the layout from
 * getContentResourseId and styles the navigation bar, then calls initData, initView, setListener
 * and the required init in that order. Overrides may therefore assume data is ready before views,
 * and views before listeners. It also makes intent launches wait on login and forces its own
 * transition animations.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 类描述：所有界面类的父类，管理所有界面，共的属性，方法都是在这里面实现
 */
public abstract class BaseActivity extends AppCompatActivity{
    protected Activity mActivity;
    protected String TAG;

    public BaseActivity() {
        // Uses the runtime subclass name, so a subclass called FooActivity gets the tag
        // FooActivity.
        TAG = this.getClass().getSimpleName();
    }


    /**
     * 获取布局文件资源id
     */
    public abstract int getContentResourseId();

    /**
     * 初始化布局
     */
    public  void initView(){}

    /**
     * 初始化数据
     */
    public  void initData(){}

    /**
     * 设置监听
     */
    public  void setListener(){}

    /**
     * 沉浸栏设置
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.immersionbarcolor)
                .init();
    }

    /**
     * 核心初始化方法
     * @param savedInstanceState
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        setContentView(getContentResourseId());
        initImmersionBar();
        initData();
        initView();
        setListener();
        init();
    }

    public abstract void init();

    // 是否需要用户登录
    public void startActivity(Intent intent, boolean isNeedLogin) {
        // Login counts as missing only when the stored user name equals the empty string; in that
        // case the target intent is kept on the application object and the login screen is opened
        // instead.
        if (isNeedLogin) {
            if ("".equals(EnjoyshopApplication.getUsername2())) {

                EnjoyshopApplication.getApplicationInstance().setIntent(intent);
                Intent intent1 = new Intent(this, LoginActivity.class);
                super.startActivity(intent1);
            }else {
                super.startActivity(intent);
            }

        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public  void onDestroy() {
        super.onDestroy();
    };
    @Override
    public  void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim,exitAnim);
        // This second call replaces the caller's pair, so every transition uses zoom_enter and
        // alpha_out.
        super.overridePendingTransition(R.anim.zoom_enter,R.anim.alpha_out);
    }
}
