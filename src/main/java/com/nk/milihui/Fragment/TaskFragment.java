/*
 * Hosts the task center: a tab strip over a ViewPager that holds four child pages labelled 热门, 评审,
 * 通知 and 答疑. init styles the status and navigation bars, then fragmentChange builds the pages,
 * titles and tabs and binds the tab strip to the pager. The manage button opens TaskManageDialog
 * only when a user name is present. fragmentChange and the click handler both use views found in
 * initView, so initView must run first.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.HDialog.TaskManageDialog;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 任务中心
 */
public class TaskFragment extends BaseFragment {
    private final String TAG = "TaskFragment ";
    TextView tvTaskManage;
    XTabLayout tabTitle;
    ViewPager viewPager;
    View mStatus_bar_view;
    private NormalTaskCategoryFragment normaltask_fragment = null;
    private PublicReviewFragment publicReviewFragment = null;
    private CommonQuestionFragment commonQuestionFragment = null;
    private TaskGuideFragment taskGuideFragment = null;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;

    private String[] labelList = {"热门", "评审", "通知", "答疑"};

    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        normaltask_fragment = new NormalTaskCategoryFragment();
        publicReviewFragment = new PublicReviewFragment();
        taskGuideFragment = new TaskGuideFragment();
        commonQuestionFragment = new CommonQuestionFragment();


        // The order of this list decides the page order. Index i here must line up with index i in
        // titleList.
        fragmentList.add(normaltask_fragment);
        fragmentList.add(publicReviewFragment);
        fragmentList.add(taskGuideFragment);
        fragmentList.add(commonQuestionFragment);

        // The titles pair with fragmentList by index. For example, index 2 gives 通知 to
        // taskGuideFragment and index 3 gives 答疑 to commonQuestionFragment.
        titleList.add("热门");
        titleList.add("评审");
        titleList.add("通知");
        titleList.add("答疑");

        tabTitle.addTab(tabTitle.newTab().setText("热门"));
        tabTitle.addTab(tabTitle.newTab().setText("评审"));
        tabTitle.addTab(tabTitle.newTab().setText("通知"));
        tabTitle.addTab(tabTitle.newTab().setText("答疑"));


        // The child fragment manager makes the four pages children of this fragment rather than of
        // the activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 5 on each side is larger than the four pages, so once created, no page is
        // destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        tabTitle.setupWithViewPager(viewPager);
        // The tab strip is filled at this point, so getTabAt(0) returns a tab and the first page
        // starts selected.
        tabTitle.getTabAt(0).select();
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.grey_5)
                .init();
        // fragmentChange creates new page fragments and adds tabs, so it has to run once per view
        // setup.
        fragmentChange();

        tvTaskManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before the login check.
                if (ClickUtil.isFastClick()) return;
                // An empty value from getUsername2 sends the tap to the login toast instead of
                // opening the dialog.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                } else {
                    TaskManageDialog taskManageDialog = new TaskManageDialog(getActivity());
                    taskManageDialog.show(getChildFragmentManager(), "");
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mStatus_bar_view = findViewById(R.id.status_bar_view);
        tabTitle = findViewById(R.id.tab_title);
        tvTaskManage = findViewById(R.id.text_center_title);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void lazyInit() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.task_fragment;
    }
}
