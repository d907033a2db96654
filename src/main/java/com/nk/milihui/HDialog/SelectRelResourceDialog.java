/*
 * Bottom sheet for picking a related resource, hosting one GoodsHomeFragment page in a ViewPager
 * under a tab bar. An empty mType picks the basic-activity page and any other value picks the
 * goods page; either way the page is given the caller's callback, which is how a choice reaches
 * the caller. The sheet fills the screen below the status bar and styles the status bar while
 * open.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.fragment.GoodsHomeFragment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 选择关联资源
 */
public class SelectRelResourceDialog extends BaseBottomSheetDialog {


    private final String TAG = "SelectRelResourceDialog ";
    private View view;
    private final Context mContext;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private TextView tvDiologClose;
    /**
     * Null only through the no-argument constructor; onCreate closes the sheet in that case.
     */
    private final HzsResultCallback callback;


    public SelectRelResourceDialog(String mType,Context mContext, HzsResultCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.mType = mType;
    }

    public SelectRelResourceDialog() {
        // Used when the system recreates the fragment: empty type, no context and no callback.
        this("", null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Rebuilt by the system (no-argument constructor): the caller's callback is gone, so the
        // saved pages are not restored and the sheet closes.
        super.onCreate(callback == null ? null : savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    /**
     * Though declared after the constructors, this initializer runs before any constructor body,
     * so the value passed in replaces the empty default.
     */
    private String mType = "";//为空时选择基础活动，否则选择商品
    private XTabLayout tabTitle;//选项集合
    private List<String> titleList;
    private ViewPager mVpContent;
    private GoodsHomeFragment normalTaskFragment;//普通任务
    private GoodsHomeFragment longTaskFragment;//长期任务
    private GoodsHomeFragment goodsFragment;//商品

    @Override
    public int getHeight() {//获取dialog的高度
        // The status bar height is read through this fragment, and the sheet height is the screen
        // height minus it.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int mHeight = getResources().getDisplayMetrics().heightPixels-statusBarHeight;
        return mHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_releresource, container);
        tvDiologClose = view.findViewById(R.id.tv_diologclose);
        tabTitle = view.findViewById(R.id.tab_fragmentgoods_title);//选项集合
        mVpContent = view.findViewById(R.id.mvp_content2);
        // Gives the status bar dark text and a color from the app's resources, and makes the
        // navigation bar icons dark, while the sheet is shown.
        ImmersionBar.with(SelectRelResourceDialog.this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true, (float) 0.2)
                .statusBarColor(R.color.color_6638FE)
                .init();
        fragmentChange();
        tvDiologClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                SelectRelResourceDialog.this.dismiss();//点击取消按钮关闭对话框
            }
        });
        return view;
    }


    /**
     * tab 切换
     */
    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // Only one page is ever created: an empty mType picks the basic-activity page, anything
        // else the goods page, and the mode strings are passed to GoodsHomeFragment unchanged.
        if (("").equals(mType)) {
            normalTaskFragment = new GoodsHomeFragment("","normaltaskselect",null, callback);
            fragmentList.add(normalTaskFragment);
            titleList.add("基础活动");
            tabTitle.addTab(tabTitle.newTab().setText("基础活动"));
        } else {
            goodsFragment = new GoodsHomeFragment("","goodsselect",null,callback);
            fragmentList.add(goodsFragment);
            titleList.add("商品");
            tabTitle.addTab(tabTitle.newTab().setText("商品"));
        }
        // The child fragment manager ties the page to this dialog's lifecycle rather than to the
        // activity's.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        mVpContent.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(mVpContent);
        // Tab 0 always exists because exactly one page was added, so this selects that page.
        tabTitle.getTabAt(0).select();
    }
}
