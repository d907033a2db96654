/*
 * Shows one fragment chosen by a "type" string from the launching Intent's extras, and that string
 * also becomes the only tab title. initView reads the extras and finishes the Activity when there
 * is no bundle or the type is empty. Per type, it parses a JSON extra into groundBean,
 * mediaRecord, videoResourceBean, mediaShopTable, groundActivity or momentMsg, or it copies a raw
 * extra into date. init shows a shared loading dialog and posts fragmentChange 500 ms later, which
 * builds the fragment from those fields, wires it into the ViewPager through FragmentAdapter and
 * dismisses the dialog. onDestroy then resets the dialog holder that init drew from.
 */
package com.nk.milihui.Immersionbar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.R;
import com.nk.milihui.Fragment.AdvertisementFragment;
import com.nk.milihui.Fragment.GroundGuanZhuFragment;
import com.nk.milihui.Fragment.TaskCenterBlackManageFragment;
import com.nk.milihui.Fragment.TaskCenterLocalBlackManageFragment;
import com.nk.milihui.Fragment.WeiGuiGongShiFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.easeim.section.ground.frament.CommunityServiceFragment;
import com.nk.milihui.easeim.section.ground.frament.ExpressCollectionFragment;
import com.nk.milihui.easeim.section.ground.frament.GoodsRentFragment;
import com.nk.milihui.easeim.section.ground.frament.GroundReportManageFragment;
import com.nk.milihui.easeim.section.ground.frament.GroundTaskAnswerMeFragment;
import com.nk.milihui.easeim.section.ground.frament.GroundTaskMeFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemCreatManageFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemManageFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemShowFragment;
import com.nk.milihui.easeim.section.ground.frament.RunningOrderFragment;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Both if/else ladders are keyed on the same type strings, so a new type needs a branch in
 * fragmentChange to create its fragment and, if it needs extras, a branch in initView to load
 * them; otherwise initView's final else parses "groundbean" for it.
 */
public class HuoDongInfoActivity extends BaseActivity {
    private final String TAG ="HuoDongInfoActivity ";
    /**
     * Assigned in initView and used by fragmentChange, which therefore has to run after the views
     * are looked up.
     */
    ViewPager mViewPager;
    /**
     * Rebuilt on every fragmentChange call; it receives at most one fragment, matching the single
     * entry in titleList.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;
    //UI

    TextView tvChatGroup;
    /**
     * Hidden in initView for every type, so the tab bar that fragmentChange fills with the type
     * string is not displayed.
     */
    XTabLayout tabTitle;


    private RunningOrderFragment runningOrderFragment;
    private RunningOrderFragment runningOrderFragmentYiZhan;
    private CommunityServiceFragment communityServiceFragment;
    private GroundTaskMeFragment groundTaskMeFragment;
    private GroundTaskAnswerMeFragment groundTaskAnswerMeFragment;
    private GroundReportManageFragment groundReportManageFragment;
    private GroundReportManageFragment groundReportShowFragment;
    private WeiGuiGongShiFragment weiGuiGongShiFragment;
    private ItemManageFragment itemManageFragment;
    private ItemShowFragment itemShowFragment;
    private AdvertisementFragment advertisementFragment;
    /**
     * Parsed in initView from the "groundbean" extra or from the "date" extra, depending on the
     * type; it stays null when that string is empty, and fragments receive it as is.
     */
    private GroundBean groundBean;
    private ExpressCollectionFragment expressCollectionFragment;
    private TaskCenterBlackManageFragment taskCenterBlackManageFragment;
    private TaskCenterLocalBlackManageFragment taskCenterLocalBlackManageFragment;
    private ItemCreatManageFragment itemCreatManageFragment =null;
    private GoodsRentFragment  goodsRentFragment=null;
    private GroundGuanZhuFragment groundGuanZhuFragment = null;
    private ItemShowFragment itemGroundGroupBuy;
    private ItemShowFragment itemGroundQuestion;
    private ItemShowFragment  taskAnswerShow;
    private ItemShowFragment  itemTaskHistoryAnswer;
    private ItemShowFragment  itemPublicReviewAboutMe;
    private ItemShowFragment itemNormalTaskAll;
    private ItemShowFragment studyRoomOrderFragment;
    private ItemShowFragment  customerService;
    private ItemShowFragment  tashPushService;

    /**
     * Starts empty and is replaced by the "type" extra in initView; Bundle.getString returns null
     * for a missing key, and that case makes initView finish the Activity.
     */
    private  String type ="";
    private String showType ="";

    /**
     * Filled only for "广告投放APP" and "广告投放TV", from the "videoresource" extra, and passed to
     * AdvertisementFragment.
     */
    private VideoResourceBean videoResourceBean=null;

    /**
     * Filled only for "终端资源管理", from the "mediashop" extra.
     */
    private MediaShopTable mediaShopTable= null;

    /**
     * Filled only for "投放详情", from the "mediarecord" extra.
     */
    private MediaRecord  mediaRecord=null;

    private MomentMsg  momentMsg =null;

    /**
     * Filled only for "问卷调查详情", parsed from the "date" extra.
     */
    private GroundActivity groundActivity = null;

    private GroundShopGoodsBean groundShopGoodsBean;
    private final GroundGuanZhuBean guanZhuBean = null;
    /**
     * Holds whichever raw extra string the type's initView branch copies in: "date" for most
     * types, "shop" for "自习室套餐管理", and "gsbb" for "轮播图管理" and "自习室订单". fragmentChange passes it
     * unparsed to ItemShowFragment and ItemCreatManageFragment, and it can be null when the key is
     * missing.
     */
    private String date ="";
    //加载进度条
    private LoadingDialog loadingDialog = null;
    /**
     * Each branch creates one fragment for its type and passes the type string itself plus
     * whichever field initView filled, so a matched type adds exactly one fragment and an
     * unmatched type adds none. Several types share a class and differ only by that string; for
     * example, "终端管理", "我的资源" and "功能墙" all become ItemManageFragment(type,null,null,null).
     */
    private void fragmentChange(){
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Worked case: "跑腿接单" has no branch in initView, so it fell to the final else there, which
        // parsed the "groundbean" extra. That groundBean, or null if the extra was empty, is what
        // RunningOrderFragment receives here.
        if("跑腿接单".equals(type)){

            runningOrderFragment = new RunningOrderFragment(type,groundBean);
            fragmentList.add(runningOrderFragment);
        }
        else if("快递配送".equals(type)) {
            expressCollectionFragment = new ExpressCollectionFragment(type, groundBean);
            fragmentList.add(expressCollectionFragment);
        }
        else if("社区服务".equals(type)){
            communityServiceFragment = new CommunityServiceFragment(type,groundBean);
            fragmentList.add(communityServiceFragment);
        }
        else if("我的派单管理".equals(type)){
            groundTaskMeFragment = new GroundTaskMeFragment(type,groundBean);
            fragmentList.add(groundTaskMeFragment);
        }
        else if("我的接单管理".equals(type)) {
            groundTaskAnswerMeFragment = new GroundTaskAnswerMeFragment(type,groundBean);
            fragmentList.add(groundTaskAnswerMeFragment);
        }
        else if("驿站所有接单".equals(type)) {
            // Uses the same RunningOrderFragment class as "跑腿接单" but is held in its own field; the
            // type string passed in is the only difference between the two constructions.
            runningOrderFragmentYiZhan = new RunningOrderFragment(type,groundBean);
            fragmentList.add(runningOrderFragmentYiZhan);
        }
        else if("驿站订单管理".equals(type)){
            groundTaskMeFragment = new GroundTaskMeFragment(type,groundBean);
            fragmentList.add(groundTaskMeFragment);
        }
        else if("投诉管理".equals(type)){
            groundReportManageFragment = new GroundReportManageFragment(type,groundBean);
            fragmentList.add(groundReportManageFragment);
        }
        else if("投诉展示".equals(type)) {
            groundReportShowFragment = new GroundReportManageFragment(type, groundBean);
            fragmentList.add(groundReportShowFragment);
        }
        else if("黑名单".equals(type)) {
            taskCenterBlackManageFragment = new TaskCenterBlackManageFragment(type);
            fragmentList.add(taskCenterBlackManageFragment);
        }
        else if("本地黑名单".equals(type)) {
            taskCenterLocalBlackManageFragment = new TaskCenterLocalBlackManageFragment(type);
            fragmentList.add(taskCenterLocalBlackManageFragment);
        }
        else if("终端管理".equals(type)){
            // The three arguments after type are optional objects. Across this ladder, at most one
            // is non-null per call, in the position matching the type: mediaShopTable for
            // "终端资源管理", mediaRecord for "投放详情" and groundActivity for "问卷调查详情".
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("终端资源管理".equals(type)){
            itemManageFragment = new ItemManageFragment(type,mediaShopTable,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("我的资源".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("我的投放".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("投放详情".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,mediaRecord,null);
            fragmentList.add(itemManageFragment);
        }
        else if("广告投放APP".equals(type)){
            // The APP and TV types construct the same fragment with the same videoResourceBean,
            // and only the type string tells them apart.
            advertisementFragment = new AdvertisementFragment(type,videoResourceBean);
            fragmentList.add(advertisementFragment);
        }
        else if("广告投放TV".equals(type)){
            advertisementFragment = new AdvertisementFragment(type,videoResourceBean);
            fragmentList.add(advertisementFragment);
        }
        else if("功能墙".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("违规公示".equals(type)){
            weiGuiGongShiFragment = new WeiGuiGongShiFragment(type);
            fragmentList.add(weiGuiGongShiFragment);
        }
        else if("社区动态投诉".equals(type)) {
            // Here date is the raw JSON text read in initView, not the MomentMsg object that
            // initView also parsed from it.
            itemShowFragment = new ItemShowFragment(type,date);
            fragmentList.add(itemShowFragment);
        }
        else if("商铺会员".equals(type)) {
            LogUtils.d("商铺会员 date:"+date);
            // The second argument is "shop" for the member, coupon, study-room, carousel and
            // group-buy types, and "" for "加盟商服务" and "商铺活动"; the third argument is null in every
            // call here.
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("商铺无门槛券".equals(type)) {
            LogUtils.d("商铺无门槛券 date:"+date);
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("商铺满减券".equals(type)) {
            LogUtils.d("商铺满减券 date:"+date);
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("商铺流水".equals(type)) {
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("借阅记录".equals(type)) {
            // For both borrowing types, initView parsed groundBean from the "date" extra rather
            // than from "groundbean".
            goodsRentFragment = new GoodsRentFragment(type,groundBean);
            fragmentList.add(goodsRentFragment);
        }
        else if("借阅管理".equals(type)){
            goodsRentFragment = new GoodsRentFragment(type,groundBean);
            fragmentList.add(goodsRentFragment);
        }
        else if("历史配送".equals(type)){
            groundTaskMeFragment = new GroundTaskMeFragment(type,groundBean);
            fragmentList.add(groundTaskMeFragment);
        }
        else if("我的卡券".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("虚拟资源".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("问卷调查详情".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,groundActivity);
            fragmentList.add(itemManageFragment);
        }
        else if("问卷调查已发起".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("问卷调查已参与".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("加盟商服务".equals(type)){
            itemCreatManageFragment = new ItemCreatManageFragment(type,"",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("franchisee".equals(type)){
            groundGuanZhuFragment = new GroundGuanZhuFragment(type,null);
            fragmentList.add(groundGuanZhuFragment);
        }
        else if("社区团购".equals(type)){
            // Each ItemShowFragment type gets its own field, and all are built from (type, date).
            // For "社区团购", date is the raw JSON that initView also parsed into groundBean.
            itemGroundGroupBuy = new ItemShowFragment(type,date);
            fragmentList.add(itemGroundGroupBuy);
        }
        else if("社区问卷".equals(type)){
            itemGroundQuestion = new ItemShowFragment(type,date);
            fragmentList.add(itemGroundQuestion);
        }
        else if("商铺活动".equals(type)){
            itemCreatManageFragment = new ItemCreatManageFragment(type,"",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("基础活动历史助力".equals(type)){
            itemTaskHistoryAnswer = new ItemShowFragment(type,date);
            fragmentList.add(itemTaskHistoryAnswer);
        }
        else if("我的评审".equals(type)){
            itemPublicReviewAboutMe = new ItemShowFragment(type,date);
            fragmentList.add(itemPublicReviewAboutMe);
        }
        else if("最新活动".equals(type)){
            itemNormalTaskAll = new ItemShowFragment(type,date);
            fragmentList.add(itemNormalTaskAll);
        }
        else if("团购商品管理".equals(type)){
            itemManageFragment = new ItemManageFragment(type,null,null,null);
            fragmentList.add(itemManageFragment);
        }
        else if("自习室套餐管理".equals(type)){
            // For this type, date holds the "shop" extra instead of "date".
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("轮播图管理".equals(type)){
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("自习室订单".equals(type)){
            // For this type, date holds the "gsbb" extra.
            studyRoomOrderFragment = new ItemShowFragment(type,date);
            fragmentList.add(studyRoomOrderFragment);
        }
        else if("活动参与记录".equals(type)){
            taskAnswerShow = new ItemShowFragment(type,date);
            fragmentList.add(taskAnswerShow);
        }
        else if("联系客服".equals(type)){
            customerService = new ItemShowFragment(type,date);
            fragmentList.add(customerService);
        }
        else if("模板发布".equals(type)){
            tashPushService = new ItemShowFragment(type,date);
            fragmentList.add(tashPushService);
        }
        else if("拼团信息".equals(type)){
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }
        else if("我的拼团信息".equals(type)){
            itemCreatManageFragment = new ItemCreatManageFragment(type,"shop",null,date);
            fragmentList.add(itemCreatManageFragment);
        }

        // The title and the tab are added for every type, including a type that matched no branch
        // above.
        titleList.add(type);
        tabTitle.addTab(tabTitle.newTab().setText(type));
        // Fragments and titles are paired by list index, one entry each, under the Activity's
        // support FragmentManager.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        mViewPager.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(mViewPager);
        // Index 0 is the position of the one title added above.
        tabTitle.getTabAt(0).select();

        // Dismissed last, so the dialog stays up through the 500 ms wait and the adapter setup.
        // The null check covers a dialog that init never assigned.
        if(null != loadingDialog)loadingDialog.dismiss();

    }

    @Override
    public void init() {
        super.init();
        // Sets the status bar and navigation bar to white_the, with dark status-bar text so the
        // icons stay readable on the light color.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white_the)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_the)
                .init();
        // The dialog comes from a shared holder keyed on this Activity, and onDestroy resets it.
        loadingDialog = LoadingDialog.getInstance(this);
        // If showing the dialog fails, the error is only logged and startup continues, so the
        // posted fragmentChange still runs and calls dismiss.
        try {
            loadingDialog.dialogShow();
        }catch (Exception o){
            LogUtils.e(""+o);
        }
        // The fragments are built on a posted task 500 ms later, after the dialog is shown, unless
        // the screen is finishing (initView found no type, or the user left) or destroyed by then.
        // fragmentChange depends on type, the parsed beans and the views that initView sets up.
        UIUtils.postTaskDelay(()->{
            if(!isFinishing() && !isDestroyed())fragmentChange();
        },500);

    }

    @Override
    public void initData() {
        super.initData();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_huodong_info;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initView() {
        super.initView();
        tabTitle = findViewById(R.id.tab_Title);
        tvChatGroup = findViewById(R.id.title_halfway_through_tv_center);
        mViewPager = findViewById(R.id.view_page_fragment);

        tvChatGroup.setVisibility(View.GONE);
        tabTitle.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // With no extras, type keeps its initial value and the Activity finishes; the posted task
        // checks isFinishing, so fragmentChange is not run.
        if(null == bundle) {
            finish();
            return;
        }
        type = bundle.getString("type");
        // TextUtils.isEmpty rejects both a missing "type" key (null) and an empty string.
        if(TextUtils.isEmpty(type)){
            finish();
            return;
        }
        // In each parsing branch, fromJson runs only for a non-empty string, so the target field
        // stays null when the extra is missing or empty.
        if("投放详情".equals(type)){
             String json = bundle.getString("mediarecord");
            if(!TextUtils.isEmpty(json)){
                mediaRecord = JsonUtils.fromJson(json,MediaRecord.class);
            }

        }
        else if("广告投放APP".equals(type)){
            String json = bundle.getString("videoresource");
            if(!TextUtils.isEmpty(json)){
                videoResourceBean = JsonUtils.fromJson(json,VideoResourceBean.class);
            }
        }
        else if("广告投放TV".equals(type)){
            String json = bundle.getString("videoresource");
            if(!TextUtils.isEmpty(json)){
                videoResourceBean = JsonUtils.fromJson(json,VideoResourceBean.class);
            }
        }
        else if("我的派单管理".equals(type) ){

            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("我的接单管理".equals(type) ){

            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("驿站所有接单".equals(type)){
            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("驿站订单管理".equals(type)){
            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("投诉管理".equals(type)){
            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("投诉展示".equals(type)){

        }
        else if("黑名单".equals(type)){

        }
        else if("本地黑名单".equals(type)){

        }
        else if("终端资源管理".equals(type)){
            String json = bundle.getString("mediashop");
            if(!TextUtils.isEmpty(json)){
                mediaShopTable = JsonUtils.fromJson(json,MediaShopTable.class);
            }
        }
        else if("社区动态投诉".equals(type)){
            // date keeps the raw text for fragmentChange, while momentMsg receives the parsed
            // copy.
            date = bundle.getString("date");
            if(!TextUtils.isEmpty(date)) {
                momentMsg = JsonUtils.fromJson(date, MomentMsg.class);
            }
        }
        else if("商铺会员".equals(type)){
            date = bundle.getString("date");
        }
        else if("商铺无门槛券".equals(type)){
            date = bundle.getString("date");
        }
        else if("商铺满减券".equals(type)){
            date = bundle.getString("date");
        }
        else if("商铺流水".equals(type)){
            // For this type and the next two, groundBean comes from the "date" key rather than
            // from "groundbean".
            date = bundle.getString("date");
            if(!TextUtils.isEmpty(date)) {
                groundBean = JsonUtils.fromJson(date, GroundBean.class);
            }
        }
        else if("借阅记录".equals(type)){
            date = bundle.getString("date");
            if(!TextUtils.isEmpty(date)) {
                groundBean = JsonUtils.fromJson(date, GroundBean.class);
            }
        }
        else if("借阅管理".equals(type)){
            date = bundle.getString("date");
            if(!TextUtils.isEmpty(date)) {
                groundBean = JsonUtils.fromJson(date, GroundBean.class);
            }
        }
        else if("历史配送".equals(type)){
            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("我的卡券".equals(type)){
            // For "我的卡券", "虚拟资源", "franchisee" and "团购商品管理", groundBean is also parsed from the
            // "date" key, and date itself is left unchanged.
            String json = bundle.getString("date");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("虚拟资源".equals(type)){
            String json = bundle.getString("date");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }
        else if("问卷调查详情".equals(type)){
            String json = bundle.getString("date");
            if(!TextUtils.isEmpty(json)){
                groundActivity = JsonUtils.fromJson(json,GroundActivity.class);
            }
        }
        else if("问卷调查已发起".equals(type)){
            bundle.getString("date");
        }
        else if("问卷调查已参与".equals(type)){
            bundle.getString("date");
        }
        else if("加盟商服务".equals(type)){
            bundle.getString("date");
        }
        else if ("franchisee".equals(type)){
            String json = bundle.getString("date");
            if(!TextUtils.isEmpty(json)) {
                groundBean = JsonUtils.fromJson(json, GroundBean.class);
            }
        }
        else if("社区团购".equals(type)){
            date = bundle.getString("date");
            if(!TextUtils.isEmpty(date)) {
                groundBean = JsonUtils.fromJson(date, GroundBean.class);
            }
        }
        else if("社区问卷".equals(type)){
            date = bundle.getString("date");
            if(!TextUtils.isEmpty(date)) {
                groundBean = JsonUtils.fromJson(date, GroundBean.class);
            }
        }
        else if("商铺活动".equals(type)){
            date = bundle.getString("date");
        }
        else if("基础活动历史助力".equals(type)){
            date = bundle.getString("date");
        }
        else if("我的评审".equals(type)){
            date = bundle.getString("date");
        }
        else if("最新活动".equals(type)){
            date = bundle.getString("date");
        }
        else if("团购商品管理".equals(type)){
            String json = bundle.getString("date");
            if(!TextUtils.isEmpty(json)) {
                groundBean = JsonUtils.fromJson(json, GroundBean.class);
            }
        }
        else if("自习室套餐管理".equals(type)){
            // Reads the "shop" key into date, and fragmentChange hands it on to
            // ItemCreatManageFragment for this type.
            date = bundle.getString("shop");
        }
        else if("轮播图管理".equals(type)){
            // Reads the "gsbb" key into date, and "自习室订单" below does the same.
            date = bundle.getString("gsbb");
        }
        else if("自习室订单".equals(type)){
            date = bundle.getString("gsbb");
        }
        else if("活动参与记录".equals(type)){
            date = bundle.getString("date");
        }
        else if("联系客服".equals(type)){

        }
        else if("模板发布".equals(type)){

        }
        else if("拼团信息".equals(type)){

        }
        else if("我的拼团信息".equals(type)){

        }
        else {
            // Reached by any type not named above, for example "跑腿接单", "快递配送", "社区服务", "终端管理",
            // "我的资源", "我的投放", "功能墙" and "违规公示". The empty branches above exist so that their types
            // skip this "groundbean" parse.
            String json = bundle.getString("groundbean");
            if(!TextUtils.isEmpty(json)){
                groundBean = JsonUtils.fromJson(json,GroundBean.class);
            }
        }

    }

    @Override
    public void onDestroy() {
        // After the base teardown, this resets the dialog holder that init's getInstance(this)
        // call drew from.
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }
}
