/*
 * Bottom sheet that collects a complaint about a reported id: a typed reason, optional evidence
 * images, and a reusable list of past reasons. Images picked in ImageGridActivity come back
 * through selectImageActivityResultLauncher, are posted one by one to handler, and land in datas,
 * the list the image grid adapter displays. Past reasons are read from preferences under reportKey
 * as a JSON string list by initHistoryData, and written back whenever a reason is submitted or
 * deleted. Submitting checks the text, then reportItem builds a ReportTable, uploads it with
 * compressed copies of the images, and passes the outcome to mCallback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.HistoryUserIdAdapter;
import com.nk.milihui.HUtils.EmojiFilter;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.ReportTable;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.milihui.imagepicker.view.ExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 举报助手
 */
public class ReportDialog extends BaseBottomSheetDialog {


    private final String TAG = "ReportDialog ";
    private View view;
    TextView tvTitle;
    TextView ivPopupWindowClose;
    /**
     * Id of the reported target, sent as the report's bereportid.
     */
    private String repoortedId = null;
    private final Context mContext;
    TextView tvSubmit;
    LinearLayout llJuZheng;
    ExpandGridView textcopywriting_gw;
    DataEditTextView username;
    /**
     * Preferences key for the JSON-encoded history list; the delete handler in
     * setHistorySearchData writes to the same literal key.
     */
    private final String reportKey = "historyreport";
    private List<String> historySearchData;//历史搜索数据
    RecyclerView mHistorySearchView;
    private HistoryUserIdAdapter mHistorySearchAdapter;
    private AlertDialog dialog;
    /**
     * Receives the trimmed server response on success or the trimmed error text on failure; it is
     * not called when a check stops the submission before the upload.
     */
    private final HzsResultCallback mCallback;
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter = null;
    /**
     * Backing list of the image grid; each entry is a map with a single "path" key holding a
     * picked image's file path, appended only in handler.
     */
    private List<Map<String, Object>> datas;

    //举报类型
    private String reportType = "";
    private int nowdel;
    private GroundBean groundBean = null;
    private LoadingDialog loadingDialog;

    /**
     * mbean may be null, in which case the report's ground id is sent as an empty string.
     */
    public ReportDialog(String reportType, String repoortedId, Context mContext,GroundBean mbean ,HzsResultCallback callBack) {
        this.reportType = reportType;
        this.repoortedId = repoortedId;
        this.mContext = mContext;
        this.mCallback = callBack;
        this.groundBean=mbean;
    }


    @Override
    public int getHeight() {//获取dialog的高度
        // Uses the full screen height in pixels, so the sheet opens at full height.
        int mHeight = getResources().getDisplayMetrics().heightPixels;
        return mHeight;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.report_dialog, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popupWindow_close);//取消 对话框
        llJuZheng = view.findViewById(R.id.ll_juzheng_window);//我的举证 layout
        textcopywriting_gw = view.findViewById(R.id.gv_textcopywriting);//举证的图片
        username = view.findViewById(R.id.et_textcopywriting_name);//举报的内容
        mHistorySearchView = view.findViewById(R.id.rv_search_data);
        tvSubmit = view.findViewById(R.id.tv_upload_data);//提交举报内容
        // The list must exist before the adapter is built, since the adapter is given this list
        // object and handler later appends to it.
        datas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, getContext(), 4);
        textcopywriting_gw.setAdapter(gridViewAddImgesAdpter);
        textcopywriting_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //点击+号时
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Any tap on the grid opens the picker; the chosen images are added by the
                // launcher's callback, not here.
                selectImageActivityResultLauncher.launch(intent);
            }
        });
        loadingDialog = new LoadingDialog(mContext);
        tvTitle.setText("我要投诉");//设置title的名称
        // Starts as an empty list so doData has a list to add to when no history has been saved.
        historySearchData = new ArrayList<>();
        initHistoryData();//初始化本地历史记录 搜索数据
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ReportDialog.this.dismiss();//点击取消按钮关闭对话框
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String name = username.getText().toString().trim();

                // Because of the trim, input made only of whitespace counts as empty.
                if (name.equals("")) {
                    ToastUtils.showSafeToast(mContext, "请填写投诉原因");
                    return;
                }
                if (EmojiFilter.containsEmoji(name)) {
                    ToastUtils.showSafeToast(mContext, "不支持emoji字符");
                    return;
                }
                // Disabled before the request to block repeat submissions; reportItem enables it
                // again when required images are missing or the upload fails.
                tvSubmit.setEnabled(false);
                reportItem(name, gridViewAddImgesAdpter);//提交投诉内容
            }
        });


        return view;
    }



    //点击上传图片之后调用的方法
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            // Only the picker's own result code with data counts; any other result, such as
            // backing out, leaves the grid unchanged.
            if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                data.getBooleanExtra("isOrigin", false);
                ArrayList<ImageItem> isimages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (int i = 0; i < isimages.size(); i++) {
                    ImageItem item = isimages.get(i);
                    // Each path goes through handler as its own message, so datas is only changed
                    // inside handleMessage.
                    Message message = new Message();
                    message.what = 0xBBBBBBBB;
                    message.obj = item.path;
                    handler.sendMessage(message);
                }
            }
        }
    });


    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == 0xBBBBBBBB) {

                String path2 = msg.obj.toString();
                Map<String, Object> map = new HashMap<>();
                map.put("path", path2);
                // Example: picking two images appends two maps, and the grid is refreshed after
                // each one.
                datas.add(map);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        }
    };

    //查询本地的历史数据
    private void getHistorydata() {
        // A missing or empty stored string leaves historySearchData as it is; otherwise it is
        // replaced by the decoded list.
        String string = PreferencesUtils.getString(getActivity(), reportKey);
        if (string != null && !"".equals(string)) {
            historySearchData = new Gson().fromJson(string, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    //历史数据保存
    private void doData(String name) {
        // With a non-empty history the name is looked up by exact string match; a new name goes to
        // index 0 so the latest reason shows first, while a duplicate stays where it is. Example:
        // history [a, b] with name c gives [c, a, b]; name b leaves [a, b].
        if (historySearchData != null && historySearchData.size() > 0) {

            for (int i = 0; i < historySearchData.size(); i++) {
                String r_name = historySearchData.get(i);
                if (name.equals(r_name)) {
                    position = i;
                }
            }

            if (position == -1) {
                historySearchData.add(0, name);
            }
        } else {
            LogUtils.d("ReportDialog } else { start");
            // An empty history simply gets the name as its only entry.
            historySearchData.add(name);
        }
        // The adapter holds this same list object, so a notification is enough to show the change
        // before the whole list is saved back as JSON.
        mHistorySearchAdapter.notifyDataSetChanged();
        //保存/更新到保存格式历史搜索列表
        String json = new Gson().toJson(historySearchData);
        PreferencesUtils.putString(getActivity(), reportKey, json);
    }

    /**
     * Starts at -1; doData writes the index of a matching entry here and inserts the new name only
     * while it is still -1.
     */
    private int position = -1;

    /**
     * 提交投诉内容
     *
     * @param name             text
     * @param adpter           gv adpter 介绍图片
     */
    private void reportItem(String name, GridViewAddImgesNumAdpter adpter) {
        // Builds the request from the constructor values and the current user name, with the
        // remaining fields set to blank, null or "0".
        ReportTable reportTable = new ReportTable();
        reportTable.setReport_id("");
        reportTable.setReporttype(reportType);
        reportTable.setBereportid(repoortedId);
        String username = EnjoyshopApplication.getUsername2();
        reportTable.setUsername(username);
        reportTable.setReportreason(name);
        reportTable.setReportimg("");
        reportTable.setReporttime(null);
        reportTable.setReportstate("0");
        reportTable.setReviewer("");
        reportTable.setReviewtime(null);
        reportTable.setReviewresult("");

        if(groundBean!=null){
            reportTable.setGroundId(groundBean.getGroundId());
        }else{
            reportTable.setGroundId("");
        }

        reportTable.setReporteduser("");
        // The reason is saved to history before the image check below, so it is recorded even when
        // the submission stops for missing images.
        doData(name);
        String reportTableJson = JsonUtils.toJson(reportTable);
        //压缩的本地图片路径集合
        List<String> filepaths = new ArrayList<>();
        List<File> filelist = new ArrayList<>();
        // Report types 2, 10, 11 and 13 need at least one image; for them a null or empty image
        // list ends the submission and enables the button again.
        if (("2".equals(reportType) || "10".equals(reportType)||"11".equals(reportType)||"13".equals(reportType)) && (adpter.getImglist() == null || adpter.getImglist().isEmpty())) {
            ToastUtils.showSafeToast(mContext, "请提交举证图");
            tvSubmit.setEnabled(true);
            return;
        }

        if (adpter.getImglist() != null) {
            for (Map<String, Object> map : adpter.getImglist()) {
                // Each picked image is compressed first and the compressed file is what gets
                // uploaded; its path is kept in filepaths for cleanup.
                String path = ImageUtil.CompressImage(map.get("path").toString());
                filepaths.add(path);
                File file = new File(path);
                filelist.add(file);
            }
        }

        // Both outcomes delete the compressed copies; only the error path enables the submit
        // button again.
        TaskRequestInterface.ReportWithImage(reportTableJson, "", filelist, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ImageUtil.remove_compressimg(filepaths);
                mCallback.onSuccess(result.trim());
            }

            @Override
            public void onError(String error) {
                ImageUtil.remove_compressimg(filepaths);
                tvSubmit.setEnabled(true);
                mCallback.onError(error.trim());
            }
        });
    }


    //设置历史数据的adapter
    private void setHistorySearchData() {
        mHistorySearchAdapter = new HistoryUserIdAdapter(historySearchData);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        mHistorySearchView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mHistorySearchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Tapping a row copies its reason into the input.
                String item =  (String)adapter.getData().get(position);
                username.setText(item);
                // The delete icon only gets its listener once its row has been tapped, and each
                // tap replaces it with one bound to that row's text.
                ImageView delete=view.findViewById(R.id.iv_delete_data);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("确认消息")
                                .setMessage("您确定删除当前投诉原因吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the entry whose text was captured when the row
                                        // was tapped.
                                        historySearchData.remove(item);
                                        mHistorySearchAdapter.notifyDataSetChanged();
                                        //保存/更新搜索记录
                                        String json = new Gson().toJson(historySearchData);
                                        // Same key as reportKey, so preferences stay in step with
                                        // the displayed list.
                                        PreferencesUtils.putString(getActivity(), "historyreport", json);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        dialog.show();
                        // Cancelling is turned off after showing, so the prompt closes only
                        // through its two buttons.
                        dialog.setCancelable(false);
                    }
                });
            }
        });
    }

    /**
     * 设置历史数据
     */
    public void initHistoryData() {
        // getHistorydata has to run first, because the adapter built in setHistorySearchData keeps
        // whichever list object historySearchData refers to at that moment.
        getHistorydata();
        setHistorySearchData();
    }
}
