/*
 * Shows a two-pane task browser. Fetched task records are grouped by their trimmed big-type string
 * into a left category list. The right list is flattened into one header row per category followed
 * by that category's task rows. indexMap ties each category index to its header row, so tapping a
 * category scrolls the right list, and scrolling the right list highlights a category. The
 * fragment also runs a rotating message banner, fed by a background thread through a Handler. It
 * has a reward-video flow limited by a per-day record in the local database, a mini-program share,
 * and a long-press removal dialog. init must run after initView, because it wires listeners onto
 * the views found there.
 */
package com.nk.milihui.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HAdapter.LeftAdapter;
import com.nk.milihui.HAdapter.RightNormalTaskAdapter;
import com.nk.milihui.HAdapter.SimpleRecyclerAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Mall.bean.SortBean;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.MyUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.rdrdtiktop.view.MarqueeTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.Utils.BitmapUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class NormalTaskCategoryFragment extends BaseFragment {

    private final String TAG = "NormalTaskCategoryFragment ";
    /**
     * One SortBean per distinct trimmed big type, added in order of first appearance after the
     * newest-first sort; getData appends to it, so the refresh button clears it before each
     * rebuild.
     */
    private final List<SortBean> mLeftList = new ArrayList<>();

    /**
     * Flattened right-pane rows: a header row (viewType 0, position set to its category index)
     * followed by that category's task rows (viewType 1, carrying the TaskCenterMain in tcm).
     */
    private final List<SortItem> mRightList = new ArrayList<>();;
    /**
     * Maps a left-list index to the right-list row index of that category's header; filled at the
     * end of getData and read when a category is tapped.
     */
    private final Map<Integer, Integer> indexMap = new HashMap<>();;

    /**
     * Tag copied into every SortItem built by getData, so the right adapter receives the same type
     * string on every row.
     */
    private final String type = "shownormaltask";
    /**
     * Holds the most recently parsed and sorted task list from getData.
     */
    private List<TaskCenterMain> tcmlistrec = null;
    /**
     * Stays null until the refresh button is first pressed; every show or dismiss below checks for
     * null, so no spinner appears before that.
     */
    private LoadingDialog loadingDialog = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_global_rank_list_;
    }

    @Override
    public void initView() {
        super.initView();
        leftRecyclerView = findViewById(R.id.recycler_view_left);
        rightRecyclerView = findViewById(R.id.recycler_view_right);
        fabRefresh = findViewById(R.id.fabrefresh);
        tvShare = findViewById(R.id.share);
        fabRefreshVideo = findViewById(R.id.fabrefreshvideo);
        hotmessage = findViewById(R.id.hotmessage);
    }

    @Override
    public void init() {
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.timetTextColor).init();
        // Created before the request starts, so the request callbacks have a list to append to.
        mVFMessagesList = new ArrayList<String>();
        requestMessageData();
        // The same action is unregistered again in onDestroy, so this receiver is tied to the
        // fragment's lifetime.
        BroadcastManager.getInstance(getActivity()).unregister(
                "task_answer_submit_fail");
        BroadcastManager.getInstance(getActivity()).register(
                "task_answer_submit_fail", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Shows the text carried in the "String" extra in an alert whose single
                        // button only closes it.
                        String backstring = intent.getStringExtra("String");
                        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage(backstring)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();  // 创建按钮;
                        dialog.show();
                        // Applied after show(), and it still takes effect: back presses and
                        // outside taps can no longer close the alert, so only the button can.
                        dialog.setCancelable(false);
                    }
                });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享好友参与更多活动
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An empty username from the application is treated as logged out; share and
                // refresh both stop here.
                if("".equals(EnjoyshopApplication.getUsername2())){
                    ToastUtils.showSafeToast(getActivity(),"请登录后操作");
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("分享好友参与更多活动")
                        .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
                                // The mini-program path carries the logged-in user's invite code
                                // as a query parameter; getSysLogin() is dereferenced directly
                                // here.
                                miniProgramObj.path = "/pages/taskdetail/getallactivity"+"?invitecode="+EnjoyshopApplication.getSysLogin().getInvitecode(); //小程序页面路径
                                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                msg.title = "@你 "+"参与更多活动，【轻松助力】";                    // 小程序消息title
                                Bitmap b = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.rdrd_shaowxiao);
                                msg.description = "小程序消息Desc";               // 小程序消息desc
                                // The drawable is scaled to a fixed 300x240 thumbnail before
                                // conversion to bytes for thumbData.
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(b, 300, 240, true);
                                msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // Prefixes the current millisecond time with "miniProgram", so
                                // each request gets a distinct transaction string.
                                req.transaction = buildTransaction("miniProgram");
                                req.message = msg;
                                // Scene 0 is the WeChat SDK's session scene, so the card is sent
                                // into a chat chosen by the user rather than posted to Moments.
                                req.scene = 0;
                                api.sendReq(req);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();  // 创建按钮;
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        //创建缩放动画,达到闪动的效果
        ValueAnimator kf0 = ObjectAnimator.ofFloat(fabRefreshVideo, "scaleX", 1f, 1.1f);
        ValueAnimator kf1 = ObjectAnimator.ofFloat(fabRefreshVideo, "scaleY", 1f, 1.1f);
        kf0.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        kf0.setRepeatMode(ValueAnimator.REVERSE);//循环模式
        kf1.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        kf1.setRepeatMode(ValueAnimator.REVERSE);//循环模式

        ValueAnimator kf2 = ObjectAnimator.ofFloat(fabRefreshVideo, "scaleX", 1.1f, 1f);
        ValueAnimator kf3 = ObjectAnimator.ofFloat(fabRefreshVideo, "scaleY", 1.1f, 1f);
        kf2.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        kf2.setRepeatMode(ValueAnimator.REVERSE);//循环模式
        kf3.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        kf3.setRepeatMode(ValueAnimator.REVERSE);//循环模式

        AnimatorSet animSet = new AnimatorSet();
        //设置播放顺序
        animSet.play(kf0).with(kf1).before(kf2);
        animSet.play(kf2).with(kf3);
        animSet.setDuration(500);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.start();


        fabRefreshVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("看视频得金币")
                        .setMessage("金币可用于兑换可提金额、会员、刷新、置顶等服务")
                        .setPositiveButton("立即观看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads today's watch records and keeps the count and timestamp of
                                // the one with the largest date. A count above 5 blocks further
                                // views today. Otherwise a view less than 10 minutes after that
                                // timestamp is refused. Example: last stamp 4 min 30 s ago leaves
                                // 330 s, shown as 5 minutes 30 seconds.
                                String todatstr = RdrdTime.geTime();
                                List<rewardVideoWatch> tmplist = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(todatstr);
                                int nums = 0;
                                long time = 0;
                                if(tmplist!=null&&!tmplist.isEmpty()){
                                    for (rewardVideoWatch tm:tmplist
                                         ) {
                                        if(tm.getDate()>time){
                                            time = tm.getDate();
                                            nums = tm.getNums();
                                        }
                                    }
                                    if(nums>5){
                                        ToastUtils.showSafeToast(getActivity(),"今日看视频次数已用完，请明日再试");
                                        return;
                                    }else{
                                        if((System.currentTimeMillis()-time)<10 * 60 * 1000){
                                            // Remaining wait in whole seconds: the stamp plus
                                            // 600000 ms minus now, divided by 1000; st and ss then
                                            // split it into minutes and leftover seconds.
                                            long tmptime = (time + 10 * 60 * 1000 - System.currentTimeMillis())/1000;
                                            int st = (int)tmptime/60;
                                            int ss = (int)tmptime - st * 60;
                                            String timestr =  st + "分" + ss + "秒";
                                            ToastUtils.showSafeToast(getActivity(),"请勿连续观看视频，距下次使用还剩" + timestr);
                                            return;
                                        }else{
                                            if(loadingDialog!=null){
                                                loadingDialog.dialogShow();
                                                loadingDialog.setMessage("加载中");
                                            }
                                            // The ad loads asynchronously; the listeners built in
                                            // initListeners dismiss the spinner and show the ad
                                            // once it arrives.
                                            loadRewardVideoAd();
                                        }

                                    }
                                }else{
                                    // With no record for today, one is inserted with count 0 and
                                    // the current time, and the ad loads at once. The 10-minute
                                    // wait only applies once a record already exists, so the first
                                    // view of the day is never delayed.
                                    rewardVideoWatch tmpWatch = new rewardVideoWatch();
                                    tmpWatch.setDateStr(todatstr);
                                    tmpWatch.setNums(0);
                                    tmpWatch.setDate(System.currentTimeMillis());
                                    EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(tmpWatch);
                                    if(loadingDialog!=null){
                                        loadingDialog.dialogShow();
                                        loadingDialog.setMessage("加载中");
                                    }
                                    loadRewardVideoAd();
                                }

                            }
                        })
                        .setNegativeButton("下次再来", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();  // 创建按钮;
                dialog.show();
                dialog.setCancelable(false);

            }
        });
        fabRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh is limited to once per 10 s. The cast binds before the division, so
                // elapsed milliseconds are cut to whole seconds. Example: 3400 ms elapsed gives 3,
                // and the toast says 7 seconds remain.
                if(ClickUtil.isTaskRefreshTimeClick10S()){
                    int leftsecond = 10 - (int)(System.currentTimeMillis() - ClickUtil.getTaskRefreshTime())/1000;
                    ToastUtils.showSafeToast(getActivity(),"刷新失败，请"+leftsecond+"秒后重试");
                    return;
                }
                if("".equals(EnjoyshopApplication.getUsername2())){
                    ToastUtils.showSafeToast(getActivity(),"请登录后操作");
                    return;
                }
                // Both lists are emptied and the adapters notified first, because getData appends
                // rather than replaces; without this, each refresh would duplicate every row.
                mLeftList.clear();

                mRightList.clear();
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // The only place loadingDialog is assigned; onDestroy clears the LoadingDialog
                // singleton again.
                loadingDialog = LoadingDialog.getInstance(getActivity());
                try {
                    loadingDialog.dialogShow();
                }
                catch (Exception e){
                    LogUtils.e(""+e);
                }
                // The fetch runs after a 1 s delay, while the success toast below is shown right
                // away, before any data returns.
                UIUtils.postTaskDelay(()->{
                    getData();
                }, 1000);    // 延时1s执行
                ToastUtils.showSafeToast(getActivity(),"刷新成功");
            }
        });
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off change animations stops the left rows from flashing each time
        // setSelectedPosition rebinds the selected row.
        SimpleItemAnimator animator = (SimpleItemAnimator) leftRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(mLeftList);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {
            @Override
            public void onItemClick(SortBean data, int position) {
                //点击视图
                if(ClickUtil.isFastClick()){
                    return;
                }
                // Highlights and centres the tapped category, then puts its header row at the top
                // of the right pane, using the index that getData stored in indexMap.
                leftAdapter.setSelectedPosition(position);
                MyUtils.moveToMiddle(leftRecyclerView, position);
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
                gridLayoutManager.scrollToPositionWithOffset(indexMap.get(position), 0);
            }
        });

        // One span, and getSpanSize returns 1 for every row whatever its viewType, so the grid
        // behaves as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mRightList.get(position).viewType;
                return 1;
            }
        });
        rightRecyclerView.setLayoutManager(gridLayoutManager);

        rightAdapter = new RightNormalTaskAdapter();
        rightAdapter.setListData(mRightList);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(SortItem data, int position) {
                //点击视图
                TaskCenterMain tcm = (TaskCenterMain)data.tcm;
                if(tcm==null){
                    return;
                }
                LogUtils.d("rightAdapter tcm:"+tcm);
                if(ClickUtil.isFastClick()){
                    return;
                }
                StartActivity_Task(data.name,PushurlActivity.class,tcm);
            }
        });
        rightAdapter.setOnItemLongClickListener(new SimpleRecyclerAdapter.OnItemLongClickListener<SortItem>() {
            @Override
            public void onItemLongClick(SortItem data, int position) {//只有管理员可以下架
                // The long-press removal dialog opens only when the trimmed username matches one
                // of the three fixed values; all other users get no response.
                if("13800000001".equals(EnjoyshopApplication.getUsername2().trim())
                        ||"13800000002".equals(EnjoyshopApplication.getUsername2().trim())
                        ||"13800000003".equals(EnjoyshopApplication.getUsername2().trim())){
                    if(EnjoyshopApplication.getSysLogin()==null){
                        ToastUtils.showSafeToast(getActivity(),"请登录后操作");
                        return;
                    }
                    // The flags are reset so they match the all-false checked array that
                    // rejectTask gives the new dialog.
                    isselect_0 = false;
                    isselect_1 = false;
                    isselect_2 = false;
                    isselect_3 = false;
                    isselect_4 = false;
                    isselect_5 = false;
                    reason = "";
                    TaskCenterMain tcm = (TaskCenterMain)data.tcm;
                    if(tcm==null){
                        return;
                    }
                    // The reason argument is the empty string just set; rejectTask builds the real
                    // reason from the dialog's choices.
                    rejectTask(tcm.getMainId(),reason, items);
                }

            }
        });

        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The result is -1 when no rows are laid out, for example right after a refresh
                // has cleared the lists, and this is what triggers the "no activities" toast.
                final int firstVisibleItemPosition = ((GridLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(firstVisibleItemPosition<0){
                    ToastUtils.showSafeToast(getActivity(),"暂无活动，请稍后再来吧~");
                    return;
                }
                // Only header rows hold a category index in position; task rows stay at -1. So the
                // left selection changes only when a header reaches the top of the right pane.
                if (mRightList.get(firstVisibleItemPosition).position != -1) {
                    MyUtils.moveToMiddle(leftRecyclerView, mRightList.get(firstVisibleItemPosition).position);
                    leftAdapter.setSelectedPosition(mRightList.get(firstVisibleItemPosition).position);
                }
            }
        });
        getData();
    }

    private void getData() {
        // Sends "app", 0 and the current username. On either outcome the loading dialog is
        // dismissed first, if one exists.
        TaskRequestInterface.getLatestValidNormalTask("app", 0, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String response) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                // A response containing "failback" marks a server-side failure; nothing is
                // rebuilt, and after a refresh both panes stay empty.
                if (response.trim().contains("failback")) {
                    return;
                }
                tcmlistrec = JsonUtils.parseList(response.trim(),TaskCenterMain.class);
                // Sorts newest first: rhs is compared to lhs, which reverses the natural order of
                // getMainCreat.
                Collections.sort(tcmlistrec, new Comparator<TaskCenterMain>() {
                    @Override
                    public int compare(TaskCenterMain lhs, TaskCenterMain rhs) {
                        return rhs.getMainCreat().compareTo(lhs.getMainCreat());
                    }
                });
                LogUtils.d(mTag +"  tcmlistrec size:" + tcmlistrec.size());
                int i;
                int sortId = 0;
                boolean flag = false;
                // Each task whose trimmed big type (null becomes "") has no category yet starts a
                // new category numbered from 1. A full scan then collects every task of that type.
                // Example: types A, B, A give A(1) with two tasks and B(2) with one.
                for(TaskCenterMain tcm:tcmlistrec){
                    if(!isExistInFirstList(tcm,mLeftList)){// 该分类尚未加入左侧列表
                        sortId++;
                        SortBean<TaskCenterMain> sortbean = new SortBean<>();
                        sortbean.bigSortId = sortId;
                        String roomnametmp= tcm.getBigType()==null?"":tcm.getBigType().trim();
                        sortbean.bigSortName = roomnametmp;
                        // Records whether the category named by this literal exists, so it can be
                        // moved after grouping.
                        if("长期活动".equals(roomnametmp)){
                            flag = true;
                        }
                        List<TaskCenterMain> list = new ArrayList<>();

                        for(i=0;i<tcmlistrec.size();i++){
                            TaskCenterMain secondtmp = tcmlistrec.get(i);
                            String roomnametmpsecond= secondtmp.getBigType()==null?"":secondtmp.getBigType().trim();
                            if(roomnametmpsecond.equals(roomnametmp)) {
                                list.add(secondtmp);
                            }
                        }
                        sortbean.list = list;
                        mLeftList.add(sortbean);
                    }
                }

                // With that category present and more than 10 categories, it is moved to index 4.
                // Example: with 12 categories and it at index 9, it is removed and reinserted at
                // 4, and indices 4 to 8 shift down one. bigSortId values are not renumbered.
                if(flag && mLeftList.size() > 10){
                    int j = 0;
                    for(j=0;j<mLeftList.size();j++){
                        if("长期活动".equals(mLeftList.get(j).bigSortName)){
                            break;
                        }
                    }
                    if(j >= mLeftList.size()){
                        j = 0;
                    }
                    SortBean sortBean = mLeftList.remove(j);
                    mLeftList.add(4,sortBean);
                }

                // Each category emits a header row holding its sortId, name and left index, then
                // one row per task holding the unit price as id, the main type as name, and the
                // task itself.
                for (i = 0; i < mLeftList.size(); i++) {
                    SortItem item = new SortItem<TaskCenterMain>();
                    item.viewType = 0;
                    item.id = mLeftList.get(i).bigSortId;
                    item.name = mLeftList.get(i).bigSortName;
                    item.type = type;
                    item.position = i;
                    mRightList.add(item);

                    List<TaskCenterMain> list = mLeftList.get(i).list;
                    for (int j = 0; j < list.size(); j++) {
                        SortItem item2 = new SortItem<TaskCenterMain>();
                        item2.viewType = 1;
                        item2.id = list.get(j).getMainTaskunitprice();
                        item2.name = list.get(j).getMainType();
                        item2.tcm = list.get(j);
                        item2.type = type;
                        mRightList.add(item2);
                    }
                }

                // Records each header's category index against its row. Example: categories with 2
                // and 3 tasks put headers at rows 0 and 3, giving {0:0, 1:3}.
                for (i = 0; i < mRightList.size(); i++) {
                    if (mRightList.get(i).position != -1) {
                        indexMap.put(mRightList.get(i).position, i);
                    }
                }
                LogUtils.d("mLeftList size:" + mLeftList.size() + "   mRightList size:" + mRightList.size());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * True when any category already has this task's trimmed big type as its name (null counts as
     * ""); a null list counts as having none.
     */
    private boolean isExistInFirstList(TaskCenterMain contactsTcm,List<SortBean> mLeftList2 ) {
        if(mLeftList2!=null){
            for(SortBean sortBean:mLeftList2){
                String roomnametmp1 = contactsTcm.getBigType()==null?"":contactsTcm.getBigType().trim();
                if(roomnametmp1.equals(sortBean.bigSortName)){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }

    }
    private LeftAdapter leftAdapter;
    RecyclerView leftRecyclerView;
    private RightNormalTaskAdapter rightAdapter;
    RecyclerView rightRecyclerView;
    private FloatingActionButton fabRefresh;
    private TextView tvShare;
    private FloatingActionButton fabRefreshVideo;
    /**
     * Both listeners are rebuilt by initListeners before each ad load.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * The last ad delivered by either the load callback or the cache callback.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * The spinner is dismissed before showing; with no ad delivered yet, nothing is shown.
     */
    private void showRewardVideoAd() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if(mTTRewardVideoAd==null){
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());

    }
    /**
     * Builds a vertical ad slot from HttpContants.mMediaId, creates a fresh native loader, and
     * rebuilds the listeners before the asynchronous request, so the load callback sees the
     * current listener objects.
     */
    private void loadRewardVideoAd() {
        //step3:创建TTAdNative对象，创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(HttpContants.mMediaId) //广告位id
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //step4:请求广告，调用激励视频广告异步请求接口
        TTAdNative mTTAdNative = TTAdManagerHolderNew.get().createAdNative(getActivity());
        //step5:设置TTAdNative.RewardVideoAdListener，处理请求广告结果的回调
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }
    private void initListeners() {
        // On error only the spinner closes. A loaded ad is stored and shown at once; the cache
        // callback only stores it.
        mRewardVideoListener= new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                mTTRewardVideoAd = ttRewardVideoAd;
            }
        };

        //获取视频广告的交互回调
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // An unverified reward stops here, with no server call and no change to the watch
                // count.
                if(!rewardVerify){
                    return;
                }
                TaskRequestInterface.goldCoinRewardFinish( "app", new HzsResultCallback<String>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showSafeToast(getActivity(),"网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if(response.trim().contains("failback")){
                            // Splitting on "##" and showing element 0 displays the text before the
                            // first "##", or the whole response if there is none.
                            String str[] = response.trim().split("##");
                            ToastUtils.showSafeToast(getActivity(),str[0]);
                        }else{
                            // Otherwise the response body is the coin amount, shown both in a
                            // toast and in a non-cancelable alert.
                            ToastUtils.showSafeToast(getActivity(),"恭喜获得"+response+"金币");
                            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("提示")
                                    .setMessage("恭喜获得"+response+"金币")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .create();  // 创建按钮;
                            dialog.show();
                            dialog.setCancelable(false);

                            // Adds 1 to today's watch count and stamps the current time, which
                            // starts the 10-minute wait and moves toward the daily cap checked in
                            // the click handler. This relies on the record the click handler
                            // inserted when today had none.
                            String todatstr = RdrdTime.geTime();
                            List<rewardVideoWatch> tmplist = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(todatstr);
                            rewardVideoWatch tmpWatch = tmplist.get(0);
                            tmpWatch.setNums(tmpWatch.getNums() + 1);
                            tmpWatch.setDate(System.currentTimeMillis());
                            EnjoyshopApplication.getDatabaseService().rewardVideoWatchUpdate(tmpWatch);
                        }
                    }
                });
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {

            }

            @Override
            public void onSkippedVideo() {

            }

        };
    }
    /**
     * Passes the row title, a fixed entry way of "share", and the task serialized to JSON under
     * "tcm" to the target activity, dismissing any loading dialog before starting it.
     */
    private void StartActivity_Task(String title, Class<?> cls, TaskCenterMain tcm){

        Intent i3 = new Intent(getActivity(), cls);
        Bundle localBundle = new Bundle();
        localBundle.putString("mainType", title);
        localBundle.putString("entryWay", "share");
        localBundle.putString("tcm", JsonUtils.toJson(tcm));
        i3.putExtras(localBundle);
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        startActivity(i3,true);

    }

    private AlertDialog dialog = null;
    /**
     * Only reset before the dialog opens; the positive button builds its text in a local variable
     * of the same name.
     */
    String reason = "";
    String ispass = "";
    String taskid = "";
    String username = "";
    String Type = "";
    /**
     * isselect_0 to isselect_5 mirror the checked state of items[0] to items[5] by index.
     */
    boolean isselect_0 = false;
    boolean isselect_1 = false;
    boolean isselect_2 = false;
    boolean isselect_3 = false;
    boolean isselect_4 = false;
    boolean isselect_5 = false;
    /**
     * Six fixed removal reasons, shown in this order as the dialog's checklist.
     */
    private String[] items = new String[]{"违规发布活动，详情可联系客服",
            "请发布至指定板块，详情可联系客服",
            "严重低于市场价，详情可联系客服",
            "活动标题要求不合理，详情可联系客服",
            "标题、口令、二维码、示例图不符，详情可联系客服",
            "若需使用任意付功能，请发布至任意付通用板块，详情可联系客服"};
    /**
     * Opens a dialog that combines the dialog_rejecttask layout (holding the et_reason free-text
     * field) with a six-item checklist. The checklist reads the items field, and mainid is
     * captured for the positive button. reason2 and items2 are not read.
     */
    private void rejectTask(String mainid, String reason2, String[] items2){
        // 动态设置对话框的内容
        View vv = getLayoutInflater().inflate(R.layout.dialog_rejecttask,null);

        dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(vv)
                .setTitle("下架原因")
                .setMultiChoiceItems(items, new boolean[]{false, false, false, false, false, false}, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the checklist index; each case copies isChecked into the flag
                        // with the same number.
                        switch (which){
                            case 0:
                                if(isChecked){
                                    isselect_0 = true;
                                }else {
                                    isselect_0 = false;
                                }
                                break;
                            case 1:
                                if(isChecked){
                                    isselect_1 = true;
                                }else {
                                    isselect_1 = false;
                                }
                                break;
                            case 2:
                                if(isChecked){
                                    isselect_2 = true;
                                }else {
                                    isselect_2 = false;
                                }
                                break;
                            case 3:
                                if(isChecked){
                                    isselect_3 = true;
                                }else {
                                    isselect_3 = false;
                                }
                                break;
                            case 4:
                                if(isChecked){
                                    isselect_4 = true;
                                }else {
                                    isselect_4 = false;
                                }
                                break;
                            case 5:
                                if(isChecked){
                                    isselect_5 = true;
                                }else {
                                    isselect_5 = false;
                                }
                                break;
                        }

                    }
                })
                .setPositiveButton("立即下架", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et_reason = vv.findViewById(R.id.et_reason);

                        // Joins the checked reasons in index order, then the trimmed free text.
                        // Items 0 to 3 and the free text are joined with ",", items 4 and 5 with
                        // the full-width comma. Example: items 1 and 3 plus text x give
                        // items[1],items[3],x.
                        String reason = "";
                        if(isselect_0){
                            reason = items[0];
                        }

                        if(isselect_1){
                            if(!reason.equals("")){
                                reason = reason + "," + items[1];
                            }else{
                                reason = items[1];
                            }
                        }

                        if(isselect_2){
                            if(!reason.equals("")){
                                reason = reason + "," + items[2];
                            }else{
                                reason = items[2];
                            }
                        }

                        if(isselect_3){
                            if(!reason.equals("")){
                                reason = reason + "," + items[3];
                            }else{
                                reason = items[3];
                            }
                        }

                        if(isselect_4){
                            if(!reason.equals("")){
                                reason = reason + "，" + items[4];
                            }else{
                                reason = items[4];
                            }
                        }
                        if(isselect_5){
                            if(!reason.equals("")){
                                reason = reason + "，" + items[5];
                            }else{
                                reason = items[5];
                            }
                        }
                        if(!"".equals(et_reason.getText().toString().trim())){
                            if(!reason.equals("")){
                                reason = reason + "," + et_reason.getText().toString().trim();
                            }else{
                                reason = et_reason.getText().toString().trim();
                            }
                        }
                        // With nothing checked and no text, only a toast is shown; the AlertDialog
                        // has already closed on the button press, so the user has to long-press
                        // again.
                        if(reason.equals("")){
                            Toast.makeText(getContext(), "请选择或填写下架原因", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PushReviewInfo(mainid,reason);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }
    /**
     * Sends the task id and reason to the removal request and shows either the text before "##" or
     * a removed message; the panes are not rebuilt, so the task stays listed until the next
     * refresh.
     */
    private void PushReviewInfo(String mainid,String reason)
    {
        LogUtils.d("NormalTaskCategoryFragment ","PushReviewInfo start");

        TaskRequestInterface.taskCenterMainDown( mainid,reason,new HzsResultCallback<String>(){
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showSafeToast(getActivity(),"网络异常，请稍后重试");
            }
            @Override
            public void onSuccess(String response) {
                LogUtils.d("NormalTaskCategoryFragment ","PushReviewInfo onResponse response:"+response);
                if(response.trim().contains("failback")){
                    String str[] = response.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(),str[0]);
                }else {
                    ToastUtils.showSafeToast(getActivity(),"已下架");
                }
            }
        });
    }
    private String buildTransaction(final String type1) {
        // A null type gives just the millisecond time; otherwise the type is prefixed, as in
        // miniProgram followed by the current milliseconds.
        return (type1 == null) ? String.valueOf(System.currentTimeMillis()) : type1 + System.currentTimeMillis();
    }

    MarqueeTextView hotmessage; // 滚动消息
    /**
     * Written by LoopThread and read by the Handler on the main thread when each message arrives.
     */
    private String tv_notice = "";//需要滚动的文字
    private List<String> mVFMessagesList;
    /**
     * Set in onDestroy; volatile makes the loop thread see the change on its next condition check.
     */
    private volatile boolean loopStopped = false;

    /**
     * Fetches the banner texts with type "1". On a network error or a "failback" response, two
     * fixed notices are used instead. Each path fills the list before starting exactly one
     * LoopThread.
     */
    private void requestMessageData() {
        TaskRequestInterface.HotMessageGetWithType( "1",new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                mVFMessagesList.add("平台重点治理恶意提交活动图情况");
                mVFMessagesList.add("平台重点治理恶意审核不通过情况");
                new LoopThread().start();//开启线程轮播数据
            }

            @Override
            public void onSuccess(String response) {
                if(response.trim().contains("failback")){
                    mVFMessagesList.add("平台重点治理恶意提交活动图情况");
                    mVFMessagesList.add("平台重点治理恶意审核不通过情况");
                    new LoopThread().start();//开启线程轮播数据
                    return;
                }
                List<String> mAdvertise = JsonUtils.parseList(response.trim(),String.class);
                for (int i = 0; i < mAdvertise.size(); i++) {
                    mVFMessagesList.add(mAdvertise.get(i));
                }
                new LoopThread().start();//开启线程轮播数据

            }
        });
    }
    public class LoopThread extends Thread {
        @Override
        public void run() {
            super.run();
            // This cycles the messages until the fragment is destroyed. Setting i to -1 at the end makes the next i++
            // start again at 0. An empty list means the loop never runs and the thread ends.
            // tv_notice is written here and read on the handler's thread.
            for (int i = 0; !loopStopped && i < mVFMessagesList.size(); i++) {
                tv_notice = mVFMessagesList.get(i);
                //利用handler更新UI
                Message message = new Message();
                // what 0 is the only code the Handler acts on; each message tells it to show the
                // current tv_notice.
                message.what = 0;
                handler.sendMessage(message);

                if (i == mVFMessagesList.size() - 1) {
                    i = -1;
                }
                // Each message stays up for 5 s; an interrupt is only printed, and the loop
                // carries on.
                try {
                    Thread.sleep(5000); //睡眠指定的秒数
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    } //每5秒走动一次
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, here the
     * main thread, so handleMessage can touch views.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if(hotmessage!=null){
                    // The marquee scrolls only while the view is single-line, selected and
                    // focusable, so these are set again before each new text.
                    hotmessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);                          //跑马灯效果
                    hotmessage.setSingleLine(true);
                    hotmessage.setSelected(true);
                    hotmessage.setFocusable(true);
                    hotmessage.setFocusableInTouchMode(true);              //设置该控件跑马灯属性
                    hotmessage.setText(tv_notice);
                }
            }

        }
    };

    @Override
    public void lazyInit() {

    }

    /**
     * Clears the LoadingDialog singleton, drops the broadcast receiver, and stops the banner loop.
     * Pending banner messages are removed, so none reach the destroyed view; a sleeping loop
     * thread exits after its current 5 s wait.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
        BroadcastManager.getInstance(getActivity()).unregister(
                "task_answer_submit_fail");
        loopStopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
