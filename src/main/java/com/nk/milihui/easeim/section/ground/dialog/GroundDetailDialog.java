/*
 * Shows a full-height bottom sheet with the details of one ground: name, description, cover,
 * coordinates and delivery shop, all read from the GroundBean given to the constructor. Each tap
 * goes to another screen or dialog. Owner checks compare getGroundOwner() with
 * EnjoyshopApplication.getUsername2(), and only the owner can pick a new cover, open the
 * description editor or see the owner-only arrows and divider. Edits to description, longitude and
 * latitude come back through activityResultLauncher, which writes the new value into mGroundBean
 * and its view, so later intents serialize the edited bean. A picked cover goes from
 * selectCoverImageActivityResultLauncher through the handler into coverdatas, is displayed, and is
 * then uploaded by updateGroundCoverImage.
 */
package com.nk.milihui.easeim.section.ground.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HDialog.BaseBottomSheetDialog;
import com.nk.milihui.HDialog.DeliveryShopSelectDialog;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.DepositRecordActivity;
import com.nk.milihui.Rdrd_Mall.activity.GroundDevFundActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.easeim.section.ground.activity.GroundModifiyActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundDeliveryShopBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Bottom sheet that keeps one GroundBean for its whole life; result callbacks change that bean in
 * place instead of replacing it.
 */
public class GroundDetailDialog extends BaseBottomSheetDialog {

    private final String TAG = "GroundDetailDialog ";

    private View view;
    private TextView mTvClose;
    private CircleImageView mGroundCover;
    private TextView mTvGroundNickName;
    private TextView mGroundName;
    private TextView mGroundDes;
    private TextView mTvTitle;
    private TextView mIvCoverGoto;
    private TextView mIvDesGoto;
    private ArrowItemView aivGroundDevFund;
    private ArrowItemView aivGroundDalilyFund;
    private ArrowItemView aivReportManage;
    private ArrowItemView aivDeliveryShop;

    private TextView tvTitle;
    private View mVMemberDivider;

    private TextView etLongitude;
    private TextView etLatitude;
    private LinearLayout llLongitude;
    private LinearLayout llLatitude;
    private TextView tvLongitudeUp;
    private TextView tvLatitudeUp;

    /**
     * Set only by the constructor and dereferenced at once in onCreateView, so it must be non-null
     * before the view is created; every intent below serializes it at tap time, so each carries
     * the edits applied so far.
     */
    private GroundBean mGroundBean = null;
    private final List<Map<String, Object>> headdatas = new ArrayList<>();
    /**
     * Each entry is a map with a single "path" key for a chosen cover image; cleared when a new
     * pick result arrives, filled by the handler and read by updateGroundCoverImage.
     */
    private final List<Map<String, Object>> coverdatas = new ArrayList<>();

    /**
     * Last shop parsed from the selection dialog's reply; the confirm button reads it when pressed
     * and the server callback reads it again when the reply arrives, so both see whatever was
     * parsed last.
     */
    private GroundDeliveryShopBean groundDeliveryShopBean = null;

    /**
     * Rebuilt on every tap of the delivery shop row; held as a field so the server success
     * callback can dismiss the one that is showing.
     */
    private DeliveryShopSelectDialog groundSelectDialog = null;

    public GroundDetailDialog(GroundBean groundBean) {
        this.mGroundBean = groundBean;
    }

    @Override
    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container, so the findViewById calls below search from that root.
        view = inflater.inflate(R.layout.dialog_ground, container);
        //头部布局
        tvTitle = view.findViewById(R.id.tvTitle);
        // The title takes the raw name with no placeholder, so an empty name leaves the title
        // blank while mGroundName below shows placeholder text.
        tvTitle.setText(mGroundBean.getGroundName());
        mTvClose = view.findViewById(R.id.tvClose);


        aivGroundDevFund = view.findViewById(R.id.aivGroundDevFund);
        aivGroundDevFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener here first asks ClickUtil.isFastClick() and returns early when it
                // reports true, so a rapid repeat tap launches nothing a second time.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GroundDevFundActivity.class);
                Bundle bundle = new Bundle();
                // The fund screen gets the bean JSON under "groundbean"; the daily row uses
                // "groundBean" and the editor uses "ground", so each target reads its own key and
                // the spellings must stay as they are.
                bundle.putString("groundbean", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        aivGroundDalilyFund = view.findViewById(R.id.aivGroundDalilyFund);
        aivGroundDalilyFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), DepositRecordActivity.class);
                Bundle bundle = new Bundle();
                // DepositRecordActivity gets a fixed "type" string next to the bean, so the same
                // activity can be reused for this ground's daily records.
                bundle.putString("type", "grounddailydetail");
                bundle.putString("groundBean", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        mGroundCover = view.findViewById(R.id.ivCover);
        mGroundCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Taps from non-owners are ignored; for the owner the shared ImagePicker instance
                // is given a select limit of 1 before the grid opens.
                if (TextUtils.equals(mGroundBean.getGroundOwner(), EnjoyshopApplication.getUsername2())) {
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    // The reply goes to selectCoverImageActivityResultLauncher, which checks
                    // ImagePicker.RESULT_CODE_ITEMS, not RESULT_OK.
                    selectCoverImageActivityResultLauncher.launch(intent);
                }
            }
        });


        mIvCoverGoto = view.findViewById(R.id.ivCoverGoto);
        mIvCoverGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });


        mGroundName = view.findViewById(R.id.ground_name);
        mGroundName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });
        mGroundDes = view.findViewById(R.id.ground_des);
        mGroundDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Only the owner reaches the editor; modifyType 2 is sent with the bean, and the
                // reply lands in activityResultLauncher, whose "groundDescribe" case updates both
                // the bean and this view.
                if (TextUtils.equals(mGroundBean.getGroundOwner(), EnjoyshopApplication.getUsername2())) {
                    Intent intent = new Intent(getActivity(), GroundModifiyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("modifyType", 2);
                    bundle.putString("ground", JsonUtils.toJson(mGroundBean));
                    intent.putExtras(bundle);
                    activityResultLauncher.launch(intent);
                }
            }
        });
        mTvGroundNickName = view.findViewById(R.id.ground_community_name);

        aivReportManage = view.findViewById(R.id.aivReportManage);
        mIvDesGoto = view.findViewById(R.id.ivDesGoto);

        llLongitude = view.findViewById(R.id.llLongitude);
        llLatitude = view.findViewById(R.id.llLatitude);
        etLongitude = view.findViewById(R.id.etLongitude);
        etLatitude = view.findViewById(R.id.etLatitude);
        tvLongitudeUp = view.findViewById(R.id.tvLongitudeUp);
        tvLatitudeUp = view.findViewById(R.id.tvLatitudeUp);

        mVMemberDivider = view.findViewById(R.id.view_member_divider);

        // Computed once when the view is built, so the visibility settings below stay fixed for
        // the sheet's life, while the click handlers check ownership again on each tap.
        boolean isOwner = TextUtils.equals(mGroundBean.getGroundOwner(), EnjoyshopApplication.getUsername2());

        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // text instead of a blank line.
        mGroundName.setText(TextUtils.isEmpty(mGroundBean.getGroundName()) ? "暂无名称" : mGroundBean.getGroundName());
        mGroundDes.setText(TextUtils.isEmpty(mGroundBean.getGroundDescribe()) ? "暂无简介" : mGroundBean.getGroundDescribe());
        // The cover arrow becomes INVISIBLE for non-owners and keeps its space, while the
        // description arrow and the divider become GONE and collapse.
        mIvCoverGoto.setVisibility(isOwner ? View.VISIBLE : View.INVISIBLE);
        mIvDesGoto.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        mVMemberDivider.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        GlideUtils.load(getActivity(), mGroundBean.getGroundCover(), mGroundCover);
        if (TextUtils.equals(mGroundBean.getGroundOwner(), EnjoyshopApplication.getUsername2())) {

        } else {

        }

        // Shown through String.valueOf, e.g. 116.4 appears as "116.4"; after an edit, the callback
        // replaces it with the exact string the editor returned.
        etLongitude.setText(String.valueOf(mGroundBean.getGroundLongitude()));
        etLatitude.setText(String.valueOf(mGroundBean.getGroundLatitude()));


        // The longitude row and tvLongitudeUp both open the editor with modifyType 6, and the
        // latitude row and tvLatitudeUp both use 7; none of these four checks ownership, so any
        // user can open the coordinate editor from here.
        llLongitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GroundModifiyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 6);
                bundle.putString("ground", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                activityResultLauncher.launch(intent);

            }
        });
        llLatitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GroundModifiyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 7);
                bundle.putString("ground", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                activityResultLauncher.launch(intent);
            }
        });
        tvLongitudeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GroundModifiyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 6);
                bundle.putString("ground", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                activityResultLauncher.launch(intent);
            }
        });
        tvLatitudeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GroundModifiyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 7);
                bundle.putString("ground", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                activityResultLauncher.launch(intent);
            }
        });

        // Opens HuoDongInfoActivity with a fixed type string and the bean JSON under "groundbean",
        // the same key the fund row uses.
        aivReportManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "投诉管理");
                bundle.putString("groundbean", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });


        aivDeliveryShop = view.findViewById(R.id.aivDeliveryShop);
        // The label is set only when the station name is not ""; a null name also passes this
        // check, and setText shows null as empty text.
        if (!"".equals(mGroundBean.getCooperativeStationName())) {
            aivDeliveryShop.getTvContent().setText(mGroundBean.getCooperativeStationName());
        }

        aivDeliveryShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // A new selection dialog is built on every tap; its success callback receives the
                // chosen shop as a JSON string.
                groundSelectDialog = new DeliveryShopSelectDialog(mGroundBean, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String str) {

                        // Trimmed before parsing; the parsed bean's getGsbb().getShopName() is
                        // what the alert asks about and what the row shows after success.
                        groundDeliveryShopBean = JsonUtils.fromJson(str.trim(), GroundDeliveryShopBean.class);

                        // The negative button only closes the alert, so the selection dialog stays
                        // open and the user can pick another shop.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示信息")
                                .setMessage("是否选择" + groundDeliveryShopBean.getGsbb().getShopName() + "为合作驿站？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the current user name and the whole selected shop
                                        // bean as JSON to the server.
                                        TaskRequestInterface.groundCoStationManage(EnjoyshopApplication.getUsername2(), JsonUtils.toJson(groundDeliveryShopBean), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String error) {
                                                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String str) {
                                                // A reply containing "failback" is a failure whose
                                                // message comes before "##", e.g. "No such
                                                // shop##failback" splits into ["No such shop",
                                                // "failback"] and shows "No such shop"; any other
                                                // reply counts as success.
                                                if (str.trim().contains("failback")) {
                                                    String[] strings = str.trim().split("##");
                                                    ToastUtils.showSafeToast(getActivity(), strings[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(getActivity(), "设置成功");
                                                    // On success the row label changes and the selection
                                                    // dialog closes; mGroundBean's station name is not
                                                    // updated here, so intents opened later still carry
                                                    // the old name.
                                                    aivDeliveryShop.getTvContent().setText(groundDeliveryShopBean.getGsbb().getShopName());
                                                    if (groundSelectDialog != null) {
                                                        groundSelectDialog.dismiss();
                                                    }

                                                }
                                            }
                                        });
                                    }


                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                        alertDialog.show();
                        // Set after show(), so back and outside taps can't close the alert and the
                        // user must press one of its two buttons.
                        alertDialog.setCancelable(false);

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                // Shown on the host activity's support fragment manager with an empty tag, so more
                // than one copy can't be told apart by tag.
                groundSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });


        init();
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        return view;
    }

    private void init() {

    }

    /**
     * Prepares every path in coverdatas as a file and uploads them for this ground id; the handler
     * calls it each time it adds a path.
     */
    private void updateGroundCoverImage() {
        List<File> files = new ArrayList<>();

        // coverdatas is final and initialized, so only the empty case can occur; it shows a prompt
        // and sends nothing.
        if (coverdatas == null || coverdatas.size() == 0) {
            ToastUtils.showSafeToast(getActivity(), "请选择社区背景图");
            return;
        }
        for (Map<String, Object> tmap : coverdatas) {
            // RenameImage is called with the "cover" prefix and 60 as given; an empty result means
            // the image was rejected, and one rejected image stops the whole upload with no files
            // sent.
            String newImagePath = ImageUtil.RenameImage(tmap.get("path").toString(), "cover", 60);
            if ("".equals(newImagePath)) {
                ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                return;
            } else {
                files.add(new File(newImagePath));
            }
        }


        LogUtils.d("GroundUpdateImage：" + mGroundBean.getGroundId());
        // The reply follows the same "##" and "failback" rule as the delivery shop request; the
        // cover already shown in mGroundCover is left as is when the upload fails.
        TaskRequestInterface.GroundUpdateImage(mGroundBean.getGroundId(), files, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(String str) {
                if (str.trim().contains("failback")) {
                    String[] strings = str.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), strings[0]);
                } else {
                    ToastUtils.showSafeToast(getActivity(), "更新成功");
                }
            }
        });


    }

    // 修改回调内容
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                // Registered as a field initializer, so registration happens while the fragment is
                // being constructed, before it is created, as the Activity Result API requires.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK replies are read; the "type" extra picks the field to change
                    // and "content" carries the new value as a string, while unknown types fall
                    // through the switch unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String type = data.getExtras().get("type").toString();
                        switch (type) {
                            case "groundDescribe":
                                String groundDescribe = data.getExtras().get("content").toString();
                                mGroundBean.setGroundDescribe(groundDescribe);
                                mGroundDes.setText(groundDescribe);
                                break;
                            case "longitude":
                                String longitude = data.getExtras().get("content").toString();
                                // Double.valueOf parses the returned text, e.g. "116.40" is stored
                                // as 116.4 while the view shows "116.40"; text that isn't a number
                                // throws NumberFormatException.
                                mGroundBean.setGroundLongitude(Double.valueOf(longitude));
                                etLongitude.setText(longitude);
                                break;
                            case "latitude":
                                String latitude = data.getExtras().get("content").toString();
                                mGroundBean.setGroundLatitude(Double.valueOf(latitude));
                                etLatitude.setText(latitude);
                                break;

                        }

                    }
                }
            }
    );


    /**
     * The cover picker's launcher, registered as a field initializer for the same reason as
     * activityResultLauncher.
     */
    ActivityResultLauncher<Intent> selectCoverImageActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            // Needs the picker's own result code and a non-null intent; a
                            // cancelled pick leaves the old coverdatas and cover image untouched.
                            if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                                // Cleared first so only the new pick is sent to the server, not
                                // earlier picks.
                                if (coverdatas.size() != 0) {
                                    coverdatas.clear();
                                }
                                ArrayList<ImageItem> extra_result_items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                                for (int i = 0; i < extra_result_items.size(); i++) {
                                    ImageItem imageItem = extra_result_items.get(i);
                                    // Each path is posted to the handler instead of being handled
                                    // here, and each message causes one upload; with two items,
                                    // the first message uploads [a] and the second uploads [a, b].
                                    Message message = new Message();
                                    message.what = 0xbbbbbbbb;
                                    message.obj = imageItem.path;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });


    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and messages are handled on that thread after the result
     * callback returns.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Matches the what code posted by the picker callback; the path is recorded, shown
                // in the cover view at once, and then uploaded.
                case 0xbbbbbbbb:
                    Map<String, Object> tMap = new HashMap<>();
                    tMap.put("path", msg.obj.toString());
                    coverdatas.add(tMap);
                    GlideUtils.load(getActivity(), msg.obj.toString(), mGroundCover);
                    updateGroundCoverImage();
                    break;
                case 0xaaaaaaaa:

                    break;
            }
        }
    };

}
