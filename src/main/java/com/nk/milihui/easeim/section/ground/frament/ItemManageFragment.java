/*
 * Shows one of several management lists in a single fragment, and picks the list's layout, adapter
 * and data source from the type string given to the constructor. initWidget finds the views, shows
 * the loading dialog and builds a VirtualLayoutManager with a DelegateAdapter. It then calls
 * initLayout, which registers one VirtualAdapter for the type, and initToolbar. initData requests
 * the first page for the same type. Its callbacks dismiss the dialog, treat a response containing
 * "failback" as no data, parse the JSON and hand the result to the adapter at index 0. onMoreLoad
 * fetches later pages through the shared page counter. A type string outside these branches gets
 * no adapter and no request.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.VirtualGroundQuestionAndAnswerAdapter;
import com.nk.milihui.HAdapter.VirtualGroundShopCouponMeAdapter;
import com.nk.milihui.HAdapter.VirtualGroupBuyManageAdapter;
import com.nk.milihui.HAdapter.VirtualMediaRecordDetailAdapter;
import com.nk.milihui.HAdapter.VirtualMediaRecordManageAdapter;
import com.nk.milihui.HAdapter.VirtualResourceGoodsAdapter;
import com.nk.milihui.HAdapter.VirtualShopDaliyIncomeAdapter;
import com.nk.milihui.HAdapter.VirtualTerminalManageAdapter;
import com.nk.milihui.HAdapter.VirtualVideoResourceManageAdapter;
import com.nk.milihui.HBean.CheckBean;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.HBean.GroundQuestionCheckBean;
import com.nk.milihui.HBean.GroundShopDailyIncome;
import com.nk.milihui.HBean.MediaDetailRecord;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.HBean.QuestionnaireGroundAnswer;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.UploadVideoActivity;
import com.nk.milihui.Rdrd_Mall.activity.VideoCopyWritingActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.app.Fragment;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.HUtils.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * The constructor arguments are read only by the branch that needs them. mediaShopTable is read
 * for "终端资源管理", mediaRecord for "投放详情" and groundActivity for "问卷调查详情". For any other type they
 * may be null.
 */
public class ItemManageFragment extends Fragment implements RecyclerV.OnMoreLoadListener {

    /**
     * At most one of these adapters is created: the one for the current type. It is reached
     * afterwards as adapters.get(0) rather than through its field.
     */
    private VirtualTerminalManageAdapter virtualTerminalManageAdapter = null;
    private VirtualMediaRecordManageAdapter virtualMediaRecordManageAdapter = null;
    private VirtualVideoResourceManageAdapter virtualVideoResourceManageAdapterMe = null;
    private VirtualMediaRecordDetailAdapter virtualMediaRecordDetailAdapter = null;
    private VirtualGroundShopCouponMeAdapter virtualGroundShopCouponMeAdapter = null;
    private VirtualGroupBuyManageAdapter virtualGroupBuyManageAdapter = null;
    private VirtualResourceGoodsAdapter virtualResourceGoodsAdapter = null;
    private VirtualShopDaliyIncomeAdapter virtualShopDaliyIncomeAdapter = null;
    private VirtualGroundQuestionAndAnswerAdapter virtualGroundQuestionAndAnswerAdapter = null;

    /**
     * Zero-based page index sent with each request. initData resets it to 0 in most branches, and
     * onMoreLoad moves it forward before a request and back when that request fails.
     */
    private int page = 0;
    /**
     * These lists hold only the first page parsed in initData. onMoreLoad reads them solely for
     * its size check, and later pages go straight to the adapter without being stored here.
     */
    private List<MediaShopTable> mediaShopTableList = null;
    private List<VideoResourceBean> videoResourceBeanList = null;
    private List<MediaRecord> mediaRecordList = null;
    private List<MediaDetailRecord> mediaDetailRecordList = null;
    private List<GroundActivityDetail> groundActivityDetailList = null;
    private List<GroundActivity> groundActivityList = null;
    private List<BaiChuangHuiGoods> baiChuangHuiGoodsList = null;
    private List<BaiChuangHuiGoods> bchg_list = null;
    private List<GroundShopDailyIncome> incomeList = null;
    private List<QuestionnaireGroundAnswer> answerList = null;

    /**
     * Passed as the last argument of GroundActivityGet. It is not assigned anywhere in this class,
     * so it stays an empty string.
     */
    private String shopId = "";

    private HzsResultCallback callback;
    private MediaShopTable mediaShopTable;
    private MediaRecord mediaRecord;
    private GroundActivity groundActivity;
    /**
     * Created in initWidget and shown there. Dismissed in every initData callback, success or
     * error, and not touched by onMoreLoad.
     */
    private LoadingDialog loadingDialog = null;

    EnjoyshopToolBar mToolBar;
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    LinearLayout llBottomButton;
    TextView tvUploadImage;
    TextView tvUploadVideo;

    /**
     * Holds the single adapter registered by initLayout. The code reads it at index 0 for data and
     * for the empty check in showMessage.
     */
    List<VirtualAdapter> adapters;

    /**
     * Owns the VirtualLayoutManager built in initWidget and receives the adapter list in
     * initLayout.
     */
    DelegateAdapter mAdapter;

    /**
     * Drives every branch in this class and is also shown as the toolbar title. It must equal one
     * of the compared strings exactly.
     */
    private String type;

    public ItemManageFragment(String type, MediaShopTable mediaShopTable, MediaRecord mediaRecord, GroundActivity groundActivity) {
        this.type = type;
        this.mediaShopTable = mediaShopTable;
        this.mediaRecord = mediaRecord;
        this.groundActivity = groundActivity;
    }

    /**
     * Needs adapters, mAdapter and the bound views from initWidget, so it may only run after those
     * are set. It picks the column count and margins for the type, creates the matching adapter,
     * and shows the bottom upload bar only for "我的资源".
     */
    private void initLayout() {
        int interval = dp(14);
        int stickyMargin = dp(10);
        int magic = dp(6);

        // Every list layout except "终端管理" uses margin on all four sides. "终端管理" sets only top and
        // bottom margins, so its rows span the full width.
        if ("终端管理".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(0, magic, 0, magic);

            virtualTerminalManageAdapter = new VirtualTerminalManageAdapter(config, getActivity());
            adapters.add(virtualTerminalManageAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("终端资源管理".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualMediaRecordManageAdapter = new VirtualMediaRecordManageAdapter(getActivity(), type, config);
            adapters.add(virtualMediaRecordManageAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("我的资源".equals(type)) {
            // This layout uses two columns, with dp(10) between cells and dp(6) margin on each
            // side.
            GridLayoutHelper config = new GridLayoutHelper(2);
            config.setMargin(magic, magic, magic, magic);
            config.setGap(stickyMargin);

            virtualVideoResourceManageAdapterMe = new VirtualVideoResourceManageAdapter("myvideotext", config);
            adapters.add(virtualVideoResourceManageAdapterMe);

            // The bottom bar with the two upload buttons appears only for this type. Every other
            // branch hides it.
            llBottomButton.setVisibility(View.VISIBLE);

            tvUploadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within ClickUtil's interval are ignored, so only one activity
                    // is started.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // Uploads are refused once the first-page list holds 10 or more items. With 10
                    // loaded, the toast shows and no activity starts. While the list is still
                    // null, before the first response or after a failed one, no limit applies.
                    if (videoResourceBeanList != null && videoResourceBeanList.size() >= 10) {
                        ToastUtils.showSafeToast(getActivity(), "每用户最多存储10条广告信息");
                        return;
                    }

                    // Opens the text editor with type "素材" and account "me". The video button does
                    // the same but opens UploadVideoActivity.
                    Intent intent = new Intent(getActivity(), VideoCopyWritingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "素材");
                    bundle.putString("account", "me");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            tvUploadVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    if (videoResourceBeanList != null && videoResourceBeanList.size() >= 10) {
                        ToastUtils.showSafeToast(getActivity(), "每用户最多存储10条广告信息");
                        return;
                    }

                    Intent intent = new Intent(getActivity(), UploadVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "素材");
                    bundle.putString("account", "me");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else if ("我的投放".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualMediaRecordManageAdapter = new VirtualMediaRecordManageAdapter(getActivity(), type, config);
            adapters.add(virtualMediaRecordManageAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("投放详情".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualMediaRecordDetailAdapter = new VirtualMediaRecordDetailAdapter(getActivity(), type, config);
            adapters.add(virtualMediaRecordDetailAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("我的卡券".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualGroundShopCouponMeAdapter = new VirtualGroundShopCouponMeAdapter("show", config, getActivity());
            adapters.add(virtualGroundShopCouponMeAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("虚拟资源".equals(type)) {
            // Virtual goods use a three-column grid, with dp(6) as both gap and margin.
            GridLayoutHelper config = new GridLayoutHelper(3);
            config.setMargin(magic, magic, magic, magic);
            config.setGap(magic);

            virtualResourceGoodsAdapter = new VirtualResourceGoodsAdapter(config);
            adapters.add(virtualResourceGoodsAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("商铺流水".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualShopDaliyIncomeAdapter = new VirtualShopDaliyIncomeAdapter(config, getActivity());
            adapters.add(virtualShopDaliyIncomeAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("问卷调查详情".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            // Three questionnaire types share this adapter class and differ only in the type
            // string passed to it.
            virtualGroundQuestionAndAnswerAdapter = new VirtualGroundQuestionAndAnswerAdapter(type, config, getActivity());
            adapters.add(virtualGroundQuestionAndAnswerAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("问卷调查已发起".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualGroundQuestionAndAnswerAdapter = new VirtualGroundQuestionAndAnswerAdapter(type, config, getActivity());
            adapters.add(virtualGroundQuestionAndAnswerAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("问卷调查已参与".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualGroundQuestionAndAnswerAdapter = new VirtualGroundQuestionAndAnswerAdapter(type, config, getActivity());
            adapters.add(virtualGroundQuestionAndAnswerAdapter);

            llBottomButton.setVisibility(View.GONE);
        } else if ("团购商品管理".equals(type)) {
            GridLayoutHelper config = new GridLayoutHelper(1);
            config.setMargin(magic, magic, magic, magic);

            virtualGroupBuyManageAdapter = new VirtualGroupBuyManageAdapter(config, getActivity());
            adapters.add(virtualGroupBuyManageAdapter);

            llBottomButton.setVisibility(View.GONE);
        }

        // Registers the adapter list, wrapped as read-only, with the DelegateAdapter. Nothing is
        // added to adapters after this point.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }

    /**
     * Uses the type as the title. The right button is shown only for "我的resources" branch named
     * "我的资源", labelled "我的投放".
     */
    private void initToolbar() {
        mToolBar.setTitle(type);
        if ("我的资源".equals(type)) {
            mToolBar.setRightButtonText("我的投放");
        } else {
            mToolBar.getRightButton().setVisibility(View.GONE);
        }
        // The listener is attached for every type but acts only for "我的资源", where it opens
        // HuoDongInfoActivity with type "我的投放". For other types the button is hidden.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if ("我的资源".equals(type)) {
                    intent.setClass(getActivity(), HuoDongInfoActivity.class);
                    bundle.putString("type", "我的投放");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Swaps the list and the empty placeholder based on the first adapter's item count. Only the
     * "团购商品管理" callbacks call this method. The other branches toggle llNoMessage directly on
     * "failback".
     */
    private void showMessage() {
        if (adapters == null || adapters.get(0).getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            llNoMessage.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);
        }
    }

    /** The questionnaires in the answer, each as the question adapter binds it: the question without options. */
    private List<GroundQuestionCheckBean> questions(String json) {
        // Parses the JSON as GroundActivity and wraps each one in a GroundQuestionCheckBean with
        // an empty option list. An empty JSON array gives an empty result.
        List<GroundQuestionCheckBean> list = new ArrayList<>();
        for (GroundActivity question : JsonUtils.parseList(json, GroundActivity.class)) {
            GroundQuestionCheckBean bean = new GroundQuestionCheckBean();
            bean.setQuestion(question);
            bean.setList(new ArrayList<>());
            list.add(bean);
        }
        return list;
    }

    /**
     * Converts density-independent pixels to pixels through DensityUtils. The cast drops any
     * fraction.
     */
    public int dp(int dpValue) {
        return ((int) DensityUtils.dpToPx(getResources(), dpValue));
    }

    /**
     * Starts the first-page request for the current type, mostly at page 0 with a page size of 20.
     * The callbacks read adapters.get(0), so initLayout must already have registered the adapter.
     */
    @Override
    public void initData() {
        super.initData();
        if ("终端管理".equals(type)) {
            page = 0;
            // Every branch has this pattern. On error only the dialog is dismissed, and the list
            // stays empty and the placeholder keeps its prior state. On a response containing
            // "failback" the placeholder is shown and nothing is parsed.
            TaskRequestInterface.MediaShopGet(page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    // The parsed list is stored in the field so onMoreLoad can test its size, and
                    // it is also handed to the adapter.
                    mediaShopTableList = JsonUtils.parseList(response.trim(), MediaShopTable.class);
                    adapters.get(0).add(mediaShopTableList);
                }
            });
        } else if ("终端资源管理".equals(type)) {
            // Reads the media code from the MediaShopTable given to the constructor, so this type
            // needs a non-null mediaShopTable.
            String mediaCode = mediaShopTable.getMediaCode();
            page = 0;
            TaskRequestInterface.MideaShopTextAndVideoResourceGet(mediaCode, page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    mediaRecordList = JsonUtils.parseList(response.trim(), MediaRecord.class);
                    adapters.get(0).add(mediaRecordList);
                }
            });
        } else if ("我的资源".equals(type)) {
            page = 0;
            // Both empty strings and the "manage" and false arguments are fixed. The same call,
            // with ++page in place of page, is repeated in onMoreLoad.
            TaskRequestInterface.requestTextAndVideoResourceByCategory("", "", "manage", page, 20, false, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    videoResourceBeanList = JsonUtils.parseList(response.trim(), VideoResourceBean.class);
                    adapters.get(0).add(videoResourceBeanList);
                }
            });
        } else if ("我的投放".equals(type)) {
            page = 0;
            TaskRequestInterface.MideaRecordGetMe(page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    mediaRecordList = JsonUtils.parseList(response.trim(), MediaRecord.class);
                    adapters.get(0).add(mediaRecordList);
                }
            });
        } else if ("投放详情".equals(type)) {
            // Reads the record id from the MediaRecord given to the constructor, so this type
            // needs a non-null mediaRecord.
            String recordId = mediaRecord.getRecordId();
            page = 0;
            TaskRequestInterface.MideaRecordDetailGetMe(recordId, page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    mediaDetailRecordList = JsonUtils.parseList(response.trim(), MediaDetailRecord.class);
                    adapters.get(0).add(mediaDetailRecordList);
                }
            });
        } else if ("我的卡券".equals(type)) {
            page = 0;
            // The empty flag separates this branch from "问卷调查已参与", which calls the same method
            // with "5".
            TaskRequestInterface.GroundActivityDetailGetMe("", page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    groundActivityDetailList = JsonUtils.parseList(response.trim(), GroundActivityDetail.class);
                    adapters.get(0).add(groundActivityDetailList);
                }
            });
        } else if ("虚拟资源".equals(type)) {
            // Passes a literal 0 instead of page, and page is not reset here. It keeps its field
            // value, so the first load in onMoreLoad asks for page 1 only if page is still 0.
            TaskRequestInterface.requestGoodsWares("虚拟资源", 0, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    bchg_list = JsonUtils.parseList(response.trim(), BaiChuangHuiGoods.class);
                    adapters.get(0).add(bchg_list);
                }
            });
        } else if ("商铺流水".equals(type)) {
            // The request is keyed by EnjoyshopApplication.getUsername2() and uses fixed offsets 0
            // and 20. onMoreLoad does nothing for this type, so only this first response is ever
            // shown.
            TaskRequestInterface.requestShopDaliyIncome(EnjoyshopApplication.getUsername2(), 0, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    incomeList = JsonUtils.parseList(response.trim(), GroundShopDailyIncome.class);
                    adapters.get(0).add(incomeList);
                }
            });
        } else if ("问卷调查详情".equals(type)) {
            // Fetches the answers for the activity id of the GroundActivity given to the
            // constructor. No page argument is sent, and onMoreLoad has no branch for this type.
            TaskRequestInterface.GroundQuestionAnswerGetWithQuestionId(groundActivity.getActivityId(), new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    // Each parsed answer becomes one unchecked CheckBean, in response order. An
                    // empty answer array still adds one bean with an empty option list.
                    answerList = JsonUtils.parseList(response.trim(), QuestionnaireGroundAnswer.class);
                    // The adapter receives a single item: a bean holding the questionnaire
                    // activity together with its options, none checked.
                    GroundQuestionCheckBean groundQuestionCheckBean = new GroundQuestionCheckBean();
                    groundQuestionCheckBean.setQuestion(groundActivity);
                    groundQuestionCheckBean.setList(new ArrayList<>());
                    for (QuestionnaireGroundAnswer questionnaireGroundAnswer : answerList) {
                        CheckBean<QuestionnaireGroundAnswer> checkBean = new CheckBean<>();
                        checkBean.setObject(questionnaireGroundAnswer);
                        checkBean.setChecked(false);
                        groundQuestionCheckBean.getList().add(checkBean);
                    }
                    adapters.get(0).add(groundQuestionCheckBean);

                }
            });
        } else if ("问卷调查已发起".equals(type)) {
            // This local shopId, the username, shadows the field. The call below sends it first
            // and the field, this.shopId, last.
            String shopId = EnjoyshopApplication.getUsername2();
            page = 0;
            String flag = "5";
            // This is the same call as the "团购商品管理" branch except for the flag string, which is
            // "5" here and "4" there.
            TaskRequestInterface.GroundActivityGet(shopId, "", "manage", flag, page, 20, this.shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    groundActivityList = JsonUtils.parseList(response.trim(), GroundActivity.class);
                    // The same response text is parsed twice: once into groundActivityList for
                    // onMoreLoad's size check, and once through questions() into beans for the
                    // adapter.
                    adapters.get(0).add(questions(response.trim()));
                }
            });
        } else if ("问卷调查已参与".equals(type)) {
            page = 0;
            String flag = "5";
            TaskRequestInterface.GroundActivityDetailGetMe(flag, page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.trim().contains("failback")) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    // This list is parsed as GroundActivityDetail only for the size check in
                    // onMoreLoad. The adapter gets the same JSON parsed as GroundActivity through
                    // questions().
                    groundActivityDetailList = JsonUtils.parseList(response.trim(), GroundActivityDetail.class);
                    adapters.get(0).add(questions(response.trim()));
                }
            });
        } else if ("团购商品管理".equals(type)) {
            String shopId = EnjoyshopApplication.getUsername2();
            page = 0;
            String flag = "4";
            // This is the only branch that calls showMessage in every outcome. The recycler and
            // placeholder therefore follow the adapter's item count, not just the "failback"
            // marker.
            TaskRequestInterface.GroundActivityGet(shopId, "", "manage", flag, page, 20, this.shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    showMessage();
                }

                @Override
                public void onSuccess(String response) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // On "failback" nothing is added, so showMessage sees a count of 0 and shows
                    // the placeholder.
                    if (response.trim().contains("failback")) {
                        showMessage();
                        return;
                    }

                    groundActivityList = JsonUtils.parseList(response.trim(), GroundActivity.class);
                    adapters.get(0).add(groundActivityList);
                    showMessage();
                }
            });
        }
    }

    /**
     * Binds the views, then builds the layout manager, view pool and DelegateAdapter before
     * initLayout, which needs adapters and mAdapter to exist.
     */
    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        mToolBar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        llNoMessage = root.findViewById(R.id.ll_no_message);
        llBottomButton = root.findViewById(R.id.ll_bottom_button);
        tvUploadImage = root.findViewById(R.id.tv_upload_image);
        tvUploadVideo = root.findViewById(R.id.tv_upload_video);

        // Shows the shared loading dialog here. It is dismissed only by the first-page callbacks
        // in initData.
        loadingDialog = LoadingDialog.getInstance(getActivity());

        // A failure to show the dialog is logged and does not stop the rest of the setup.
        try {
            loadingDialog.dialogShow();
        } catch (Exception e) {
            LogUtils.e("" + e);
        }

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 5 recycled views for view type 0 in this fragment's own pool.
        viewPool.setMaxRecycledViews(0, 5);

        mAdapter = new DelegateAdapter(layoutManager);

        recyclerView.setAdapter(mAdapter);

        // The list must exist before initLayout adds the adapter for the type.
        adapters = new ArrayList<>();
        // Registers this fragment, as the OnMoreLoadListener, with the RecyclerV, which is how
        // onMoreLoad is tied to the list.
        recyclerView.setListener(this);

        // initToolbar follows initLayout and depends only on type and mToolBar.
        initLayout();
        initToolbar();

        // Sets dark status bar icons and one colour for both the status bar and the navigation
        // bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.bilibiliStatusBar)
                .navigationBarColor(R.color.bilibiliStatusBar)
                .init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.ground_mine_manage_fragment;
    }

    /**
     * Pairs with LoadingDialog.getInstance in initWidget by clearing the class's static instance
     * when this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }

    /**
     * Requests the next page of 20 for the current type and hands the parsed rows to
     * adapters.get(0). None of these callbacks touches the loading dialog.
     */
    @Override
    public void onMoreLoad() {
        if ("终端管理".equals(type)) {
            // The check reads the list kept from the first page. If that page had fewer than 10
            // rows, no further page is requested. With 20 first-page rows, each scroll keeps
            // requesting, because later pages never update this list.
            if (mediaShopTableList.size() < 10) {
                return;
            }
            // page is advanced before the request and stepped back when the call fails.
            TaskRequestInterface.MediaShopGet(++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    // Later pages are parsed into a local list and are not added to
                    // mediaShopTableList, so the size check above stays based on the first page.
                    List<MediaShopTable> list = JsonUtils.parseList(response.trim(), MediaShopTable.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("终端资源管理".equals(type)) {
            // Like "我的投放", this branch tests mediaRecordList. The field is shared by both types,
            // and each fragment instance fills it for its own type only.
            if (mediaRecordList.size() < 10) {
                return;
            }
            TaskRequestInterface.MideaShopTextAndVideoResourceGet(mediaShopTable.getMediaCode(), ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    List<MediaRecord> list = JsonUtils.parseList(response.trim(), MediaRecord.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("我的资源".equals(type)) {
            if (videoResourceBeanList.size() < 10) {
                return;
            }
            // Sends the same fixed arguments as the initData request, with only the page advanced.
            TaskRequestInterface.requestTextAndVideoResourceByCategory("", "", "manage", ++page, 20, false, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    List<VideoResourceBean> list = JsonUtils.parseList(response.trim(), VideoResourceBean.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("我的投放".equals(type)) {
            if (mediaRecordList.size() < 10) {
                return;
            }
            TaskRequestInterface.MideaRecordGetMe(++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    List<MediaRecord> list = JsonUtils.parseList(response.trim(), MediaRecord.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("投放详情".equals(type)) {
            if (mediaDetailRecordList.size() < 10) {
                return;
            }
            // Reads the record id from the constructor's MediaRecord again, as initData does.
            TaskRequestInterface.MideaRecordDetailGetMe(mediaRecord.getRecordId(), ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    List<MediaDetailRecord> list = JsonUtils.parseList(response.trim(), MediaDetailRecord.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("我的卡券".equals(type)) {
            if (groundActivityDetailList.size() < 10) {
                return;
            }
            // Uses the empty flag, so it continues the "我的卡券" list, while "问卷调查已参与" passes "5".
            TaskRequestInterface.GroundActivityDetailGetMe("", ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    List<GroundActivityDetail> list = JsonUtils.parseList(response.trim(), GroundActivityDetail.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("虚拟资源".equals(type)) {
            if (bchg_list.size() < 10) {
                return;
            }
            // Unlike initData, which sent a literal 0, this request uses the shared page counter.
            TaskRequestInterface.requestGoodsWares("虚拟资源", ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    List<BaiChuangHuiGoods> list = JsonUtils.parseList(response.trim(), BaiChuangHuiGoods.class);
                    adapters.get(0).add(list);
                }
            });
        } else if ("商铺流水".equals(type)) {
            // shop income is not paged
        } else if ("问卷调查已发起".equals(type)) {
            // Tests groundActivityList, the field that initData filled from the first "问卷调查已发起"
            // response.
            if (groundActivityList.size() < 10) {
                return;
            }
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(), "", "manage", "5", ++page, 20, shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    // Later pages go through questions() just like the first page, so the adapter
                    // always receives GroundQuestionCheckBean items.
                    adapters.get(0).add(questions(response.trim()));
                }
            });
        } else if ("问卷调查已参与".equals(type)) {
            if (groundActivityDetailList.size() < 10) {
                return;
            }
            // Sends the flag "5" and advances page. A "failback" response steps page back so the
            // same page is asked for on the next scroll.
            TaskRequestInterface.GroundActivityDetailGetMe("5", ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    page--;
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        return;
                    }
                    adapters.get(0).add(questions(response.trim()));
                }
            });
        } else if ("团购商品管理".equals(type)) {
            // Continues the group-buy list with flag "4". The result is checked against the first
            // page's groundActivityList.
            if (groundActivityList.size() < 10) {
                return;
            }
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(), "", "manage", "4", ++page, 20, shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    // Refreshes the empty-state view even on failure. Rows already shown keep the
                    // list visible, because showMessage only looks at the adapter's count.
                    page--;
                    showMessage();
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        page--;
                        showMessage();
                        return;
                    }

                    List<GroundActivity> list = JsonUtils.parseList(response.trim(), GroundActivity.class);
                    adapters.get(0).add(list);
                    // Refreshes the empty-state view from the adapter's count after the new rows
                    // are added.
                    showMessage();
                }
            });
        }
    }
}
