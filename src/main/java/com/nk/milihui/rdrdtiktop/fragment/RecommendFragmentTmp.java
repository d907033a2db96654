/*
 * Shows a vertically paged feed of short videos from the shared EnjoyshopApplication.items list.
 * It plays the page in view with one FullScreenVideoView that is moved into each selected page.
 * The layout manager's listener drives playback: onInitComplete plays the start position, and
 * onPageSelected plays the new page and, near the end of the list, fetches more items and appends
 * them. curPlayPos ties playback to the controller callbacks, which copy the text of the playing
 * item or open its related goods or task. RxBus PauseVideoEvent messages start or pause the
 * player, and the lifecycle methods pause it, stop it and unsubscribe. A download dialog gated by
 * the user's activity points is also built here.
 */
package com.nk.milihui.rdrdtiktop.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nk.milihui.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HInterface.OnVideoControllerListener;
import com.nk.milihui.HInterface.OnViewPagerListener;
import com.nk.milihui.HLayoutManage.ViewPagerLayoutManager;
import com.nk.milihui.HUtils.RxBus;
import com.nk.milihui.Rdrd_Mall.bean.ApkModel;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.AppCacheUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.NumberProgressBar;
import com.nk.milihui.Rdrd_Mall.view.PictureCustomDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.enitity.IThumbViewInfo;
import com.nk.milihui.okhttpserver.download.DownloadInfo;
import com.nk.milihui.okhttpserver.download.DownloadManager;
import com.nk.milihui.okhttpserver.download.DownloadService;
import com.nk.milihui.okhttpserver.listener.DownloadListener;
import com.nk.milihui.okhttputils.OkHttpUtils;
import com.nk.milihui.okhttputils.request.GetRequest;
import com.nk.milihui.rdrdtiktop.adapter.VideoAdapterTmp;
import com.nk.milihui.rdrdtiktop.base.BaseFragment;
import com.nk.milihui.rdrdtiktop.bean.MainPageChangeEvent;
import com.nk.milihui.rdrdtiktop.bean.PauseVideoEvent;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.nk.milihui.rdrdtiktop.view.ControllerViewTmp;
import com.nk.milihui.rdrdtiktop.view.FullScreenVideoView;
import com.nk.milihui.rdrdtiktop.view.LikeView;

import java.util.List;

import io.reactivex.disposables.Disposable;

import com.nk.milihui.HUtils.JsonUtils;

public class RecommendFragmentTmp extends BaseFragment {

    private final String TAG=  "RecommendFragmentTmp ";

    private ViewPagerLayoutManager viewPagerLayoutManager;
    private VideoAdapterTmp adapter;
    /**
     * The single player for the whole feed. dettachParentView moves it into whichever page is
     * being played, so the pages share one player rather than each holding its own.
     */
    private FullScreenVideoView videoView;
    /**
     * Cover image of the page whose video was last prepared. It is set only after preparation, so
     * it stays null until the first video is ready; onPageRelease makes it visible again.
     */
    private ImageView ivCurCover;
    /**
     * Index into EnjoyshopApplication.items of the page bound to the player; -1 until the first
     * play. The copy and related-resource handlers read the item at this index when clicked.
     */
    private int curPlayPos = -1;
    /**
     * Kept so onDestroyView can dispose the PauseVideoEvent subscription.
     */
    private Disposable pauseEvents;

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Runs with rootView already inflated. The player is created before setViewPagerLayoutManager
     * because the listener attached there calls playCurVideo, which moves videoView into a page.
     */
    @Override
    public void init() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        LogUtils.d(TAG+"init EnjoyshopApplication.getInstance().datas size:"+ EnjoyshopApplication.items.size());
        // The adapter and the prefetch in onPageSelected both work on EnjoyshopApplication.items;
        // the prefetch appends to that list and then notifies this adapter of the new range.
        adapter = new VideoAdapterTmp(getActivity(), EnjoyshopApplication.items);
        recyclerView.setAdapter(adapter);

        videoView = new FullScreenVideoView(getActivity());

        setViewPagerLayoutManager();

        setRefreshEvent();

        // A true event starts the shared player and a false one pauses it; UseMethodFragment posts
        // these when its page changes.
        pauseEvents = RxBus.getDefault().toObservable(PauseVideoEvent.class).subscribe(event -> {
            if(event.isPlayOrPause()){
                videoView.start();
            }else{
                videoView.pause();
            }
        });
    }

    /**
     * Pull-to-refresh reloads nothing. The listener only clears the spinner when a CountDownTimer
     * of 1000 ms with a 1000 ms tick reaches onFinish, about one second after the pull.
     */
    private void setRefreshEvent() {
        refreshLayout.setColorSchemeResources(R.color.color_link);
        refreshLayout.setOnRefreshListener(() -> {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished){}

                //倒计时完成
                @Override
                public void onFinish() {
                    //停止刷新
                    refreshLayout.setRefreshing(false);
                }
            }.start();//记得启动倒计时
        });
    }

    private void setViewPagerLayoutManager(){
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        int initPosTmp=EnjoyshopApplication.videoPosition;
        LogUtils.d(TAG+"setViewPagerLayoutManager initPosTmp:"+initPosTmp );
        // The list jumps to videoPosition before the listener is attached. onInitComplete then plays
        // through playCurVideo(VideoResourceBean), which looks up the view at this position.
        recyclerView.scrollToPosition(initPosTmp);

        viewPagerLayoutManager.setOnViewPagerListener(
                new OnViewPagerListener() {
                    @Override
                    public void onInitComplete() {
                        //自动播放第一个视频
                        LogUtils.d(TAG+"setViewPagerLayoutManager onInitComplete playCurVideo:" + EnjoyshopApplication.videoPosition);
                        // Uses the bean overload, which plays the page at
                        // EnjoyshopApplication.videoPosition rather than position 0, so it matches
                        // the scrollToPosition above.
                        playCurVideo(EnjoyshopApplication.getVideoResource());
                    }

                    @Override
                    public void onPageRelease(boolean isNext, int position) {
                        LogUtils.d(TAG+"setViewPagerLayoutManager onPageRelease isNext:" + isNext +"   position:"+position);
                        // Null until a first video is prepared. Otherwise the cover of the last
                        // prepared page is shown again, and autoPlayVideo hides it once that
                        // page's video is prepared again.
                        if (ivCurCover != null)
                            ivCurCover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageSelected(int position, boolean isBottom) {
                        LogUtils.d(TAG+"setViewPagerLayoutManager onPageSelected isBottom:" + isBottom +"   position:"+position);
                        playCurVideo(position);

                        // Prefetch starts when fewer than five items remain after the selected
                        // one. For example, with 20 items, selecting position 16 gives 20 - 16 = 4
                        // and requests page 1, the next 20. Each selection inside that range sends
                        // its own request.
                        if((EnjoyshopApplication.items.size()-position)<5){
                            TaskRequestInterface.requestTextAndVideoResourceByCategory(
                                    EnjoyshopApplication.items.get(EnjoyshopApplication.items.size()-1).getCopywritingtype(),
                                    "",
                                    "show",
                                    EnjoyshopApplication.items.size()/20,
                                    20,
                                    false,
                                    new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String msg) {
                                        }

                                        @Override
                                        public void onSuccess(String msg) {
                                            // A reply containing "failback" adds nothing, and
                                            // onError is ignored too; because nothing is recorded,
                                            // the next selection inside the prefetch range simply
                                            // sends another request.
                                            if(msg.trim().contains("failback")){
                                                return;
                                            }else{
                                                List<VideoResourceBean> tmpVideoResourceBeanList = JsonUtils.parseList( msg.trim(), VideoResourceBean.class);
                                                LogUtils.d("requestTextAndVideoResourceByCategory more:" + tmpVideoResourceBeanList.size() );
                                                // start is taken before appending, so the insert
                                                // notice covers only the new rows; if every fetched
                                                // video is already in the list, the count is 0.
                                                int start = EnjoyshopApplication.items.size();
                                                for(int i=0;i<tmpVideoResourceBeanList.size();i++) {
                                                    VideoResourceBean videoResourceBeanTmp = tmpVideoResourceBeanList.get(i);
                                                    // Videos the list already holds are not added again.
                                                    if (EnjoyshopApplication.items.stream().noneMatch(v -> v.getVideoid().equals(videoResourceBeanTmp.getVideoid())))
                                                        EnjoyshopApplication.items.add(videoResourceBeanTmp);
                                                }
                                                // Only the new pages are announced, so the playing page is not bound again.
                                                adapter.notifyItemRangeInserted(start, EnjoyshopApplication.items.size() - start);
                                            }
                                        }
                            });
                        }
                    }
                });
    }

    /**
     * Binds the page at position to the shared player. Selecting the page already playing returns
     * at once, so its video is not restarted. If the page has no laid-out view yet, it returns
     * before curPlayPos changes, so a later call for the same position still tries again.
     */
    private void playCurVideo(int position){
        LogUtils.d(TAG+"playCurVideo position:" + position);
        if(position==curPlayPos){
            return;
        }
        View itemView = viewPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        ViewGroup flVideo = itemView.findViewById(R.id.flVideo);
        LikeView like = flVideo.findViewById(R.id.like_view);
        ControllerViewTmp controller = flVideo.findViewById(R.id.controller_view);
        ImageView ivPlayIcon = flVideo.findViewById(R.id.iv_play_icon);
        ImageView coverImage = flVideo.findViewById(R.id.iv_cover);
        // The play icon is dimmed to 40% opacity; the tap handler below then shows it while paused
        // and hides it while playing.
        ivPlayIcon.setAlpha(0.4f);
        LogUtils.d(TAG+"123ControllerViewTmp finish");
        // A tap toggles the shared player. The lambda captures this page's icon, so each bound
        // page gets a handler that updates its own icon.
        like.setOnPlayPauseListener(() -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                ivPlayIcon.setVisibility(View.GONE);
            }
        });

        likeShareEvent( controller );

        // Set before autoPlayVideo, which reads the item at this index; the controller handlers
        // read it as well.
        curPlayPos=position;
        dettachParentView(flVideo);
        autoPlayVideo(curPlayPos, coverImage);
    }

    /**
     * 点赞，分享等事件回调
     */
    private void likeShareEvent(ControllerViewTmp controller ) {
        // Like and share do nothing. The other handlers read the item at curPlayPos when clicked,
        // so they act on whichever page is playing at that moment.
        controller.setListener(new OnVideoControllerListener() {
            @Override
            public void onLikeClick() {
            }

            @Override
            public void onShareClick() {
            }

            @Override
            public void onHeadClick() {
                RxBus.getDefault().post(new MainPageChangeEvent(1));
            }

            @Override
            public void onContentCopyClick() {
                VideoResourceBean vrb = EnjoyshopApplication.items.get(curPlayPos);
                String strCopy = vrb.getVideocontent();
                // An empty text shows a toast instead of copying; otherwise it goes to the system
                // clipboard as a plain-text clip labelled "Label".
                if(strCopy.equals("")){
                    ToastUtils.showSafeToast(getActivity(),"内容不存在");
                }else{
                    LogUtils.d("74");
                    ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", strCopy);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showSafeToast(getActivity(),"已复制");
                }
            }

            @Override
            public void onRelResourceClick() {
                VideoResourceBean vrb = EnjoyshopApplication.items.get(curPlayPos);
                String copywritingType = vrb.getRelResType();
                // The related resource type picks the branch: for "商品" the goods are fetched by
                // getRelResId, for "基础活动" the task is fetched and opened, and any other value does
                // nothing.
                if(("商品").equals(copywritingType)){
                    TaskRequestInterface.GetGoodsById(vrb.getRelResId() ,new HzsResultCallback<String>() {
                        @Override
                        public void onError(String msg) {
                            ToastUtils.showSafeToast(getActivity(),"网络异常，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String msg) {
                            // A reply containing "failback" carries its message before the first
                            // "##", and that part is shown as a toast; any other reply is parsed
                            // as goods.
                            if(msg.trim().contains("failback")){
                                String [] strArray=msg.trim().split("##");
                                ToastUtils.showSafeToast(getActivity(),strArray[0]);
                            }else{
                                BaiChuangHuiGoods baiChuangHuiGoods= JsonUtils.fromJson(msg, BaiChuangHuiGoods.class);
                            }
                        }

                    });
                }else if(("基础活动").equals(copywritingType)){
                    TaskRequestInterface.GetNormalTaskById(vrb.getRelResId(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String msg) {
                            ToastUtils.showSafeToast(getActivity(),"网络异常，请稍后重试");

                        }

                        @Override
                        public void onSuccess(String msg) {
                            if(msg.trim().contains("failback")){
                                String [] strArray=msg.trim().split("##");
                                ToastUtils.showSafeToast(getActivity(),strArray[0]);
                            }else{
                                TaskCenterMain taskCenterMain= JsonUtils.fromJson(msg, TaskCenterMain.class);
                                String mainType = taskCenterMain.getMainType();
                                taskCenterMain.getMainId();
                                Intent intent;
                                Bundle bundle = new Bundle();

                                // PushurlActivity receives mainType, entryWay "share" and the
                                // whole task, serialized back to JSON, under "tcm".
                                bundle.putString("mainType",mainType);
                                bundle.putString("entryWay","share");
                                bundle.putString("tcm", JsonUtils.toJson(taskCenterMain) );
                                intent = new Intent(getActivity(), PushurlActivity.class);

                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }

                    });

                }
            }
        });
    }

    /**
     * Initial-play variant. It binds the view at videoPosition, the position the list was scrolled
     * to, and sets curPlayPos to it. vrb is used only for logging.
     */
    private void playCurVideo(VideoResourceBean vrb){
        LogUtils.d(TAG+"VideoResourceBean vrb:" + vrb.getVideocontent() );
        View itemView = viewPagerLayoutManager.findViewByPosition(EnjoyshopApplication.videoPosition);
        if (itemView == null) return;
        ViewGroup flVideo = itemView.findViewById(R.id.flVideo);
        LikeView like = flVideo.findViewById(R.id.like_view);
        ControllerViewTmp controller = flVideo.findViewById(R.id.controller_view);
        ImageView ivPlayIcon = flVideo.findViewById(R.id.iv_play_icon);
        ImageView coverImage = flVideo.findViewById(R.id.iv_cover);

        ivPlayIcon.setAlpha(0.4f);
        LogUtils.d(TAG+"123ControllerViewTmp finish");
        like.setOnPlayPauseListener(() -> {
            LogUtils.d(TAG+"likeView.setOnPlayPauseListener");
            if (videoView.isPlaying()) {
                videoView.pause();
                ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                ivPlayIcon.setVisibility(View.GONE);
            }
        });

        like.setOnLongClickListener(new LikeView.OnLongClickListener() {
            @Override
            public void onLongClickListener() {
            }
        });

        likeShareEvent( controller );

        // Unlike the position overload, there is no same-position check: whenever the view at
        // videoPosition exists, this rebinds that page and calls autoPlayVideo for it.
        curPlayPos=EnjoyshopApplication.videoPosition;
        dettachParentView(flVideo);
        autoPlayVideo(curPlayPos, coverImage);
    }
    /**
     * A View can have only one parent, so the shared player is removed from its previous page
     * first; adding it while it is still attached elsewhere would throw IllegalStateException.
     * Index 0 makes it the first child, so the cover, icons and controls that come after it are
     * drawn over it.
     */
    private void dettachParentView(ViewGroup viewGroup) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        viewGroup.addView(videoView, 0);
    }

    /**
     * Plays the item at position in the shared player. An empty video URL returns early, so the
     * cover of that page stays visible.
     */
    private void autoPlayVideo(int position, ImageView bgImage) {
        //判断 position 对应的地址是否存在
        VideoResourceBean rvBean=EnjoyshopApplication.items.get(position);
        String bgVideoPath=rvBean.getVideourl();
        if("".equals(bgVideoPath)){
            return;
        }

        LogUtils.d(TAG+" autoPlayVideo bgVideoPath:"+bgVideoPath);
        videoView.setVideoPath(bgVideoPath);
        videoView.start();
        // Once prepared, the video loops. The cover is hidden when a 200 ms timer with a 200 ms
        // tick finishes, and only then is ivCurCover pointed at it for onPageRelease.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) { }

                //倒计时完成
                @Override
                public void onFinish() {
                    bgImage.setVisibility(View.GONE);
                    ivCurCover = bgImage;
                }
            }.start();
        });
    }

    /**
     * 上报虚拟资源下载，成功后扣减一个活动点数
     */
    private void downloadResource() {
        // The local activity point count drops by one only when the reply has no "failback";
        // errors and "failback" replies leave it unchanged.
        TaskRequestInterface.downloadVirtualResource(new HzsResultCallback<String>() {
            @Override
            public void onError(String msg) {}

            @Override
            public void onSuccess(String msg) {
                if(msg.trim().contains("failback")){
                }else{
                    Sys_login mySysLogin=EnjoyshopApplication.getSysLogin();
                    mySysLogin.setActivitypoint(mySysLogin.getActivitypoint()-1);
                }

            }
        });

    }

    /**
     * Does nothing when the item has no video URL. The dialog shows the image at getUrl, or the
     * launcher icon if loading fails, and uses getUser as the name.
     */
    private void showDownLoadDialog(IThumbViewInfo info) {
        if (!TextUtils.isEmpty(info.getVideoUrl())) {
            PictureCustomDialog pictureCustomDialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
            TextView mBtnCancel = pictureCustomDialog.findViewById(R.id.btn_cancel);
            TextView mBtnConfirm = pictureCustomDialog.findViewById(R.id.btn_confirm);

            TextView tvTitle = pictureCustomDialog.findViewById(R.id.tvTitle_989);
            TextView tvDesc = pictureCustomDialog.findViewById(R.id.tvDesc);
            ImageView icon = pictureCustomDialog.findViewById(R.id.icon);
            TextView tvName = pictureCustomDialog.findViewById(R.id.nameTextView);
            TextView tvSize = pictureCustomDialog.findViewById(R.id.tvSize);
            TextView tvProgress = pictureCustomDialog.findViewById(R.id.tvProgress);
            TextView tvNetSpeed = pictureCustomDialog.findViewById(R.id.tvNetSpeed);
            NumberProgressBar numberProgressBar = pictureCustomDialog.findViewById(R.id.numberProgressBar);
            TextView statusTextView = pictureCustomDialog.findViewById(R.id.start);
            TextView restartTextView = pictureCustomDialog.findViewById(R.id.restartTextView);
            TextView actionTextView = pictureCustomDialog.findViewById(R.id.actionTextView);
            tvTitle.setText("确认信息");
            tvDesc.setText("您确定下载当前内容吗？");
            LogUtils.d(TAG+"apk getName:"+info.getUser()+"   getUrl:"+info.getUrl() );
            Glide.with(getContext()).load(info.getUrl()).error(R.mipmap.ic_launcher).into(icon);
            tvName.setText(info.getUser());

            DownloadManager downloadManager = DownloadService.getDownloadManager();
            downloadManager.getDownloadInfo(info.getVideoUrl());

            mBtnCancel.setOnClickListener(v -> {
                pictureCustomDialog.dismiss();
            });

            // Confirm needs at least one activity point; with fewer, the tap does nothing and the
            // dialog stays open. A URL for which the DownloadManager already has info is reported
            // as downloaded and the dialog closes.
            mBtnConfirm.setOnClickListener(v -> {
                Sys_login mySysLogin= EnjoyshopApplication.getSysLogin();

                if(mySysLogin.getActivitypoint()>=1){
                    if (downloadManager.getDownloadInfo(info.getVideoUrl()) != null) {
                        Toast.makeText(getActivity(), "已下载", Toast.LENGTH_SHORT).show();
                        pictureCustomDialog.dismiss();
                    } else {
                        // The download is reported, and a point deducted on success, as soon as
                        // the task is queued, before any data arrives.
                        downloadResource();
                        GetRequest request = OkHttpUtils.get(info.getVideoUrl());
                        // The video URL is both the key given to addTask and the key looked up by
                        // getDownloadInfo above.
                        downloadManager.addTask(info.getVideoUrl(), request, new DownloadListener() {
                            @Override
                            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                                if (errorMsg != null) {
                                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onProgress(DownloadInfo downloadInfo) {
                                String downloadLength = Formatter.formatFileSize(getContext(), downloadInfo.getDownloadLength());
                                String totalLength = Formatter.formatFileSize(getContext(), downloadInfo.getTotalLength());
                                LogUtils.d(TAG+" downloadLength:"+downloadLength+"   totalLength:"+totalLength);
                                tvSize.setText(downloadLength + "/" + totalLength);
                                // Each state code sets the speed text and the status text. State 4
                                // also closes the dialog, and state 2 shows the current network
                                // speed per second.
                                if (downloadInfo.getState() == 0) {
                                    tvNetSpeed.setText("停止");
                                    statusTextView.setText("下载");
                                } else if (downloadInfo.getState() == 3) {
                                    tvNetSpeed.setText("暂停中");
                                    statusTextView.setText("继续");
                                } else if (downloadInfo.getState() == 5) {
                                    tvNetSpeed.setText("下载出错");
                                    statusTextView.setText("出错");
                                }else if (downloadInfo.getState() == 1) {
                                    tvNetSpeed.setText("等待中");
                                    statusTextView.setText("等待");
                                } else if (downloadInfo.getState() == 4) {
                                    LogUtils.d(TAG+" downloadInfo.getTargetPath():"+downloadInfo.getTargetPath() );
                                    tvNetSpeed.setText("下载完成");
                                    pictureCustomDialog.dismiss();
                                }
                                else if (downloadInfo.getState() == 2) {
                                    String networkSpeed = Formatter.formatFileSize(getContext(), downloadInfo.getNetworkSpeed());
                                    tvNetSpeed.setText(networkSpeed + "/s");
                                    statusTextView.setText("暂停");
                                }
                                float progress = downloadInfo.getProgress();
                                // Turns the fraction into a percent with two decimals: 0.12345 ×
                                // 10000 = 1234.5, Math.round gives 1235, and dividing by 100 gives
                                // 12.35.
                                progress = Math.round(progress * 10000) * 1.0f / 100;
                                tvProgress.setText(progress + "%");
                                numberProgressBar.setMax((int) downloadInfo.getTotalLength());
                                numberProgressBar.setProgress((int) downloadInfo.getDownloadLength());
                            }

                            @Override
                            public void onFinish(DownloadInfo downloadInfo) {
                                Toast.makeText(getContext(), "下载完成:" + downloadInfo.getTargetPath(), Toast.LENGTH_SHORT).show();
                                pictureCustomDialog.dismiss();
                            }
                        });

                        ApkModel am = new ApkModel();
                        am.setName(info.getUser());
                        am.setIconUrl(info.getUrl());
                        am.setUrl(info.getVideoUrl());
                        //保存App信息
                        AppCacheUtils.getInstance(getActivity()).put(info.getVideoUrl(), am);

                        LogUtils.d("DownLoadManageDialog start");
                    }
                }

            });


            pictureCustomDialog.show();
        }
    }



    /**
     * Only pauses the player; onStop goes further and stops playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        videoView.stopPlayback();
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so that no later PauseVideoEvent reaches videoView once the view
        // is being torn down.
        pauseEvents.dispose();
        super.onDestroyView();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend_tiktop;
    }
}
