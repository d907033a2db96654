/*
 * Shows a bottom sheet titled "大厅动态" that holds one "商品" tab: a GoodsHomeFragment inside a
 * ViewPager, linked to an XTabLayout. The caller's HzsResultCallback is passed to that page. The
 * sheet closes itself if the system rebuilds it without a callback, and it sizes itself to the
 * display height minus the status bar.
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
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.Rdrd_Mall.fragment.GoodsHomeFragment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.ImmersionBar;

/*
 * 动态资源
 */
public class MomentResourceDialog extends BaseBottomSheetDialog {
    private final String TAG = "MomentResourceDialog ";
    private final Context mContext;
    private View view;

    private GoodsHomeFragment goodsFragment;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;
    private TextView tvTitle;
    private TextView tvDiologClose;
    private final HzsResultCallback callback;
    private ViewPager mVpContent;
    private XTabLayout tabTitle;

    public MomentResourceDialog(Context context, HzsResultCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * Fragments need a public no-argument constructor for the system to recreate them; it leaves
     * both context and callback null.
     */
    public MomentResourceDialog() {
        this(null, null);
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_moment_resource, container);
        tvTitle = view.findViewById(R.id.tv_resource_title);
        tvDiologClose = view.findViewById(R.id.tv_diolog_close);
        tvTitle.setText("大厅动态");
        tabTitle = view.findViewById(R.id.tab_title);
        mVpContent = view.findViewById(R.id.vp_content);
        // Turns on keyboard handling, dark status-bar text at 0.2 and the forum blue
        // navigation-bar colour for this dialog.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.forum_blue_color).init();

        fragmentChange();
        tvDiologClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The page gets the same callback this dialog was given, so results from it go straight to
        // the caller.
        goodsFragment = new GoodsHomeFragment("","momentresource",null,callback);
        fragmentList.add(goodsFragment);
        titleList.add("商品");
        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(0)));
        // The child fragment manager makes the page belong to this dialog fragment rather than the
        // host activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        mVpContent.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(mVpContent);
        // Selects the only tab, so the page and its tab start in step.
        tabTitle.getTabAt(0).select();
    }

    @Override
    public int getHeight() {
        // The height is the display height minus the status bar. For example, 2400 px minus 80 px
        // gives a 2320 px sheet.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int heightParams = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        return heightParams;
    }
}
