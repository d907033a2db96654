/*
 * Hosts one GoodsOrderManageFragment in a CustomViewPager, with the toolbar titled by the 'type'
 * string from the launching intent. init shows the loading dialog, reads the type, builds the
 * fragment list and the pager adapter, then dismisses the dialog in the same call. The same type
 * string is passed to the fragment's constructor.
 */
package com.nk.milihui.HActivity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nk.milihui.Fragment.GoodsOrderManageFragment;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Immersionbar.view.CustomViewPager;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;

import com.gyf.immersionbar.ImmersionBar;

public class ToolsActivity extends BaseActivity{
    private final String TAG = "ToolsActivity ";
    EnjoyshopToolBar mToolBar;
    CustomViewPager viewPager;
    private LoadingDialog loadingDialog = null;
    private String type = "";

    /**
     * Pages served by MyAdapter; init fills this list before the adapter is attached.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    public void init() {
        super.init();
        loadingDialog = LoadingDialog.getInstance(this);
        try {
            loadingDialog.dialogShow();
        } catch (Exception e) {
            LogUtils.e(""+e);
        }

        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the intent must carry extras; the type
        // string becomes both the toolbar title and the fragment argument.
        type = extras.getString("type");
        //广播
        registerBR();
        initToolbar();

        mFragments = new ArrayList<>();
        GoodsOrderManageFragment goodsOrderManageFragment = new GoodsOrderManageFragment(type);
        mFragments.add(goodsOrderManageFragment);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // With only one page in mFragments, a limit of 5 keeps every page alive.
        viewPager.setOffscreenPageLimit(5);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initToolbar() {
        mToolBar.setTitle(type);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Serves pages straight from mFragments, so the page count follows that list's size.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {

            return mFragments.get(i);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.other_orange).init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBR();
        // Resets the instance LoadingDialog hands out through getInstance, matching the call in
        // init.
        LoadingDialog.setInstanceNull();
    }

    private void unRegisterBR() {
    }

    private void registerBR() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tools;
    }
}
