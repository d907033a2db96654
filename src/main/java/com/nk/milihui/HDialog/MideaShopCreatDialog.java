/*
 * Builds a bottom-sheet form for creating a media shop: the user picks one cover image, types a
 * name and an introduction, and picks opening and closing hours, a TV size and a TV ratio. The
 * picker listeners write their results into fields on this dialog. The image picker's result goes
 * through a Handler into coverdatas and the cover preview. The create button checks the cover, the
 * name and the introduction, then calls onCreateMediaShop. That method copies the fields into a
 * MediaShopTable, serializes it to JSON and renames the cover files, then hands both to
 * TaskRequestInterface.mediaShopCreat under a loading dialog. On success it notifies the caller's
 * HzsResultCallback and closes.
 */
package com.nk.milihui.HDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPickerDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.NumberPickerDialog;
import com.github.gzuliyujiang.wheelview.contract.ItemFormatter;

/**
 * The caller's HzsResultCallback gets onSuccess("success") only after the server accepts the shop;
 * a failed or rejected request never reaches it.
 */
public class MideaShopCreatDialog extends BaseBottomSheetDialog implements OnNumberPickedListener {
    private final String TAG = "GroundCreatDialog ";
    private View view;
    private LinearLayout llGroundCover;
    private CircleImageView civGroundCover;
    private String mCoverPos;
    /**
     * Each entry is a map whose "path" key holds a local image path. The handler fills it and
     * onCreateMediaShop reads it back; an empty list blocks submission.
     */
    private final List<Map<String, Object>> coverdatas = new ArrayList<>();

    private TextView mTvCreate;
    private EditText mEtCreateName;
    private DataEditTextView mEtCreateDes;
    private ArrowItemView aivShopOpenTime, aivShopCloseTime,
            aivShopTvSize,aivShopTvRatio;

    private final HzsResultCallback callback;

    /**
     * 0 also means "not chosen yet" in the picker checks, so a close time of 0 lets any opening
     * hour through.
     */
    private int openTime = 0, closeTime = 0;
    private int tvSize = 0;
    /**
     * Unset values stay at 0 and "" and are sent that way, because the create button does not
     * require them.
     */
    private String tvRatio = "";

    private TextView mTvInvite;

    public MideaShopCreatDialog(HzsResultCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_creat_mediashop, container);
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        // In every click handler here, a tap does nothing when ClickUtil.isFastClick reports a
        // fast click, so quick repeated taps do not open two pickers or send two requests.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    dismiss();
                }
            }
        });
        /*
         *封面选择
         */
        llGroundCover = view.findViewById(R.id.ll_ground_cover);
        civGroundCover = view.findViewById(R.id.civ_ground_cover);
        llGroundCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    // The limit of 1 set on the shared ImagePicker keeps the result to one image,
                    // so coverdatas ends up with a single cover.
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    selectCoverImageActivityResultLauncher.launch(intent);
                }
            }
        });

        mTvCreate = view.findViewById(R.id.dialog_detail_create);
        mEtCreateName = view.findViewById(R.id.dialog_detail_shopname);
        mEtCreateDes = view.findViewById(R.id.dialog_detail_shopdes);
        mTvInvite = view.findViewById(R.id.dialog_detail_invite);
        TextView tvDesNum = view.findViewById(R.id.tv_des_num);
        TextView tvNameNum = view.findViewById(R.id.tv_name_num);
        mEtCreateDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the plain character count of the whole text and is refreshed
                // after each edit.
                tvDesNum.setText(mEtCreateDes.getText().toString().length() + "");
            }
        });

        mEtCreateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mEtCreateName.getText().toString();
                tvNameNum.setText(str.length() + "");
            }
        });
        aivShopOpenTime = view.findViewById(R.id.aiv_shop_open_time);
        aivShopCloseTime = view.findViewById(R.id.aiv_shop_close_time);

        aivShopTvSize = view.findViewById(R.id.aiv_shop_tv_size);

        aivShopTvRatio = view.findViewById(R.id.aiv_shop_tv_ratio);
        /*
         *设置时间
         */
        aivShopOpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    //初始化对话框
                    NumberPickerDialog dialog = new NumberPickerDialog(getActivity());

                    // 设置数字选择监听器
                    dialog.setOnNumberPickedListener(new OnNumberPickedListener() {
                        @Override
                        public void onNumberPicked(int position, Number item) {
                            LogUtils.d("aivShopOpenTime position:" + position + "   item:" + item.toString());
                            // An opening hour is accepted only if it is before the chosen closing
                            // hour, or if no closing hour is set yet. With closeTime 20, picking 8
                            // is stored, but picking 21 shows the error toast and leaves openTime
                            // unchanged.
                            if (item.intValue() < closeTime || closeTime == 0) {
                                openTime = item.intValue();
                                aivShopOpenTime.getTvContent().setText(item.toString() + "点");
                            } else {
                                ToastUtils.showSafeToast(getActivity(), "开店时间异常");

                            }

                        }

                    });

                    // 监听选择
                    dialog.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int position, Number item) {
                            // While the wheel turns, the dialog's value view mirrors the item text
                            // at the current position, before the user confirms.
                            dialog.getValueView().setText(dialog.getDataProvider().getItemText(position));
                        }
                    });

                    // 设置数字格式转换
                    dialog.setItemFormatter(new ItemFormatter() {
                        @NonNull
                        @Override
                        public String formatItem(@NonNull Object item) {
                            // The wheel shows "8 点" with a space, while the picked value is
                            // written to the row as "8点".
                            return item.toString() + " 点";
                        }
                    });

                    // The wheel covers hours 0 through 24 in steps of 1 and starts on 8.
                    dialog.setRange(0, 24, 1);
                    dialog.setDefaultValue(8);

                    dialog.setTitle("时间选择");
                    dialog.show();
                }
            }
        });
        aivShopCloseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    //初始化对话框
                    NumberPickerDialog dialog = new NumberPickerDialog(getActivity());

                    // 设置数字选择监听器
                    dialog.setOnNumberPickedListener(new OnNumberPickedListener() {
                        @Override
                        public void onNumberPicked(int position, Number item) {
                            LogUtils.d("aivShopCloseTime position:" + position + "   item:" + item.toString());
                            // The closing hour must be strictly later than openTime. With openTime
                            // 8, picking 8 is rejected and 20 is stored. With openTime still 0,
                            // any hour above 0 is accepted.
                            if (item.intValue() > openTime) {
                                closeTime = item.intValue();
                                aivShopCloseTime.getTvContent().setText(item.toString() + "点");
                            } else {
                                ToastUtils.showSafeToast(getActivity(), "闭店时间异常");

                            }
                        }

                    });

                    // 监听选择
                    dialog.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int position, Number item) {
                            dialog.getValueView().setText(dialog.getDataProvider().getItemText(position));
                        }
                    });

                    // 设置数字格式转换
                    dialog.setItemFormatter(new ItemFormatter() {
                        @NonNull
                        @Override
                        public String formatItem(@NonNull Object item) {
                            return item.toString() + " 点";
                        }
                    });

                    dialog.setRange(0, 24, 1);
                    // Same 0 to 24 range as the opening picker, but it starts on 20.
                    dialog.setDefaultValue(20);

                    dialog.setTitle("时间选择");
                    dialog.show();
                }
            }
        });
        aivShopTvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    NumberPickerDialog dialog = new NumberPickerDialog(getActivity());

                    // 设置数字选择监听器
                    dialog.setOnNumberPickedListener(new OnNumberPickedListener() {
                        @Override
                        public void onNumberPicked(int position, Number item) {
                            LogUtils.d("aivShopOpenTime position:" + position + "   item:" + item.toString());
                            // Any size is accepted; the only limit is the wheel's range.
                            tvSize = item.intValue();
                            aivShopTvSize.getTvContent().setText(tvSize + "寸");
                        }

                    });
                    // 监听选择
                    dialog.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int position, Number item) {
                            dialog.getValueView().setText(dialog.getDataProvider().getItemText(position));
                        }
                    });

                    // 设置数字格式转换
                    dialog.setItemFormatter(new ItemFormatter() {
                        @NonNull
                        @Override
                        public String formatItem(@NonNull Object item) {
                            return item.toString() + " 寸";
                        }
                    });

                    // Sizes run from 30 to 200 in steps of 1, with 46 as the starting value.
                    dialog.setRange(30, 200, 1);
                    dialog.setDefaultValue(46);
                    dialog.setTitle("TV尺寸");
                    dialog.show();
                }
            }
        });
        aivShopTvRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    List<String> list = new ArrayList<>();
                    list.add("16:9");
                    list.add("4:3");
                    OptionPickerDialog dialog = new OptionPickerDialog(getActivity());
                    dialog.setTitle("TV长宽比");
                    dialog.setWheelHeight(140);
                    dialog.setData(list);
                    dialog.setDefaultPosition(0);
                    dialog.setOnOptionPickedListener(new OnOptionPickedListener() {

                        @Override
                        public void onOptionPicked(int position, Object item) {
                            LogUtils.d("onOptionPicked position:" + position + "   item:" + item.toString());
                            // The chosen label, "16:9" or "4:3", is kept as the string that is
                            // later sent as the screen ratio.
                            tvRatio = item.toString();
                            aivShopTvRatio.getTvContent().setText(tvRatio + "");
                        }

                    });
                    OptionWheelLayout wheelView = dialog.getWheelLayout();
                    wheelView.setIndicatorEnabled(false);
                    wheelView.setTextColor(getResources().getColor(R.color.textColorSecondaryDark));
                    wheelView.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
                    // The size is 14 scaled by scaledDensity. A scaledDensity of 2.75 gives
                    // 2.75 * 14 = 38.5.
                    wheelView.setTextSize(view.getResources().getDisplayMetrics().scaledDensity * 14);
                    wheelView.setCurtainEnabled(false);

                    // 监听选择
                    wheelView.setOnOptionSelectedListener(new OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position, Object item) {
                            dialog.getValueView().setText(dialog.getDataProvider().getItemText(position));
                        }
                    });
                    dialog.show();
                }
            }
        });
        mTvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                } else {
                    String name = mEtCreateName.getText().toString();
                    String des = mEtCreateDes.getText().toString();
                    // Only three things are checked, in this order: the cover, then the name, then
                    // the introduction. One toast names the first one missing; hours, size and
                    // ratio can still be unset.
                    if (coverdatas.size() == 0) {
                        ToastUtils.showSafeToast(getActivity(), "请选择社区背景图");
                    } else {
                        if ("".equals(name)) {
                            ToastUtils.showSafeToast(getActivity(), "请填写社区名称");
                        } else {
                            if ("".equals(des)) {
                                ToastUtils.showSafeToast(getActivity(), "请填写社区简介");
                            } else {
                                onCreateMediaShop();
                            }

                        }

                    }

                }
            }
        });
        init();
        return view;
    }

    /**
     * The same instance is reused for every submit; onCreateMediaShop overwrites its fields each
     * time before serializing it.
     */
    MediaShopTable mediaShopTable = new MediaShopTable();

    private LoadingDialog loadingDialog = null;

    /**
     * The launcher is registered in a field initializer, so it exists before the fragment is
     * created, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> selectCoverImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent intent = result.getData();
                    // Only a picker result code that comes with data is handled. The list is
                    // cleared first, so a new pick replaces the old cover instead of adding to it.
                    if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && intent != null) {
                        coverdatas.clear();
                        boolean isOrigin = intent.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem data = images.get(i);
                            Message msg = new Message();
                            // 选图结果消息
                            msg.what = -1145324613;
                            msg.obj = data.path;
                            mCoverPos = data.path;
                            // The path is not added here; the handler adds it to coverdatas and
                            // loads the preview when it processes the message.
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

    /**
     * Created with no Looper argument, this Handler uses the Looper of the thread that builds the
     * dialog.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1145324613) {
                Map<String, Object> map = new HashMap<>();
                // The "path" key written here is the one onCreateMediaShop reads to find the file
                // to upload.
                map.put("path", msg.obj.toString());
                coverdatas.add(map);
                GlideUtils.load(getActivity(), msg.obj.toString(), civGroundCover);
            }
        }
    };

    private GroundBean groundBean = null;

    /**
     * 创建社区操作
     */
    private void onCreateMediaShop() {
        // The inputs are read into locals; the fields are cleared only after the server accepts the
        // shop, so they are kept if the image step returns early or the request fails.
        String name = mEtCreateName.getText().toString();
        String des = mEtCreateDes.getText().toString();
        loadingDialog = LoadingDialog.getInstance(getActivity());
        // If showing the loading dialog throws, the error is only logged and the submit goes on
        // without a visible loader.
        try {
            loadingDialog.setMessage("提交中");
            loadingDialog.dialogShow();
        } catch (Exception exception) {
            LogUtils.e(exception + "");
        }
        // Placeholders go in for codes, state, region codes and all the counters; only the owner,
        // name, hours, introduction, size and ratio come from the user or the session.
        mediaShopTable.setMediaCode("");
        mediaShopTable.setShopOwner(EnjoyshopApplication.user().getUsername());
        mediaShopTable.setGroundId("");
        mediaShopTable.setMediaShopState("");
        mediaShopTable.setProvincesCode(0);
        mediaShopTable.setCitysCode(0);
        mediaShopTable.setAreasCode(0);
        mediaShopTable.setStreetsCode(0);
        mediaShopTable.setShopName(name);

        mediaShopTable.setShopOpentime(openTime);
        mediaShopTable.setShopClosetime(closeTime);
        mediaShopTable.setLatestLoginTime(new Date());
        mediaShopTable.setTotalDisplayNum(0);
        mediaShopTable.setUnSettleNum(0);
        mediaShopTable.setTotalDayNum("0");
        mediaShopTable.setUnSettleDayNum("0");
        mediaShopTable.setTotal7DaysNum("0");
        mediaShopTable.setUnSettle7DaysNum("0");
        mediaShopTable.setTotal30DaysNum("0");
        mediaShopTable.setUnSettle30DaysNum("0");
        mediaShopTable.setTotal360DaysNum("0");
        mediaShopTable.setUnSettle360DaysNum("0");
        mediaShopTable.setMediaBindingCode("");
        mediaShopTable.setMediaIntroduction(des);
        mediaShopTable.setMediaIntroductionImg("");
        mediaShopTable.setMediaType(0);
        mediaShopTable.setScreenSize(tvSize);
        mediaShopTable.setScreenRatio(tvRatio);
        // The JSON is built before the images are processed, so it is in its final form by the
        // time the request is queued.
        String mediashop = JsonUtils.toJson(mediaShopTable);
        String path;
        List<File> list = new ArrayList<>();
        if (coverdatas != null) {
            for (Map<String, Object> map : coverdatas) {
                // Each cover is renamed with the "cover" tag and the value 60. An empty returned
                // path aborts the whole submit with the "too large" toast, and no request is sent.
                path = ImageUtil.RenameImage(map.get("path").toString(), "cover", 60);
                if (("").equals(path)) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                    return;
                } else {
                    list.add(new File(path));
                }
            }
        }

        // The upload is handed to UIUtils.postTaskDelay with a delay argument of 100, together
        // with the JSON and the renamed files.
        UIUtils.postTaskDelay(() -> TaskRequestInterface.mediaShopCreat(mediashop, list, new HzsResultCallback<String>() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(String e) {
                // On a transport error, only the loader is closed and a network toast is shown;
                // the dialog stays open so the user can try again.
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtils.showSafeToast(getActivity(), "网络异常");

            }

            @Override
            public void onSuccess(String returnData) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // A reply containing "failback" counts as a rejection, and the text before the
                // first "##" is shown. For example, "名称重复##failback" shows "名称重复".
                if (returnData.trim().contains("failback")) {
                    String[] data = returnData.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), data[0]);
                } else {
                    mEtCreateName.setText("");
                    mEtCreateDes.setText("");
                    // On acceptance the inputs are cleared, the caller is told, and only then is
                    // the sheet dismissed.
                    callback.onSuccess("success");
                    dismiss();
                }
            }
        }), 100);
    }

    @Override
    public void onNumberPicked(int position, Number item) {

    }

    @Override
    public int getHeight() {
        // Reports the full display height in pixels, with no deduction for the status bar.
        int height = this.getResources().getDisplayMetrics().heightPixels;
        return height;

    }

    private void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared LoadingDialog instance that onCreateMediaShop fetched with getInstance,
        // once this dialog is destroyed.
        LoadingDialog.setInstanceNull();
    }
}
