/*
 * Shows a bottom sheet that lists a shop's study-room package levels, lets the user add new ones
 * and reorder them by dragging, and saves the new order to the server. When the view is created,
 * the shop's levels are fetched and appended to the adapter. The create button opens
 * StudyRoomCouponCreatDialog, and each level it returns is appended to the list. Each drag step
 * goes through onMove, which swaps entries in the adapter's list, sets isMove and reveals the sort
 * button. That button then sends the whole list in its current order. Any server reply containing
 * "failback" counts as a failure, and only its text before "##" is shown.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StudyRoomCouponManageAdapter;
import com.nk.milihui.HBean.StudyRoomVipLevel;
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
 * 自习室优惠券管理
 */
public class StudyRoomCouponManageDialog extends BaseBottomSheetDialog implements ItemTouchHelperCallback.IMoveAndSwipeCallback {

    /**
     * The trailing space separates the tag from the message in log lines such as
     * "StudyRoomCouponManageDialog onMove: 0-->1".
     */
    private final String TAG = "StudyRoomCouponManageDialog ";

    private View view;

    TextView tvCreat;

    TextView tvTitle;

    TextView ivPopupWindowClose;

    TextView tvSortUp;

    RecyclerView recyclerView;

    //数据源
    private final List<StudyRoomVipLevel> datas = new ArrayList<>();

    private StudyRoomCouponManageAdapter studyRoomCouponManageAdapter;

    private Context mContext;

    private String shopId;

    /**
     * Not called here; it is handed on to the adapter when the adapter is built.
     */
    private final HzsResultCallback mCallback;

    /**
     * Only stores the arguments; the views and the first fetch wait for onCreateView. The context
     * must be an AppCompatActivity, because the create button casts it to get a fragment manager.
     */
    public StudyRoomCouponManageDialog(Context context, String shopId1, HzsResultCallback callback){
        this.shopId=shopId1;
        this.mContext=context;
        mCallback=callback;
    }


    /**
     * Returns the full display height in pixels, so whatever height the base sheet asks for equals
     * the whole screen.
     */
    @Override
    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_study_room_coupon_manage, container);
        tvCreat = view.findViewById(R.id.tvCreat);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        recyclerView = view.findViewById(R.id.recycler_view);
        tvSortUp = view.findViewById(R.id.tvSortUp);

        tvTitle.setText("自习室套餐管理");
        // Stays hidden until a drag in onMove makes the order differ from what the server holds.
        tvSortUp.setVisibility(View.GONE);

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click check drops repeated taps, so a double tap cannot close the sheet
                // twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Kept in a field so the success callback can close it. On a "failback" reply it
                // stays open with the message shown, and the user can correct the input.
                commentDialog3 = new StudyRoomCouponCreatDialog(mContext,shopId,new HzsResultCallback<String>(){

                    @Override
                    public void onSuccess(String s) {
                        // A reply such as "msg##failback" splits into ["msg", "failback"], and
                        // only "msg" is shown.
                        if(s.trim().contains("failback")){
                            String[] str=s.trim().split("##");
                            ToastUtils.showSafeToast(mContext,str[0]);
                        }else{
                            ToastUtils.showSafeToast(mContext,"创建成功");
                            // A successful reply is one level as JSON; it is parsed and appended
                            // at the end of the list without reloading from the server.
                            StudyRoomVipLevel studyRoomVipLevel= JsonUtils.fromJson(s.trim(),StudyRoomVipLevel.class);
                            studyRoomCouponManageAdapter.addData(studyRoomVipLevel);
                            if(commentDialog3!=null){
                                commentDialog3.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(String error) {
                        ToastUtils.showSafeToast(mContext,"网络异常");
                    }

                });

                // A ClassCastException is thrown here if mContext is not an AppCompatActivity.
                commentDialog3.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
            }
        });

        tvSortUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //更新排序
                if(isMove){
                    final AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认")
                            .setMessage("是否更新类目排序")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Serialises the adapter's whole list in its current order,
                                    // not just the moved rows, so the server receives the complete
                                    // new sequence.
                                    String json = JsonUtils.toJson(studyRoomCouponManageAdapter.getDatas());
                                    TaskRequestInterface.StudyRoomCouponSortUpdate(EnjoyshopApplication.user().getUsername(),json,new HzsResultCallback<String>(){
                                        @Override
                                        public void onSuccess(String s) {
                                            if(s.trim().contains("failback")){
                                                String[] str=s.trim().split("##");
                                                ToastUtils.showSafeToast(getActivity(),str[0]);
                                            }else{
                                                ToastUtils.showSafeToast(getActivity(),"更新成功");
                                                // Cleared only on success, so after a failure the
                                                // button stays visible and the user can retry.
                                                isMove=false;
                                                tvSortUp.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onError(String error) {
                                            ToastUtils.showSafeToast(getActivity(),"网络异常，请稍后重试");
                                        }
                                    });

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    // With cancel disabled, back presses and outside taps do not close the prompt;
                    // the user must choose confirm or cancel.
                    dialog.setCancelable(false);
                }

            }
        });

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        studyRoomCouponManageAdapter = new StudyRoomCouponManageAdapter(getContext(), datas,mCallback);
        recyclerView.setAdapter(studyRoomCouponManageAdapter);
        //设置拖拽效果
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback();
        ((ItemTouchHelperCallback) callback).setiMoveAndSwipeCallback(this);
        // Attaching the helper routes drag and swipe gestures on the list to this dialog's onMove
        // and onSwiped.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        // Loads the levels for shopId when the view is created. A failed request shows a message
        // and leaves the list empty.
        TaskRequestInterface.StudyRoomShopCouponGet(EnjoyshopApplication.user().getUsername().trim(),shopId,new HzsResultCallback<String>(){

            @Override
            public void onSuccess(String s) {
                // On a "failback" reply nothing is added, and the list stays empty.
                if(s.trim().contains("failback")){
                    String[] str=s.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(),str[0]);
                }else{
                    // The reply is a JSON array of levels, appended in server order.
                    List<StudyRoomVipLevel> list=JsonUtils.parseList(s.trim(),StudyRoomVipLevel.class);
                    studyRoomCouponManageAdapter.addDatas(list);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(getActivity(),"网络异常，请稍后重试");
            }

        });
        return view;
    }

    /**
     * Swaps the two positions in the list the adapter holds, then tells the adapter which row
     * moved. Steps reported as 0→1 and then 1→2 turn [a,b,c] into [b,a,c] and then [b,c,a], moving
     * a to the end.
     */
    @Override
    public void onMove(final int fromPosition, int toPosition) {

        LogUtils.d(TAG + "onMove: " + fromPosition + "-->" + toPosition);

        if (toPosition >= studyRoomCouponManageAdapter.getDatas().size()) {
            toPosition = studyRoomCouponManageAdapter.getDatas().size();
        }
        Collections.swap(studyRoomCouponManageAdapter.getDatas(), fromPosition, toPosition);
        // Enables the sort button's save path and shows the button; nothing is sent until the user
        // confirms.
        isMove=true;
        tvSortUp.setVisibility(View.VISIBLE);

        if (null != studyRoomCouponManageAdapter) {
            studyRoomCouponManageAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }


    @Override
    public void onSwiped(final int position) {

        // Only logs the position; swiping removes nothing from the list or the server.
        LogUtils.d(TAG + "onSwiped: " + position);
    }

    /**
     * True once any drag has swapped rows since the last successful save; the sort button does
     * nothing while it is false.
     */
    private boolean isMove = false;

    private StudyRoomCouponCreatDialog commentDialog3 = null;


}
