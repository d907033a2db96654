/*
 * A bottom-sheet dialog collects a ground's cover image, name, description, a four-level address
 * and coordinates, then uploads them as one create request. The cover picker's result is posted to
 * a Handler, which stores the image path in coverdatas and shows a preview. The four address rows
 * open ItemSelectDialog pickers in a fixed chain: each level needs the one above it, and picking a
 * level clears every level below. The create button checks the inputs in a fixed order and only
 * then calls onCreatePrivateGround. That method builds a GroundBean JSON string, prepares the
 * cover file and sends both through TaskRequestInterface.groundCreat. On success it hands the
 * trimmed reply to the constructor's callback and closes the dialog.
 */
package com.nk.milihui.easeim.section.ground.dialog;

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

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HDialog.BaseBottomSheetDialog;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.bean.HzsAddressItem;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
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

public class GroundCreatDialog extends BaseBottomSheetDialog {

    private final String TAG = "GroundCreatDialog ";
    /**
     * Receives the trimmed server reply, but only when a create succeeds and the reply does not
     * contain "failback"; it is never called on validation failures or network errors.
     */
    private final HzsResultCallback callback;
    private View view;
    private ClearEditText etLongitude;
    private ClearEditText etLatitude;
    private LinearLayout llGroundCover;
    private CircleImageView civGroundCover;
    /**
     * Each entry is a map whose only key is "path", holding a local image path; the create button
     * refuses to proceed while this list is empty, and onCreatePrivateGround turns each entry into
     * an upload file.
     */
    private final List<Map<String, Object>> coverdatas = new ArrayList();
    private String title = "";
    /**
     * Holds the picker that is currently shown so its own onSuccess can dismiss it; every
     * address-row click replaces it with a new instance.
     */
    private ItemSelectDialog itemSelectDialog = null;
    /**
     * Selected address levels, parsed from the picker's JSON reply; a lower level is only
     * selectable when all levels above it are non-null, and reselecting a level resets all lower
     * ones to null.
     */
    private HzsAddressItem provinceItem = null;
    private HzsAddressItem cityItem = null;
    private HzsAddressItem areaItem = null;
    private HzsAddressItem streetItem = null;
    private ArrowItemView aivItemProvince;
    private ArrowItemView aivItemCity;
    private ArrowItemView aivItemArea;
    private ArrowItemView aivItemStreet;
    private ArrowItemView aivItemGround;
    private ArrowItemView aivItemMediaShop;
    private TextView mTvCreate;
    private EditText mEtCreateName;
    private DataEditTextView mEtCreateDes;
    private String mCoverPos;
    private TextView mTvInvite;
    /**
     * Filled from the coordinate fields only inside the create click handler, after the text has
     * parsed as a number; onCreatePrivateGround reads these fields rather than the views.
     */
    private String longitude = "";
    private String latitude = "";

    public GroundCreatDialog(HzsResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getHeight() {
        // Returns the full screen height in pixels, so the sheet is sized to the whole display.
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_ground_create, container);
        TextView tvClose = view.findViewById(R.id.close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) return;
                GroundCreatDialog.this.dismiss();
            }
        });
        etLongitude= view.findViewById(R.id.et_longitude);
        etLatitude= view.findViewById(R.id.et_latitude);
        llGroundCover = view.findViewById(R.id.ll_ground_cover);
        civGroundCover = view.findViewById(R.id.civ_ground_cover);
        llGroundCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // ImagePicker is used through a shared instance, so the single-image limit set
                // here applies to the grid activity launched on the next line.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                selectCoverImageActivityResultLauncher.launch(intent);
            }
        });
        mTvCreate = view.findViewById(R.id.tv_ground_create);
        mEtCreateName = view.findViewById(R.id.et_create_name);
        mEtCreateDes = view.findViewById(R.id.et_create_des);
        mTvInvite = view.findViewById(R.id.tv_invite);
        // Both counters show the current character count after every edit, e.g. typing "abc" into
        // the name field shows 3; the count is String.length, so it counts UTF-16 units.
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
                tvDesNum.setText("" + mEtCreateDes.getText().toString().length());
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
                String name = mEtCreateName.getText().toString();
                tvNameNum.setText("" + name.length());
            }
        });
        aivItemProvince = view.findViewById(R.id.aiv_create_province);
        aivItemCity = view.findViewById(R.id.aiv_create_city);
        aivItemArea = view.findViewById(R.id.aiv_create_area);
        aivItemStreet = view.findViewById(R.id.aiv_create_street);
        aivItemGround = view.findViewById(R.id.aiv_create_ground);
        aivItemMediaShop = view.findViewById(R.id.aiv_create_media_shop);
        // Only the province, city, area and street rows take part in this form; the ground and
        // media-shop rows are hidden.
        aivItemGround.setVisibility(View.GONE);
        aivItemMediaShop.setVisibility(View.GONE);
        aivItemProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                title = aivItemProvince.getTvTitle().getText().toString();
                // Province is the top level, so the parent code passed is "0". The picker returns
                // the chosen item as a JSON string, which is trimmed and parsed into an
                // HzsAddressItem.
                itemSelectDialog = new ItemSelectDialog("province", String.valueOf(0), title, null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        provinceItem = JsonUtils.fromJson(data.trim(), HzsAddressItem.class);
                        LogUtils.d(JsonUtils.toJson(provinceItem));
                        aivItemProvince.getTvContent().setText(provinceItem.getName());
                        // Lower levels are cleared because their codes were looked up under the
                        // previous province and would no longer match it.
                        cityItem = null;
                        areaItem = null;
                        streetItem = null;
                        aivItemCity.getTvContent().setText("");
                        aivItemArea.getTvContent().setText("");
                        aivItemStreet.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                title = aivItemCity.getTvTitle().getText().toString();
                // The city list is requested with the province's code as the parent, so a province
                // must be chosen first.
                if (provinceItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择省份");
                    return;
                }
                itemSelectDialog = new ItemSelectDialog("city", String.valueOf(provinceItem.getCode()), title, null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        cityItem = JsonUtils.fromJson(data.trim(), HzsAddressItem.class);
                        LogUtils.d(JsonUtils.toJson(cityItem));
                        aivItemCity.getTvContent().setText(cityItem.getName());
                        areaItem = null;
                        streetItem = null;
                        aivItemArea.getTvContent().setText("");
                        aivItemStreet.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                title = aivItemArea.getTvTitle().getText().toString();
                // The area list is requested with the city's code as the parent, so both province
                // and city must already be set.
                if (provinceItem == null || cityItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择省市");
                    return;
                }
                itemSelectDialog = new ItemSelectDialog("area", String.valueOf(cityItem.getCode()), title, null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        areaItem = JsonUtils.fromJson(data.trim(), HzsAddressItem.class);
                        aivItemArea.getTvContent().setText(areaItem.getName());
                        streetItem = null;
                        aivItemStreet.getTvContent().setText("");
                        itemSelectDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivItemStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                title = aivItemStreet.getTvTitle().getText().toString();
                // The street list is requested with the area's code as the parent, so all three
                // upper levels must already be set.
                if (provinceItem == null || cityItem == null || areaItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择省市县区");
                    return;
                }
                itemSelectDialog = new ItemSelectDialog("street", String.valueOf(areaItem.getCode()), title, null, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        streetItem = JsonUtils.fromJson(data.trim(), HzsAddressItem.class);
                        aivItemStreet.getTvContent().setText(streetItem.getName());
                        itemSelectDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
                itemSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        mTvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) return;
                String createname = mEtCreateName.getText().toString();
                String createdes = mEtCreateDes.getText().toString();
                // The checks run in this order: cover, name, description, the full address,
                // longitude, then latitude. The first failure shows a toast and stops the click,
                // so later fields are not read.
                if (coverdatas.size() == 0) {
                    ToastUtils.showSafeToast(getActivity(), "请选择社区背景图");
                    return;
                }
                // Only an exactly empty string is rejected; a name or description made only of
                // spaces passes this check.
                if ("".equals(createname)) {
                    ToastUtils.showSafeToast(getActivity(), "请填写社区名称");
                    return;
                }
                if ("".equals(createdes)) {
                    ToastUtils.showSafeToast(getActivity(), "请填写社区简介");
                    return;
                }
                if (provinceItem == null || cityItem == null || areaItem == null || streetItem == null) {
                    ToastUtils.showSafeToast(getActivity(), "地址不完整,请检查");
                    return;
                }
                longitude=etLongitude.getText().toString();
                if ("".equals(longitude)) {
                    ToastUtils.showSafeToast(getActivity(), "请填写社区经度");
                    return;
                }
                // Only the number format is checked, not the range: "200" passes as a longitude.
                // Double.parseDouble ignores leading and trailing whitespace, so " 116.4 " is
                // accepted, but the untrimmed text is what gets stored.
                try {
                    Double.parseDouble(longitude);
                } catch (NumberFormatException e) {
                    ToastUtils.showSafeToast(getActivity(), "请填写社区经度");
                    return;
                }
                latitude=etLatitude.getText().toString();
                if ("".equals(latitude)) {
                    ToastUtils.showSafeToast(getActivity(), "请填写社区纬度");
                    return;
                }
                try {
                    Double.parseDouble(latitude);
                } catch (NumberFormatException e) {
                    ToastUtils.showSafeToast(getActivity(), "请填写社区纬度");
                    return;
                }
                // Reached only when all four address items are non-null and both coordinate
                // strings parse, which onCreatePrivateGround depends on when it reads codes and
                // builds Doubles.
                onCreatePrivateGround();
            }
        });
        init();
        return view;
    }

    private void init() {
    }

    /**
     * 创建小区
     */
    private void onCreatePrivateGround(){
        // The name and description are read again from the views here, not passed in from the
        // click handler.
        String createname = mEtCreateName.getText().toString();
        String createdes = mEtCreateDes.getText().toString();
        // The inputs are cleared only after the server accepts the create. They are kept if the
        // image step returns early or the request fails.
        GroundBean groundBean = new GroundBean();
        // The id and cover fields go to the server empty, the owner comes from the application's
        // stored user name, and the counters and flags get fixed starting values.
        groundBean.setGroundId("");
        groundBean.setGroundName(createname);
        groundBean.setGroundDescribe(createdes);
        groundBean.setGroundCover("");
        groundBean.setGroundOwner(EnjoyshopApplication.getUsername2());
        groundBean.setIsMemberCanInvite(1);
        groundBean.setGroundType(0);
        groundBean.setGroundTotal(0);
        // Address codes are kept as text in HzsAddressItem and parsed to int here, e.g. "110000"
        // becomes 110000; text that is not an integer would throw NumberFormatException at this
        // point.
        groundBean.setProvincesCode(Integer.parseInt(provinceItem.getCode()));
        groundBean.setCitysCode(Integer.parseInt(cityItem.getCode()));
        groundBean.setAreasCode(Integer.parseInt(areaItem.getCode()));
        groundBean.setStreetsCode(Integer.parseInt(streetItem.getCode()));
        // The four names are joined with no separator, e.g. "A" + "B" + "C" + "D" gives "ABCD".
        String addressName = provinceItem.getName() + cityItem.getName() + areaItem.getName() + streetItem.getName();
        groundBean.setAddressName(addressName);
        groundBean.setReportNum(0);
        // Parsed from the text fields that were checked to be numbers. For example, "116.40"
        // becomes 116.4.
        groundBean.setGroundLongitude(new Double(longitude));
        groundBean.setGroundLatitude(new Double(latitude));
        groundBean.setCooperativeStation("");
        groundBean.setCooperativeStationName("");
        // The whole bean is sent as one JSON string, next to the file list, in the same request.
        String group_user = JsonUtils.toJson(groundBean);

        List<File> files = new ArrayList<>();
        String img = "";
        if (coverdatas != null) {
            for (Map<String, Object> mp : coverdatas) {
                // RenameImage returns an empty string on failure, which is treated as an image too
                // large to upload. Returning here means no request is sent and the inputs stay as
                // they are.
                img = ImageUtil.RenameImage(mp.get("path").toString(), "cover", 60);
                if ("".equals(img)) {
                    ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                    return;
                }
                // With the one-image limit, at most one file is normally added, from the latest
                // pick.
                files.add(new File(img));
            }
        }

        TaskRequestInterface.groundCreat(group_user, files, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A reply containing "failback" counts as a rejection, and the text before the
                // first "##" is shown, e.g. "name taken##failback" shows "name taken".
                if (data.trim().contains("failback")) {
                    String[] mid = data.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), mid[0]);
                } else {
                    ToastUtils.showSafeToast(getActivity(), "创建成功");
                    // The inputs are cleared and the callback is notified before dismissal, so the
                    // caller gets the reply while the dialog is still attached.
                    mEtCreateName.setText("");
                    mEtCreateDes.setText("");
                    callback.onSuccess(data.trim());
                    GroundCreatDialog.this.dismiss();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On a network error the dialog stays open, and the name and description are
                // kept.
                ToastUtils.showSafeToast(getActivity(), "网络异常");
            }
        });

    }


    /**
     * Picker results reach the dialog's state through this Handler instead of being stored
     * directly in the activity-result callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //图片
                case -1431655766:
                    break;
                // a cover image was picked
                case -1145324613:
                    // The "path" key written here is the key that onCreatePrivateGround reads back
                    // when it builds the upload files.
                    Map<String, Object> mp = new HashMap<>();
                    mp.put("path", msg.obj.toString());
                    coverdatas.add(mp);
                    GlideUtils.load(getActivity(), msg.obj.toString(), civGroundCover);
                    break;
            }
        }
    };

    /**
     * This is registered as a field initializer, so it happens while the fragment is being
     * constructed, before it is created, which is when registerForActivityResult must be called.
     */
    ActivityResultLauncher<Intent> selectCoverImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // Results with any other code, or with no data, such as a cancelled pick,
                    // leave the current cover list and preview unchanged.
                    if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        // The list is cleared before the new paths arrive, so only the latest pick
                        // is uploaded. The paths are added later, when the handler processes the
                        // posted messages.
                        coverdatas.clear();
                        boolean isOriginal = data.getBooleanExtra("isOrigin", false);
                        // The picker returns its selection as a serialized list of ImageItem under
                        // this extra key; each item's path becomes one message.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem imageItem = images.get(i);
                            Message msg = new Message();
                            msg.what = -1145324613;
                            msg.obj = imageItem.path;
                            // With several items, mCoverPos ends up holding the path of the last
                            // one.
                            mCoverPos=imageItem.path;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

}
