/*
 * Builds a placement order for one video or image-and-text resource, shown either on TV screens or
 * in the app, and submits it as a media record. The resource and the TV/APP mode arrive through
 * the fragment arguments. init wires a chain of one-shot pickers: placement type, then level, then
 * a cascading address or a terminal, then a package and, for per-count TV, a daily time window.
 * Each picker writes its choice into the shared mediaRecord and then disables itself. On submit,
 * the user record is fetched again, checked for a ban, a consistent record and enough balance, and
 * only then is the record sent to the server.
 */
package com.nk.milihui.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.HBean.VipLevelBean;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.HzsAddressItem;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 投放类
 * 广告TV、APP
 */
public class AdvertisementFragment extends BaseFragment{
    private final String TAG = "AdvertisementFragment ";
    /**
     * Holds the screen title, which is one of two exact strings; init compares against them to
     * choose the TV flow or the APP flow.
     */
    private String mainType= "";

    EnjoyshopToolBar mToolBar;
    ArrowItemView aivMediaDisplayType,aivMediaLevel;
    LinearLayout llAddressSelect;
    ArrowItemView aivItemProvince,aivItemCity,aivItemArea,aivItemStreet,aivItemGround,aivItemMediaShop;
    ArrowItemView aivMediaDiaplayDate,aivMediaBuyPackage;
    TextView tvRechargePoint,tvRechargePointCost,tvSubmit;
    private VideoResourceBean videoResourceBean;
    /**
     * One field is shared by every picker. Each click replaces it, and every onSuccess dismisses
     * whatever dialog the field holds at that moment.
     */
    ItemSelectDialog itemSelectDialog = null;

    /**
     * The mode and the resource are also put into the arguments Bundle, with the resource
     * serialized as JSON. init reads them back from there, so a fragment rebuilt through the
     * no-argument constructor still gets its values.
     */
    public AdvertisementFragment(String mainType,VideoResourceBean videoResourceBean) {
        this.mainType = mainType;
        this.videoResourceBean = videoResourceBean;
        Bundle arguments = new Bundle();
        arguments.putString("type", mainType);
        arguments.putString("videoresource", JsonUtils.toJson(videoResourceBean));
        setArguments(arguments);
    }

    /**
     * This empty constructor is needed for the platform to recreate the fragment. Its state comes
     * only from the arguments that were saved earlier.
     */
    public AdvertisementFragment() {
    }
    /**
     * The order being built. The pickers fill it in step by step, the level and package dialogs
     * receive it as JSON, and submitTaskData sends it as JSON. It is final, so the whole screen
     * works on this one instance.
     */
    private final MediaRecord mediaRecord = new MediaRecord();


    /**
     * Zeroes the count, the days and both prices, blanks the package text and puts back the
     * default cost label. This returns the package part of the record to the "nothing bought"
     * state.
     */
    private void initBuyPackage() {
        mediaRecord.setRecordNums(0);
        mediaRecord.setRecordDays(0);
        mediaRecord.setTotalPrice(0.0);
        mediaRecord.setUnitPrice(0.0);
        aivMediaBuyPackage.getTvContent().setText("");
        tvRechargePointCost.setText("消耗");
    }

    /**
     * Uses the mode string as the toolbar title. submitTaskData turns the right button off while a
     * request is in flight and back on when it ends.
     */
    private void initToolbar() {
        mToolBar.setTitle(this.mainType);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Precondition: arguments must be present with both keys. These values overwrite any that
        // the constructor set, so the Bundle decides the state.
        mainType = getArguments().getString("type");
        videoResourceBean = JsonUtils.fromJson(getArguments().getString("videoresource"), VideoResourceBean.class);
        initToolbar();
        // TV mode lets the user choose between type 0, per count, and type 1, per day. APP mode
        // fixes type 2 at once.
        if ("广告投放TV".equals(this.mainType)){
            aivMediaDisplayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The type can be chosen only once. After a type is set, later clicks do
                    // nothing, and the row is also disabled further down.
                    if (mediaRecord.getRecordType()!=null)return;
                    itemSelectDialog = new ItemSelectDialog("mediarecordtype",
                            "", "选择投放类型",
                            null, getActivity(), new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            HzsAddressItem hzsAddressItem = JsonUtils.fromJson(json.trim(), HzsAddressItem.class);
                            // An id of 0 means per count. That mode needs a daily time window, so
                            // the date row is shown. An id of 1 means per day, which has no
                            // window, so the date row is hidden.
                            if (hzsAddressItem.getId() == 0) {
                                aivMediaDisplayType.getTvContent().setText("按次");
                                mediaRecord.setRecordType(0);
                                aivMediaDiaplayDate.setVisibility(View.VISIBLE);
                            }
                            if (1 == hzsAddressItem.getId()) {
                                aivMediaDisplayType.getTvContent().setText("按天");
                                mediaRecord.setRecordType(1);
                                aivMediaDiaplayDate.setVisibility(View.GONE);
                            }
                            itemSelectDialog.dismiss();
                            // Hiding the arrow and disabling the row lock this choice. The same
                            // lock follows every later picker.
                            aivMediaDisplayType.getIvArrow().setVisibility(View.GONE);
                            aivMediaDisplayType.setEnabled(false);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                    itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
                }
            });
        }else if ("广告投放APP".equals(this.mainType)){
            // APP placement always uses type 2, which is per count with no time window. The type
            // row is locked without showing any dialog.
            aivMediaDisplayType.getTvContent().setText("按次");
            mediaRecord.setRecordType(2);
            aivMediaDiaplayDate.setVisibility(View.GONE);
            aivMediaDisplayType.getIvArrow().setVisibility(View.GONE);
            aivMediaDisplayType.setEnabled(false);
        }
        // An empty video URL marks an image-and-text resource. The first entry of the
        // '#'-separated image list becomes the record's image, and the video URL is set to empty.
        // If that list is null or empty, no image or content is copied. A video resource uses its
        // cover, content and URL instead.
        if ("".equals(this.videoResourceBean.getVideourl())){
            String textimgurl = this.videoResourceBean.getTextimgurl();
            if (!"".equals(textimgurl) && textimgurl!=null){
                String[] strings = textimgurl.split("#");
                mediaRecord.setImgurl(strings[0]);
                mediaRecord.setContent(this.videoResourceBean.getVideocontent());
                mediaRecord.setVideourl("");
            }
        }else {
            mediaRecord.setImgurl(this.videoResourceBean.getVideocoverurl());
            mediaRecord.setContent(this.videoResourceBean.getVideocontent());
            mediaRecord.setVideourl(this.videoResourceBean.getVideourl());
        }
        //请求充值积分
        requestRechargePoint();
        // The address rows and the date row start hidden. The level picker shows the address rows,
        // and choosing per-count type shows the date row again.
        llAddressSelect.setVisibility(View.GONE);
        aivMediaDiaplayDate.setVisibility(View.GONE);
        aivMediaLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // A level can only be chosen after a type exists, because the dialog is given the
                // current record and the branch below depends on the type.
                if (mediaRecord.getRecordType()==null) return;
                itemSelectDialog = new ItemSelectDialog("mediarecordlevel",
                        JsonUtils.toJson(mediaRecord), "选择投放级别",
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        HzsAddressItem hzsAddressItem = JsonUtils.fromJson(json.trim(), HzsAddressItem.class);
                        // For per-count TV, ids 0 to 6 map to address levels. 0 and 6 both mean
                        // terminal ("mediashop"), 1 is province, 2 is city, 3 is area and 4 is
                        // street, and each of these shows the cascade rows down to its own level.
                        // 5 is community ("ground"), which shows only its own row. For example, id
                        // 3 sets "area" and shows province, city and area. Every branch clears
                        // mediaShopItem so the terminal must be picked again.
                        if (mediaRecord.getRecordType()==0) {
                            if (hzsAddressItem.getId() == 0) {
                                mediaRecord.setAddressLevel("mediashop");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.GONE);
                                aivItemCity.setVisibility(View.GONE);
                                aivItemArea.setVisibility(View.GONE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.VISIBLE);
                                aivMediaLevel.getTvContent().setText("终端");
                                mediaShopItem = null;
                            }
                            if (1 == hzsAddressItem.getId()) {
                                mediaRecord.setAddressLevel("province");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.VISIBLE);
                                aivItemCity.setVisibility(View.GONE);
                                aivItemArea.setVisibility(View.GONE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.GONE);
                                aivMediaLevel.getTvContent().setText("省级");
                                mediaShopItem = null;
                            }
                            if (2 == hzsAddressItem.getId()) {
                                mediaRecord.setAddressLevel("city");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.VISIBLE);
                                aivItemCity.setVisibility(View.VISIBLE);
                                aivItemArea.setVisibility(View.GONE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.GONE);
                                aivMediaLevel.getTvContent().setText("市级");
                                mediaShopItem = null;
                            }
                            if (3 == hzsAddressItem.getId()) {
                                mediaRecord.setAddressLevel("area");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.VISIBLE);
                                aivItemCity.setVisibility(View.VISIBLE);
                                aivItemArea.setVisibility(View.VISIBLE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.GONE);
                                aivMediaLevel.getTvContent().setText("区县级");
                                mediaShopItem = null;
                            }
                            if (4 == hzsAddressItem.getId()) {
                                mediaRecord.setAddressLevel("street");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.VISIBLE);
                                aivItemCity.setVisibility(View.VISIBLE);
                                aivItemArea.setVisibility(View.VISIBLE);
                                aivItemStreet.setVisibility(View.VISIBLE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.GONE);
                                aivMediaLevel.getTvContent().setText("乡镇街道级");
                                mediaShopItem = null;
                            }
                            if (5 == hzsAddressItem.getId()) {
                                mediaRecord.setAddressLevel("ground");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.GONE);
                                aivItemCity.setVisibility(View.GONE);
                                aivItemArea.setVisibility(View.GONE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.VISIBLE);
                                aivItemMediaShop.setVisibility(View.GONE);
                                aivMediaLevel.getTvContent().setText("社区级");
                                mediaShopItem = null;
                            }
                            if (6 == hzsAddressItem.getId()) {
                                mediaRecord.setAddressLevel("mediashop");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.GONE);
                                aivItemCity.setVisibility(View.GONE);
                                aivItemArea.setVisibility(View.GONE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.VISIBLE);
                                aivMediaLevel.getTvContent().setText("终端");
                                mediaShopItem = null;
                            }
                        }else if (1==mediaRecord.getRecordType()){
                            if (hzsAddressItem.getId()==0){
                                mediaRecord.setAddressLevel("mediashop");
                                llAddressSelect.setVisibility(View.VISIBLE);
                                aivItemProvince.setVisibility(View.GONE);
                                aivItemCity.setVisibility(View.GONE);
                                aivItemArea.setVisibility(View.GONE);
                                aivItemStreet.setVisibility(View.GONE);
                                aivItemGround.setVisibility(View.GONE);
                                aivItemMediaShop.setVisibility(View.VISIBLE);
                                aivMediaLevel.getTvContent().setText("终端");
                                mediaShopItem = null;
                            }

                        }
                        itemSelectDialog.dismiss();
                        aivMediaLevel.getIvArrow().setVisibility(View.GONE);
                        aivMediaLevel.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The shared title field is filled from the row's own label just before it is
                // used, so a value left by an earlier picker does not matter.
                title = aivItemProvince.getTvTitle().getText().toString();
                // Provinces are requested with parent "0". Each lower picker passes the code of
                // the level above it: city uses the province code, area uses the city code, and
                // street uses the area code.
                itemSelectDialog = new ItemSelectDialog("province",  "0", title,
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        provinceItem = JsonUtils.fromJson(json.trim(), HzsAddressItem.class);
                        aivItemProvince.getTvContent().setText(provinceItem.getName());
                        // The address code and name are copied into the record only when this row
                        // is the chosen placement level. Higher rows only narrow down the choices
                        // for the rows below.
                        if ("province".equals(mediaRecord.getAddressLevel())){
                            mediaRecord.setAddressCode(provinceItem.getCode());
                            mediaRecord.setAddressName(provinceItem.getName());
                        }
                        // A new province makes every lower choice stale, so all lower items and
                        // their texts are cleared. The city, area and street pickers below clear
                        // only the levels under themselves.
                        cityItem = null;
                        areaItem = null;
                        streetItem = null;
                        groundItem = null;
                        mediaShopItem = null;
                        aivItemCity.getTvContent().setText("");
                        aivItemArea.getTvContent().setText("");
                        aivItemStreet.getTvContent().setText("");
                        aivItemGround.getTvContent().setText("");
                        aivItemMediaShop.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                        aivItemProvince.getIvArrow().setVisibility(View.GONE);
                        aivItemProvince.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                title = aivItemCity.getTvTitle().getText().toString();
                // A city needs a province code to search within. Without one, the handler shows a
                // toast and opens no dialog.
                if (provinceItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择省份");
                    return;
                }
                itemSelectDialog = new ItemSelectDialog("city", String.valueOf(provinceItem.getCode()), title,
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        cityItem = JsonUtils.fromJson(json.trim(), HzsAddressItem.class);
                        aivItemCity.getTvContent().setText(cityItem.getName());
                        if ("city".equals(mediaRecord.getAddressLevel())){
                            mediaRecord.setAddressCode(cityItem.getCode());
                            mediaRecord.setAddressName(cityItem.getName());
                        }
                        areaItem = null;
                        streetItem = null;
                        groundItem = null;
                        mediaShopItem = null;
                        aivItemArea.getTvContent().setText("");
                        aivItemStreet.getTvContent().setText("");
                        aivItemGround.getTvContent().setText("");
                        aivItemMediaShop.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                        aivItemCity.getIvArrow().setVisibility(View.GONE);
                        aivItemCity.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                title = aivItemArea.getTvTitle().getText().toString();
                // An area needs both a province and a city to be chosen first.
                if (provinceItem == null || cityItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择省市");
                    return;
                }
                itemSelectDialog = new ItemSelectDialog("area", String.valueOf(cityItem.getCode()), title,
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        areaItem = JsonUtils.fromJson(json.trim(), HzsAddressItem.class);
                        aivItemArea.getTvContent().setText(areaItem.getName());
                        if ("area".equals(mediaRecord.getAddressLevel())){
                            mediaRecord.setAddressCode(areaItem.getCode());
                            mediaRecord.setAddressName(areaItem.getName());
                        }
                        streetItem = null;
                        groundItem = null;
                        mediaShopItem = null;
                        aivItemStreet.getTvContent().setText("");
                        aivItemGround.getTvContent().setText("");
                        aivItemMediaShop.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                        aivItemArea.getIvArrow().setVisibility(View.GONE);
                        aivItemArea.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                title = aivItemStreet.getTvTitle().getText().toString();
                // A street needs the province, city and area to be chosen first. Its search uses
                // the area code.
                if (provinceItem == null || cityItem == null || areaItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择省市县区");
                    return;
                }
                itemSelectDialog = new ItemSelectDialog("street", String.valueOf(areaItem.getCode()), title,
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        streetItem = JsonUtils.fromJson(json.trim(), HzsAddressItem.class);
                        aivItemStreet.getTvContent().setText(streetItem.getName());
                        if ("street".equals(mediaRecord.getAddressLevel())){
                            mediaRecord.setAddressCode(streetItem.getCode());
                            mediaRecord.setAddressName(streetItem.getName());
                        }
                        groundItem = null;
                        mediaShopItem = null;
                        aivItemGround.getTvContent().setText("");
                        aivItemMediaShop.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                        aivItemStreet.getIvArrow().setVisibility(View.GONE);
                        aivItemStreet.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The community list is not tied to the province cascade. It opens with an empty
                // key, and the group id becomes the address code when the level is "ground".
                itemSelectDialog = new ItemSelectDialog("ground",  "", "选择社区投放",
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        groundItem = JsonUtils.fromJson(json.trim(), GroundGuanZhuBean.class);
                        aivItemGround.getTvContent().setText(groundItem.getGroundName());
                        if ("ground".equals(mediaRecord.getAddressLevel())){
                            mediaRecord.setAddressCode(groundItem.getGroundId());
                            mediaRecord.setAddressName(groundItem.getGroundName());
                        }
                        itemSelectDialog.dismiss();
                        aivItemGround.getIvArrow().setVisibility(View.GONE);
                        aivItemGround.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemMediaShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Terminals are listed under the current username2. The key string is passed
                // exactly as written. The terminal's media code becomes the address code when the
                // level is "mediashop".
                itemSelectDialog = new ItemSelectDialog("mideashop",  EnjoyshopApplication.getUsername2(), "选择终端投放",
                        null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        mediaShopItem = JsonUtils.fromJson(json.trim(), MediaShopTable.class);
                        aivItemMediaShop.getTvContent().setText(mediaShopItem.getShopName());
                        if ("mediashop".equals(mediaRecord.getAddressLevel())){
                            mediaRecord.setAddressCode(mediaShopItem.getMediaCode());
                            mediaRecord.setAddressName(mediaShopItem.getShopName());
                        }
                        itemSelectDialog.dismiss();
                        aivItemMediaShop.getIvArrow().setVisibility(View.GONE);
                        aivItemMediaShop.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivMediaBuyPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // A package depends on the type, which sets the dialog title and the units.
                // Per-count TV also needs a level and an address code first. The empty-string
                // checks catch only values that are exactly empty.
                if (mediaRecord.getRecordType()==null)return;
                if (mediaRecord.getRecordType()==0){
                    title = "TV展示次数";
                    if ("".equals(mediaRecord.getAddressLevel()) || "".equals(mediaRecord.getAddressCode())){
                        ToastUtils.showSafeToast(getActivity(), "请选择投放级别");
                        return;
                    }
                }else if (1 == mediaRecord.getRecordType()){
                    title = "TV展示天数";
                }else if (2 == mediaRecord.getRecordType()){
                    title = "APP展示次数";
                }

                // A terminal-level order needs a terminal to be picked. Per-day orders at any
                // other level are refused, because per-day supports terminals only.
                if ("mediashop".equals(mediaRecord.getAddressLevel())){
                    if (mediaShopItem == null){
                        ToastUtils.showSafeToast(getActivity(), "请先选择终端");
                        return;
                    }
                }else if (1 == mediaRecord.getRecordType()){
                    if (mediaShopItem == null){
                        ToastUtils.showSafeToast(getActivity(), "按天投放仅支持终端投放");
                        return;
                    }
                }
                // The dialog gets the current record as JSON plus the chosen terminal, which may
                // be null, so it can offer matching packages.
                itemSelectDialog = new ItemSelectDialog("buypackage",
                        JsonUtils.toJson(mediaRecord), title,
                        mediaShopItem, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        VipLevelBean vipLevelBean = JsonUtils.fromJson(json.trim(), VipLevelBean.class);
                        // Per count: the package limit becomes the number of plays, days are set
                        // to 0, and both prices are taken from the package. If the chosen terminal
                        // belongs to the current user, the total is set to 0 and the label shows
                        // "0".
                        if (mediaRecord.getRecordType()==0) {
                            mediaRecord.setRecordNums(vipLevelBean.getVipLimit());
                            mediaRecord.setRecordDays(0);
                            mediaRecord.setTotalPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipPrice()));
                            mediaRecord.setUnitPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipUnitprice()));
                            aivMediaBuyPackage.getTvContent().setText(vipLevelBean.getVipLimit() + "次");
                            if (mediaShopItem != null && mediaShopItem.getShopOwner().equals(EnjoyshopApplication.getUsername2())) {
                                tvRechargePointCost.setText("0");
                                mediaRecord.setTotalPrice(0.0);
                            } else {
                                tvRechargePointCost.setText(vipLevelBean.getVipPrice() + "元");
                            }
                        }else if (1 == mediaRecord.getRecordType()){
                            // Per day: the start time is now, and the end time is the start plus
                            // the limit in days. The 24L literal makes the product a long. For
                            // example, a limit of 7 adds 7×86,400,000 = 604,800,000 ms. Plays are
                            // 0 and days equal the limit, which is what the submit check for type
                            // 1 requires.
                            long l = new Date().getTime();
                            mediaRecord.setRecordStartTime(l);
                            l+= vipLevelBean.getVipLimit()*24L*60*60*1000;
                            mediaRecord.setRecordEndTime(l);
                            mediaRecord.setTotalPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipPrice()));
                            mediaRecord.setRecordDays(vipLevelBean.getVipLimit());
                            mediaRecord.setRecordNums(0);
                            mediaRecord.setUnitPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipUnitprice()));
                            aivMediaBuyPackage.getTvContent().setText(vipLevelBean.getVipLimit() + "天");
                            if (mediaShopItem != null && mediaShopItem.getShopOwner().equals(EnjoyshopApplication.getUsername2())) {
                                tvRechargePointCost.setText("0");
                                mediaRecord.setTotalPrice(0.0);
                            } else {
                                tvRechargePointCost.setText(vipLevelBean.getVipPrice() + "元");
                            }
                            // When gsbb is set, the per-day total is forced to 0 while the unit
                            // price is kept. The cost label then shows "0".
                            if (gsbb!=null){
                                mediaRecord.setTotalPrice(0.0);
                                mediaRecord.setUnitPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipUnitprice()));
                                tvRechargePointCost.setText("0");
                            }
                        }else if (2 == mediaRecord.getRecordType()){
                            // APP: the start time is set to now so the submit time check passes,
                            // since APP has no date picker. Plays equal the limit, days are 0, and
                            // the full package price is always shown, with no owner discount.
                            mediaRecord.setRecordStartTime(new Date().getTime());
                            mediaRecord.setRecordNums(vipLevelBean.getVipLimit());
                            mediaRecord.setRecordDays(0);
                            mediaRecord.setTotalPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipPrice()));
                            mediaRecord.setUnitPrice(NumUtils.decimalPointExchange(vipLevelBean.getVipUnitprice()));
                            aivMediaBuyPackage.getTvContent().setText(vipLevelBean.getVipLimit() + "次");
                            tvRechargePointCost.setText(vipLevelBean.getVipPrice() + "元");
                        }
                        itemSelectDialog.dismiss();
                        aivMediaBuyPackage.getIvArrow().setVisibility(View.GONE);
                        aivMediaBuyPackage.setEnabled(false);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivMediaDiaplayDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The time window exists only for per-count TV, so a click for any other type does
                // nothing. It also needs a level and an address first.
                if (mediaRecord.getRecordType() == 0) {
                    title = "按次投放";
                    if ("".equals(mediaRecord.getAddressLevel()) || "".equals(mediaRecord.getAddressCode())) {
                        ToastUtils.showSafeToast(getActivity(), "请选择投放级别");
                        return;
                    }
                    itemSelectDialog = new ItemSelectDialog("displaytime",
                            "0",title , null, getActivity(), new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            SelectDateBean selectDateBean = JsonUtils.fromJson(json.trim(), SelectDateBean.class);
                            // The chosen start and end are stored through intValue(). The row text
                            // puts the hour parts returned by RdrdTime.getTv between "每日" and
                            // ":00--" ... ":00".
                            mediaRecord.setRecordStartTime(selectDateBean.getYuYueStart().intValue());
                            mediaRecord.setRecordEndTime(selectDateBean.getYuYueEnd().intValue());
                            String richengRange = RdrdTime.getTv(selectDateBean.getYuYueStart(), "hour") + ":00--" +
                                    RdrdTime.getTv(selectDateBean.getYuYueEnd(), "hour")+":00";
                            aivMediaDiaplayDate.getTvContent().setText("每日"+richengRange);
                            itemSelectDialog.dismiss();
                            aivMediaDiaplayDate.getIvArrow().setVisibility(View.GONE);
                            aivMediaDiaplayDate.setEnabled(false);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                    itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The user record is fetched again at submit time, so the ban state and the
                // balance are current. It is also stored as the application's login record.
                CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // A reply containing "failback" ends the submit with no message shown.
                        if (json.trim().contains("failback"))return;
                        Sys_login sys_login = JsonUtils.fromJson(json, Sys_login.class);
                        EnjoyshopApplication.getApplicationInstance().setSysLogin(sys_login);
                        //判断是不是被封了
                        if (sys_login.getUnsealtime() != null) {
                            // A ban is active while the unseal time is in the future. For example,
                            // an unseal time one hour ahead gives lg = 3,600,000, which is greater
                            // than 0, so the submit is refused.
                            long l = new Date().getTime();
                            long lg = sys_login.getUnsealtime().getTime() - l;
                            if (lg > 0) {
                                ToastUtils.showSafeToast(getActivity(), "当前账号已被封禁");
                                return;
                            }
                        }
                        // Before validation, the id is cleared and the owner, the resource id,
                        // state 0 and a display count of 0 are filled in. These server-side fields
                        // are set the same way on every attempt.
                        mediaRecord.setRecordId("");
                        mediaRecord.setRecordUser(sys_login.getUsername());
                        mediaRecord.setVideoResourceId(videoResourceBean.getVideoid());
                        mediaRecord.setRecordState(0);
                        mediaRecord.setDisplayNums(0);
                        // The order is refused only when both times are still 0. For per-count TV
                        // this means no time window was picked. Types 1 and 2 get their start time
                        // from the package step.
                        if (mediaRecord.getRecordStartTime() == 0 && mediaRecord.getRecordEndTime() == 0) {
                            ToastUtils.showSafeToast(getActivity(), "投放时间有误");
                            return;
                        }
                        if ("".equals(mediaRecord.getAddressLevel())) {
                            ToastUtils.showSafeToast(getActivity(), "投放级别有误");
                            return;
                        }
                        if ("".equals(mediaRecord.getAddressCode()) || "".equals(mediaRecord.getAddressName())) {
                            ToastUtils.showSafeToast(getActivity(), "投放区域有误");
                            return;
                        }
                        // Counts and days must match the type. Types 0 and 2 need plays greater
                        // than 0 and days of 0 or less. Type 1 needs days greater than 0 and plays
                        // of 0 or less. These are the values the package step writes.
                        if (mediaRecord.getRecordType() == 0) {
                            if (mediaRecord.getRecordNums() <= 0 ||
                                    mediaRecord.getRecordDays() > 0) {
                                ToastUtils.showSafeToast(getActivity(), "投放次数有误");
                                return;
                            }
                        } else if (1 == mediaRecord.getRecordType()) {
                            if (mediaRecord.getRecordNums() > 0 ||
                                    mediaRecord.getRecordDays() <= 0) {
                                ToastUtils.showSafeToast(getActivity(), "投放天数有误");
                                return;
                            }
                        } else if (2 == mediaRecord.getRecordType()) {
                            if (mediaRecord.getRecordNums() <= 0 ||
                                    mediaRecord.getRecordDays() > 0) {
                                ToastUtils.showSafeToast(getActivity(), "投放次数有误");
                                return;
                            }
                        }
                        // Both the balance and the total pass through
                        // NumUtils.decimalPointExchange before they are compared. A free order
                        // with a total of 0 passes for any balance that is not negative.
                        if (NumUtils.decimalPointExchange(sys_login.getRechargepoint()) <
                                NumUtils.decimalPointExchange(mediaRecord.getTotalPrice())) {
                            ToastUtils.showSafeToast(getActivity(), "充值余额不足，请充值后使用");
                            return;
                        }
                        // The loading dialog is shown first. Any exception while showing it is
                        // ignored so the submission can go ahead.
                        loadingDialog = LoadingDialog.getInstance(getActivity());
                        try {
                            loadingDialog.setMessage("投放中");
                            loadingDialog.dialogShow();
                        } catch (Exception e) {
                        }
                        // The actual request starts 500 ms later through UIUtils.postTaskDelay.
                        // The loading dialog is already showing by then.
                        UIUtils.postTaskDelay(() -> submitTaskDelayed(), 500);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                    }
                });

            }

            private void submitTaskDelayed() {
                submitTaskData();
            }
        });
    }
    private LoadingDialog loadingDialog = null;
    private GroundShopBasicBean gsbb = null;


    private void submitTaskData() {
        // The right button stays disabled until the request ends. Both callbacks below turn it
        // back on.
        mToolBar.getRightButton().setEnabled(false);
        TaskRequestInterface.MediaRecordCreatTask(JsonUtils.toJson(mediaRecord), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The dialog is dismissed and the button re-enabled before the reply is checked,
                // so every outcome leaves the screen usable.
                if (loadingDialog != null) loadingDialog.dismiss();
                mToolBar.getRightButton().setEnabled(true);
                // Replies are checked in this order: a "failback" substring, then the exact word
                // "duplicate", then the exact word "excess". Any other reply counts as success and
                // closes the activity.
                if (json.trim().contains("failback")) {
                    ToastUtils.showSafeToast(getActivity(), "提交失败，请稍后重试");
                    return;
                }
                if ("duplicate".equals(json.trim())){
                    ToastUtils.showSafeToast(getActivity(), "该资源已投放，请勿重复投放");
                    return;
                }
                if ("excess".equals(json.trim())){
                    ToastUtils.showSafeToast(getActivity(), "投放失败，同时在投资源数需不大于3条");
                    return;
                }
                ToastUtils.showSafeToast(getActivity(), "提交成功");
                getActivity().finish();

            }

            @Override
            public void onError(String error) {
                if (loadingDialog != null) loadingDialog.dismiss();
                mToolBar.getRightButton().setEnabled(true);
                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
            }
        });
    }

    //充值积分
    double rechargePoint = 0L;
    /**
     * Shows the raw reply text as the balance and also parses it into rechargePoint. A "failback"
     * reply leaves both unchanged, and a reply that is not numeric makes Double.valueOf throw.
     */
    private void requestRechargePoint() {
        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json.trim().contains("failback")) return;
                tvRechargePoint.setText(json);
                rechargePoint = Double.valueOf(json.trim());
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * A shared dialog title. The pickers that use it set it just before opening their dialog.
     */
    String title = "";

    /**
     * 选择的投放等级
     */
    private HzsAddressItem provinceItem = null;
    /**
     * The cascade selections are kept apart from mediaRecord. They serve as parents for the lower
     * pickers and are cleared when a higher level changes.
     */
    private HzsAddressItem cityItem = null;
    private HzsAddressItem areaItem = null;
    private HzsAddressItem streetItem = null;
    private GroundGuanZhuBean groundItem = null;
    /**
     * The chosen terminal. The package step requires it, it is passed to the package dialog, and
     * an owner match with the current user makes the order free.
     */
    private MediaShopTable mediaShopItem = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    /**
     * Binds every row and label from the layout. init uses all of these fields, so they must be
     * bound before init runs.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        aivMediaDisplayType = findViewById(R.id.aiv_media_display_type);
        aivMediaLevel = findViewById(R.id.aiv_media_level);
        llAddressSelect = findViewById(R.id.ll_address_select);
        aivItemProvince = findViewById(R.id.aiv_item_province);
        aivItemCity = findViewById(R.id.aiv_item_city);
        aivItemArea = findViewById(R.id.aiv_item_area);
        aivItemStreet = findViewById(R.id.aiv_item_street);
        aivItemGround = findViewById(R.id.aiv_item_ground);
        aivItemMediaShop = findViewById(R.id.aiv_item_media_shop);
        aivMediaDiaplayDate = findViewById(R.id.aiv_media_diaplay_date);
        aivMediaBuyPackage = findViewById(R.id.aiv_media_buy_package);
        tvRechargePoint = findViewById(R.id.tv_recharge_point);
        tvRechargePointCost = findViewById(R.id.tv_recharge_point_cost);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance held by LoadingDialog, which getInstance returned during
        // submit, so it is not kept after this fragment is destroyed.
        LoadingDialog.setInstanceNull();
    }

    /**
     * Nothing is loaded lazily here. All setup happens in init.
     */
    @Override
    public void lazyInit() {
    }
}
