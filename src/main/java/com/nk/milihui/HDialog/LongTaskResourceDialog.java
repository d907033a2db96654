/*
 * Shows a bottom sheet titled 长期活动 whose single page is a GoodsHomeFragment built with the
 * caller's HzsResultCallback, held in a ViewPager that an XTabLayout follows. onCreateView
 * inflates the layout, styles the bars, builds the page and its tab in fragmentChange, and wires
 * the close button. The sheet is as tall as the screen minus the status bar. An instance without a
 * callback dismisses itself as soon as its view is built.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class LongTaskResourceDialog extends BaseBottomSheetDialog {

    private final String TAG = "MomentResourceDialog ";
    private View view;

    private TextView tvTitle;
    private TextView tvDiologClose;

    private XTabLayout tabTitle;
    private ViewPager mVpContent;
    private List<Fragment> fragmentList;//fragment集合
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;

    private GoodsHomeFragment goodsFragment;

    /**
     * Both fields are fixed at construction; callback is passed on to the goods page and decides
     * whether the dialog stays open.
     */
    private final Context mContext;
    private final HzsResultCallback callback;

    /**
     * The fragment framework recreates dialogs through this public no-argument constructor, which
     * leaves both context and callback null.
     */
    public LongTaskResourceDialog() {
        this(null, null);
    }

    public LongTaskResourceDialog(Context mContext, HzsResultCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Recreated by the system without a callback: its pages are not restored, and it closes.
        super.onCreate(callback == null ? null : savedInstanceState);
    }

    @Override
    public int getHeight() {
        // Example: a 2340-pixel display with an 80-pixel status bar gives a sheet height of 2340 -
        // 80 = 2260 pixels.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);

        return getResources().getDisplayMetrics().heightPixels - statusBarHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_download_relresource, container);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvDiologClose = view.findViewById(R.id.tvDiologClose);
        tvTitle.setText("长期活动");
        tabTitle = view.findViewById(R.id.tab_mentorship);
        mVpContent = view.findViewById(R.id.vpContent);
        // Keyboard handling, dark status bar text and the navigation bar colour are applied to
        // this dialog's window.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorPrimary).init();

        // Must come after the lookups above, because fragmentChange uses tabTitle and mVpContent.
        fragmentChange();

        tvDiologClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil reports as too fast are ignored, so dismiss is not triggered
                // twice by one quick double tap.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        // The view is still returned, so the inflation and page setup above also run for a dialog
        // that closes at once.
        if (callback == null) {
            dismiss();
        }
        return view;
    }

    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // index is post-incremented, so the first tab reads titleList[0]; titles and fragments are
        // added in the same order, which keeps tab i matched to page i.
        int index = 0;
        // The callback passed here is the dialog's own, which is null when the dialog was
        // recreated through the no-argument constructor.
        goodsFragment = new GoodsHomeFragment("", "longtask", null, callback);
        fragmentList.add(goodsFragment);
        titleList.add("商品");
        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(index++)));
        //初始化FragmentAdapter的对象
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        //绑定适配器
        mVpContent.setAdapter(fragmentAdapter);
        //使用XTabLayout和ViewPager建立关联
        tabTitle.setupWithViewPager(mVpContent);
        //选中首页
        tabTitle.getTabAt(0).select();
    }

}
