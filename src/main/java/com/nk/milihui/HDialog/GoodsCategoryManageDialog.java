/*
 * Shows a full-height bottom sheet that lists a shop's goods categories, lets the user add one
 * through a nested create dialog, and lets the user reorder rows by dragging. onCreateView wires
 * the close, create and save-order buttons, builds the adapter over the datas list, attaches an
 * ItemTouchHelper whose drag events come back to onMove, and then requests the categories for
 * shopId. A drag sets isMove and reveals the save button; confirming sends the adapter's current
 * order as JSON and, on success, clears isMove and hides the button again. A server reply
 * containing "failback" is treated as an error, and only the text before the first "##" is shown
 * as a toast.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GoodsCategoryManageAdapter;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HUtils.ItemTouchHelperCallback;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Implements the move-and-swipe callback so the touch helper attached in onCreateView reports drag
 * and swipe events to this dialog.
 */
public class GoodsCategoryManageDialog extends BaseBottomSheetDialog implements ItemTouchHelperCallback.IMoveAndSwipeCallback {
    private final String TAG = "GoodsCategoryManageDialog ";
    private Context mContext;
    private String shopId;
    TextView tvCreat;
    TextView tvTitle;
    TextView ivPopupWindowClose;
    RecyclerView recyclerView;
    TextView tvSortUp;
    private View view;
    /**
     * Passed to the adapter when it is built; categories are then added through the adapter's
     * addData and addDatas rather than through this field.
     */
    private final List<GroundShopCategory> datas = new ArrayList<>();
    private GoodsCategoryManageAdapter categoryManageAdapter;
    /**
     * Handed straight to the adapter; this dialog never calls it itself.
     */
    private final HzsResultCallback mCallback;
    /**
     * True once any drag has swapped rows and until a sort update succeeds; the save button does
     * nothing while it is false.
     */
    private boolean isMove = false;
    /**
     * Kept in a field so the create callback can dismiss the nested dialog after a successful
     * create; it is replaced on every tap of the create button.
     */
    private GoodsCategoryCreatDialog commentDialog3 = null;

    public GoodsCategoryManageDialog(Context context, String shopId, HzsResultCallback callback) {
        this.shopId = shopId;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public int getHeight() {
        // Uses the whole screen height, so the sheet opens fully.
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_goods_category_menu_layout, container);
        tvCreat = view.findViewById(R.id.tvCreat);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvSortUp = view.findViewById(R.id.tvSortUp);
        tvTitle.setText("商铺类目管理");
        // The save-order button stays hidden until onMove runs.
        tvSortUp.setVisibility(View.GONE);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps, here and in the other click handlers.
                if (ClickUtil.isFastClick()) return;
                GoodsCategoryManageDialog.this.dismiss();
            }
        });

        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) return;
                // Opens the nested dialog in "creat" mode with no existing category and this
                // dialog's shopId.
                commentDialog3 = new GoodsCategoryCreatDialog("creat", null, mContext, shopId, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils.showSafeToast(mContext, "网络异常");
                    }

                    @Override
                    public void onSuccess(String resultStr) {
                        // For a reply "A##B" that contains "failback", only "A" is shown; any
                        // other reply is parsed as the new category's JSON.
                        if (resultStr.trim().contains("failback")) {
                            String[] split = resultStr.trim().split("##");
                            ToastUtils.showSafeToast(mContext, split[0]);
                        } else {
                            ToastUtils.showSafeToast(mContext, "创建成功");
                            GroundShopCategory category = JsonUtils.fromJson(resultStr.trim(), GroundShopCategory.class);
                            // Appends the created category to the list; the nested dialog is
                            // closed only on success, so after a failed create it stays open for
                            // another try.
                            categoryManageAdapter.addData(category);
                            if (commentDialog3 != null) {
                                commentDialog3.dismiss();
                            }
                        }
                    }
                });
                // Casts mContext to AppCompatActivity to reach its fragment manager, so this
                // dialog must be constructed with an activity context.
                commentDialog3.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
            }
        });
        tvSortUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) return;
                // Taps are ignored until a drag has changed the order.
                if (isMove) {
                    Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认")
                            .setMessage("是否更新类目排序")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Serializes the adapter's list in its current dragged order,
                                    // which is the order sent to the server.
                                    String jsonString = JsonUtils.toJson(categoryManageAdapter.getDatas());
                                    TaskRequestInterface.ShopCategorySortUpdate(EnjoyshopApplication.user().getUsername(), jsonString, new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String e) {
                                            ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String updateResult) {
                                            if (updateResult.trim().contains("failback")) {
                                                String[] split = updateResult.trim().split("##");
                                                ToastUtils.showSafeToast(getActivity(), split[0]);
                                            } else {
                                                ToastUtils.showSafeToast(getActivity(), "更新成功");
                                                // Resetting isMove and hiding the button means a
                                                // further tap does nothing until the next drag.
                                                isMove = false;
                                                tvSortUp.setVisibility(View.GONE);
                                            }
                                        }
                                    });


                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                    // The confirmation can be closed only through its two buttons.
                    dialog.setCancelable(false);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryManageAdapter = new GoodsCategoryManageAdapter(getContext(), datas, mCallback);
        recyclerView.setAdapter(categoryManageAdapter);

        // The callback forwards drag and swipe gestures to onMove and onSwiped through
        // setiMoveAndSwipeCallback(this).
        ItemTouchHelperCallback itemMoveCallBack = new ItemTouchHelperCallback();
        itemMoveCallBack.setiMoveAndSwipeCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallBack);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Loads the categories of shopId. An error leaves the list empty and shows a message.
        TaskRequestInterface.getCategoryData(EnjoyshopApplication.user().getUsername().trim(), "0", this.shopId, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                if (resultStr.trim().contains("failback")) {
                    String[] split = resultStr.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), split[0]);
                } else {
                    List<GroundShopCategory> types = JsonUtils.parseList(resultStr.trim(),
                            GroundShopCategory.class);
                    // Appends the parsed categories to whatever the adapter already holds.
                    categoryManageAdapter.addDatas(types);
                }
            }

            @Override
            public void onError(String arg0) {
                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
            }
        });
        return view;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        LogUtils.d(TAG + "onMove: " + fromPosition + "-->" + toPosition);
        if (toPosition >= categoryManageAdapter.getDatas().size()) {
            toPosition = categoryManageAdapter.getDatas().size();
        }
        Collections.swap(categoryManageAdapter.getDatas(), fromPosition, toPosition);
        // Marks the order as changed and reveals the save button.
        isMove = true;
        tvSortUp.setVisibility(View.VISIBLE);
        if (categoryManageAdapter != null) {
            categoryManageAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onSwiped(int adapterPosition) {
        // Swipes are only logged; no row is removed.
        LogUtils.d(TAG + "onSwiped: " + adapterPosition);
    }
}
