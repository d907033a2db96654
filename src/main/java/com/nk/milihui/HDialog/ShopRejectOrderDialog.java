/*
 * Shows a bottom sheet where the user types or picks a reason for rejecting an order, sends the
 * reject request, and keeps a list of past reasons in preferences. onCreateView binds the views,
 * starts historySearchData as an empty list, loads stored history into it and then builds the
 * adapter over that same list. The submit button passes the trimmed text to RejectOrder, which
 * records the reason in history before sending the request. Loading, adding and deleting history
 * all use one preferences key holding a JSON array of strings, and each change writes the whole
 * list back. The caller's callback receives the order as JSON only when the server reply is not a
 * failure reply.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.milihui.HAdapter.HistoryUserIdAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 *  填写取消订单原因的对话框
 */
public class ShopRejectOrderDialog extends BaseBottomSheetDialog {

    private final String TAG = "ShopRejectOrderDialog ";

    private final Context mContext;
    private final HzsResultCallback mCallback;
    /**
     * A TextView used as the close control; tapping it dismisses the sheet.
     */
    TextView ivPopupWindowClose;

    /**
     * Preferences key for the JSON history list; loading, adding and deleting all read or write
     * only this key.
     */
    private final String rejectOrderKey = "historyrejectorder";

    private View view;

    /**
     * Index of an existing history entry equal to the new reason, set by doData; -1 means no match
     * was found.
     */
    private int position = -1;

    TextView tvTitle;

    private BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer;

    /**
     * A view owned by the caller, not by this sheet; it is disabled while a reject request is in
     * flight and re-enabled on either outcome.
     */
    private final TextView tvReject;

    RecyclerView mHistorySearchView;

    private HistoryUserIdAdapter mHistorySearchAdapter;
    /**
     * The adapter holds this same list object, so edits made here appear after
     * notifyDataSetChanged; getHistorydata replaces the reference, which is why it runs before the
     * adapter is built.
     */
    private List<String> historySearchData;

    TextView username;
    TextView tvSubmit;
    private int nowdel;
    private AlertDialog dialog;

    private LoadingDialog ld;

    /**
     * Only stores the arguments; the views are bound later in onCreateView, so the methods that
     * touch views work only after the sheet is shown.
     */
    public ShopRejectOrderDialog(TextView tvReject, BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer, Context context, HzsResultCallback resultCallback) {
        this.tvReject = tvReject;
        this.baiChuangHuiGoodsOrderServer = baiChuangHuiGoodsOrderServer;
        this.mContext = context;
        this.mCallback = resultCallback;
    }

    /**
     * Saves the reason to history, then asks the server to apply the "reject" action to this order
     * with the reason as remark.
     */
    private void RejectOrder(BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer, String remak) {
        tvReject.setEnabled(false);
        // History is written before the request goes out, so the reason stays in history whether
        // or not the request succeeds.
        doData(remak);
        TaskRequestInterface.ManageOrder("reject", baiChuangHuiGoodsOrderServer.getOrderId(), remak, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                tvReject.setEnabled(true);
                /**
                 * 系统异常，操作失败
                 */
                ToastUtils.showSafeToast(mContext, "\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onSuccess(String result) {
                tvReject.setEnabled(true);
                // A reply containing "failback" counts as failure and only the text before the
                // first "##" is shown; for example "Order closed##failback" shows "Order closed".
                if (result.trim().contains("failback")) {
                    String[] split = result.trim().split("##");
                    ToastUtils.showSafeToast(mContext, split[0]);
                } else {
                    // On success the caller gets the order serialised to JSON; the sheet is not
                    // dismissed here.
                    ToastUtils.showSafeToast(mContext, "\u53d6\u6d88\u6210\u529f");

                    /**
                     *  取消订单
                     */
                    mCallback.onSuccess(JsonUtils.toJson(ShopRejectOrderDialog.this.baiChuangHuiGoodsOrderServer));
                }
            }
        });
    }


    /**
     * 保存历史纪录
     *
     * @param reason
     */
    private void doData(String reason) {
        // Puts a new reason at the front of the list; a reason already present is left where it
        // is. For example ["a","b"] with "c" becomes ["c","a","b"], and with "b" it stays
        // unchanged with position 1.
        position = -1;
        if (historySearchData != null && historySearchData.size() > 0) {
            for (int i1 = 0; i1 < historySearchData.size(); i1++) {
                if (reason.equals(historySearchData.get(i1))) {
                    position = i1;
                }
            }
            if (position == -1) { // 表示未重复
                historySearchData.add(0, reason);
            }
        } else {
            // When the list is empty the reason is simply appended, which gives the same one-item
            // list as adding at the front.
            LogUtils.d(TAG + "} else { start");
            historySearchData.add(reason);
        }
        // Refreshes the list on screen first, then stores the whole list as JSON under
        // rejectOrderKey.
        mHistorySearchAdapter.notifyDataSetChanged();
        String json = new Gson().toJson(historySearchData);
        PreferencesUtils.putString(getActivity(), rejectOrderKey, json);
    }

    private void getHistorydata() {
        // Replaces the list only when something non-empty is stored; otherwise the empty list
        // created in onCreateView is kept.
        String json = PreferencesUtils.getString(getActivity(), rejectOrderKey);
        if (json != null && !"".equals(json)) {
            historySearchData = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    private void setHistorySearchData() {
        mHistorySearchAdapter = new HistoryUserIdAdapter(historySearchData);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        // A one-column grid lays the reasons out as a single vertical list.
        mHistorySearchView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mHistorySearchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Tapping a row copies its reason into the input field, ready for submit.
                String s = (String) adapter.getData().get(position);
                username.setText(s);
                final ImageView ivDelete = view.findViewById(R.id.iv_delete);
                final View itemView = view;
                // The delete handler is attached only after the row has been tapped, so the delete
                // icon acts only on rows tapped before; each tap installs a new handler over the
                // old one.
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Deletion happens only from the positive button; the negative button does
                        // nothing and just closes the prompt.
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("\u786e\u8ba4\u4fe1\u606f")
                                .setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u5f53\u524d\u53d6\u6d88\u8ba2\u5355\u539f\u56e0\u5417\uff1f")
                                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The row index is looked up again when the deletion is
                                        // confirmed, so it matches the list as it is now.
                                        int current = mHistorySearchView.getChildAdapterPosition(itemView);
                                        // The row may no longer be bound to the list; in that
                                        // case, or if the index falls outside the list, nothing is
                                        // removed.
                                        if (current == RecyclerView.NO_POSITION || current >= historySearchData.size()) {
                                            return;
                                        }
                                        // Removes the entry, refreshes the list and stores the
                                        // shortened list under the same key.
                                        historySearchData.remove(current);
                                        mHistorySearchAdapter.notifyDataSetChanged();
                                        String json = new Gson().toJson(historySearchData);
                                        PreferencesUtils.putString(getActivity(), rejectOrderKey, json);
                                    }
                                }).setNegativeButton("\u53d6\u6d88",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        }).create();
                        dialog.show();
                        // Back and outside taps no longer close the prompt, so one of its two
                        // buttons must be chosen.
                        dialog.setCancelable(false);
                    }
                });
            }
        });
    }

    @Override
    public int getHeight() {
        // Full screen height in pixels.
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Loading must come before binding because the adapter is created over whatever list
     * historySearchData refers to at that moment.
     */
    public void initHistoryData() {
        getHistorydata();
        setHistorySearchData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_shopreject, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        username = view.findViewById(R.id.username);
        mHistorySearchView = view.findViewById(R.id.rv_wechat_location_search_results);
        tvSubmit = view.findViewById(R.id.tv_submit);
        ld = new LoadingDialog(mContext);

        tvTitle.setText("\u53d6\u6d88\u8ba2\u5355");

        // A fresh list each time the view is created, so the history comes only from preferences.
        historySearchData = new ArrayList<>();
        initHistoryData();
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Text that is empty after trimming, such as only spaces, is refused with a toast
                // and no request is sent.
                String trimUserid = username.getText().toString().trim();
                if (trimUserid.equals("")) {
                    /**
                     * 请填写取消原因
                     */
                    ToastUtils.showSafeToast(mContext, "\u8bf7\u586b\u5199\u53d6\u6d88\u8ba2\u5355\u539f\u56e0");
                } else {
                    // Always rejects the order passed to the constructor.
                    RejectOrder(baiChuangHuiGoodsOrderServer, trimUserid);
                }
            }
        });


        return view;
    }


}
