/*
 * Full-height bottom sheet that hosts one tab page: a GoodsHomeFragment in "myvideotext" mode,
 * given the caller's AddedServiceBean and result callback. onCreateView finds the tab bar and
 * pager, styles the status bar, builds the page and wires the close button. When the sheet is
 * created without a callback, onCreate closes it.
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
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.fragment.GoodsHomeFragment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.ImmersionBar;

public class VideoTextResourceDialog extends BaseBottomSheetDialog {
    private final String TAG="SelectRelResourceDialog ";
    private final Context mContext;
    /**
     * Raw-type callback passed straight through to the page fragment; it is null only with the
     * no-argument constructor.
     */
    private final HzsResultCallback callback;
    private final AddedServiceBean item;
    private View view;
    private TextView tvDiologClose;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private XTabLayout tabTitle;
    private ViewPager mVpContent;
    private FragmentAdapter fragmentAdapter;
    private GoodsHomeFragment goodsFragment;

    /**
     * Leaves context, item and callback null, which onCreate takes as the cue to dismiss.
     */
    public VideoTextResourceDialog(){
        this(null, null, null);
    }

    public VideoTextResourceDialog(Context mContext, AddedServiceBean item, HzsResultCallback callback){
        this.mContext =mContext;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Rebuilt by the system (no-argument constructor): the caller's callback is gone, so the
        // saved page is not restored and the sheet closes.
        super.onCreate(callback == null ? null : savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // The empty first argument and the "myvideotext" mode are passed unchanged to the page,
        // along with this sheet's item and callback.
        goodsFragment = new GoodsHomeFragment("", "myvideotext", item, callback);

        fragmentList.add(goodsFragment);
        titleList.add("商品");
        tabTitle.addTab(tabTitle.newTab().setText("商品"));
        // Pages go through the child fragment manager because they live inside this dialog. The
        // adapter must be set on the pager before setupWithViewPager links the tabs, and
        // getTabAt(0) relies on the single tab existing.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        mVpContent.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(mVpContent);
        tabTitle.getTabAt(0).select();
    }

    @Override
    public int getHeight() {
        // Sheet height is the screen height minus the status bar; for example, 2400 px with an 80
        // px status bar gives 2320 px.
        int h = ImmersionBar.getStatusBarHeight(this);
        return getResources().getDisplayMetrics().heightPixels - h;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_text_resource, container);
        tvDiologClose = view.findViewById(R.id.tv_go_diolog_close);
        tabTitle = view.findViewById(R.id.tab_title);
        mVpContent = view.findViewById(R.id.vp_content);

        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true,0.2f)
                .statusBarColor(R.color.white)
                .init();

    // Runs only after the views above are found, since fragmentChange uses tabTitle and
    // mVpContent.
    fragmentChange();

      tvDiologClose.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Quick repeated taps that ClickUtil flags are dropped, so dismiss is not triggered
              // twice.
              if (ClickUtil.isFastClick()) {
                  return;
              }
              dismiss();
          }
      });

        return view;

    }

}
