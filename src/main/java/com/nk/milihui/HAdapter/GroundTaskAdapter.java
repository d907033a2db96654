/*
 * Shows a list of community delivery tasks in a RecyclerView and lets the user act on each one
 * through a confirm dialog followed by a server request. The constructor's type string ('me',
 * 'yizhan' or 'ground') picks what the multi-purpose tvSnatchOrder button sends when tapped. 'me'
 * and 'yizhan' also set that button's label and decide which action buttons each task state shows.
 * onBindViewHolder fills one row from the GroundTask at its position and attaches listeners that
 * capture that task. Each action passes a fast-click check, asks for confirmation and posts the
 * task as JSON; on a reply without the 'failback' marker it removes every row with the same task
 * id and redraws the list. The list given to the constructor is kept and changed in place by
 * addData, clearData and these removals, and getDatas hands back that same object.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundTask;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * @describe 社区任务的Adapter
 */
public class GroundTaskAdapter extends RecyclerView.Adapter<GroundTaskAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = "GroundTaskAdapter ";
    /**
     * Context used for Glide image loading, toasts and building every confirm dialog; AlertDialog
     * needs a context that can show a window, so it should come from the screen hosting the list.
     */
    private final Context mContext;

    /**
     * The only view type: getItemViewType returns it for every position, so all rows share the
     * item_ground_task layout and any row can be recycled into any other.
     */
    private static final int NEW_SIMPLE_TYPE = 0;
    /**
     * Backing rows, kept by reference from the constructor with no copy. addData, clearData and
     * the success callbacks change this very list, and getDatas returns it, so callers see each
     * change. getItemCount tolerates null, but the mutating methods call into it directly and need
     * a non-null list.
     */
    private final List<GroundTask> mDatas;
    /**
     * Screen mode compared as a string. 'me' and 'yizhan' drive button labels and per-state
     * visibility, and together with 'ground' they select what a tvSnatchOrder tap does. Any other
     * value leaves those buttons with whatever label and visibility the layout or a recycled row
     * already had.
     */
    private String type;
    /**
     * Supplies the community name written into every row, so all tasks in one adapter are shown
     * under the same ground name.
     */
    private final GroundBean mGroundBean;

    /**
     * Item的点击事件
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The listener starts out null and is attached afterwards through setOnItemClickListener.
     */
    public GroundTaskAdapter(String type, List<GroundTask> mDatas, GroundBean mGroundBean, Context mContext) {
        this.type = type;
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mGroundBean = mGroundBean;
    }

    /**
     * 获取位置对应的数据
     */
    private GroundTask getData(int position) {
        // No bounds check: the position must be below getItemCount, which RecyclerView guarantees
        // only if it was notified of every change made to mDatas.
        return mDatas.get(position);
    }

    /**
     * 加载数据
     * @param data
     */
    public void addData(List<GroundTask> data) {
        // Appends at the end; the 0 is not used.
        this.addData(0, data);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Empties the caller's list in place and redraws everything; a position stored earlier in
        // a row's tag is stale until that row is rebound.
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     * @return
     */
    public List<GroundTask> getDatas() {
        // Returns the live list, not a copy; any edit made to it outside the adapter must be
        // followed by a notify call, or the RecyclerView drifts out of sync with the data.
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty only here; addData and clearData would fail on null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to the registered listener, if there is one. Rows bound by
        // this adapter use their own anonymous listener with a fast-click check instead of this
        // method.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * Item的点击监听
     */
    public interface OnItemClickListener {
        /**
         * Receives only the view; the row's position has to be read from the view's tag, which
         * onBindViewHolder sets to the bound position.
         */
        void onItemClick(View view);
    }

    /**
     * Item的点击事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Only one listener is kept, so a later call replaces the earlier one; passing null turns
        // row taps into no-ops.
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * @param position 未使用，数据总是加在列表尾部
     * @param data 需要加载的数据
     */
    public void addData(int position, List<GroundTask> data) {

        // Null input changes nothing. A non-empty list takes the fine-grained insert notification
        // below.
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            // New items are always appended at the end, whatever position says. Example: 3 rows
            // plus 2 new ones through addData(list) notifies positions 3 and 4 as inserted.
            this.notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        } else if (data != null) {
            // Reached only for an empty, non-null list: addAll adds nothing, but the full redraw
            // still runs, so passing an empty page forces a refresh.
            mDatas.addAll(data);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so onCreateViewHolder ignores its viewType
        // argument.
        return NEW_SIMPLE_TYPE;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        //这里是真正装载数据到View中的地方
        final GroundTask data = getData(position);
        // Row fields are read up front from the task at this position. The same task object is
        // captured by the click listeners below, so each listener acts on the task the row showed
        // when it was bound.
        Date creattime = data.getTaskCreattime();
        String taskCreatuser = data.getTaskCreatuser();
        // The state code picks one branch below. A value outside 0 to 10 matches none, so the
        // state text and buttons keep whatever the recycled row last showed.
        int state = data.getTaskState();
        String remark = data.getTaskIntroduction();
        double deliveryfee = data.getTaskPrice();
        String taskType = data.getTaskType();
        String taskStartAddress = data.getTaskStartAddress();
        String taskEndAddress = data.getTaskEndAddress();
        String taskCreatHead = data.getTaskCreatHead();
        // Shown in whole minutes; a limit of 30 makes the row read 跑单限时30分钟.
        int taskLimitMinute = data.getTaskLimitMinute();

        //头像加载
        GlideUtils.load(mContext ,taskCreatHead, holder.civHead);
        //楼长昵称
        holder.tvName.setText(StringUtils.getHideAccount(taskCreatuser));
        //小区名称
        holder.tvGroundName.setText(mGroundBean.getGroundName());
        //预约配送时间
        holder.tvYuYueDate.setText("预约配送时间：" + ConstantUtils.dateTimeFormat.format(data.getYuyueTime()));
        //买家昵称
        holder.tvNickName.setText("收件人昵称：" + data.getBuyUserName());
        //买家手机号
        holder.tvBuyUserPhone.setText("手机号：" + data.getBuyUserPhone());

        //取消配送
        if ("me".equals(type)) {
            // The label is set only for 'me' and 'yizhan'; for 'ground' the button keeps the text
            // from the layout or from a recycled row.
            holder.tvSnatchOrder.setText("取消配送");

        } else if ("yizhan".equals(type)) {
            holder.tvSnatchOrder.setText("接单");
        }

        //任务类型
        if ("g".equals(taskType)) {
            // Any other task type keeps the previous text, which never appears anyway because the
            // view is hidden right after.
            holder.tvTaskType.setText("商品配送");
        } else if ("e".equals(taskType)) {
            holder.tvTaskType.setText("快递跑腿");
        }
        // Hidden for every row whatever the type, so the label chosen above is never visible.
        holder.tvTaskType.setVisibility(View.GONE);

        //任务状态（0未付款 1待配送 2配送中 3已取消 4已完成 5已评价 6待接单 7已拒绝 8已送达 9申请退款 10已退款）
        if (state == 0) {

            // tvCancleTask is also hidden before the type check, so an unpaid task hides it even
            // when type is neither 'me' nor 'yizhan'.
            holder.tvTaskState.setText("待付款");
            holder.tvCancleTask.setVisibility(View.GONE);
            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (1 == state) {

            // Each state branch sets all four action buttons for 'me' and 'yizhan'. Because rows
            // are recycled, leaving one out would show a button left over from another task.
            holder.tvTaskState.setText("待配送");

            //我的配送
            if ("me".equals(type)) {
                // In 'me' mode this state shows only tvSnatchOrder, labelled 取消配送 above, and
                // tapping it sends GroundTaskCancle.
                holder.tvSnatchOrder.setVisibility(View.VISIBLE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                // In 'yizhan' mode a task waiting for delivery shows only the start-delivery
                // button; tapping it sends GroundTaskStartDelivery and then drops the row from
                // this list.
                holder.tvStartDelivery.setVisibility(View.VISIBLE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (2 == state) {

            // For states 2, 3, 4, 5, 7, 8 and 10, both modes hide all four buttons, so these
            // branches differ only in the state text.
            holder.tvTaskState.setText("配送中");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (3 == state) {

            holder.tvTaskState.setText("已取消");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);

            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (4 == state) {

            holder.tvTaskState.setText("已完成");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (5 == state) {

            holder.tvTaskState.setText("已评价");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (6 == state) {

            holder.tvTaskState.setText("待接单");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.VISIBLE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);

            } else if ("yizhan".equals(type)) {
                // State 6 is the only one where 'yizhan' shows two buttons: tvSnatchOrder,
                // labelled 接单 and sending GroundTaskReceive, and tvCancleTask, which sends
                // GroundTaskCancle.
                holder.tvSnatchOrder.setVisibility(View.VISIBLE);
                holder.tvCancleTask.setVisibility(View.VISIBLE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (7 == state) {

            holder.tvTaskState.setText("已拒绝");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (8 == state) {

            holder.tvTaskState.setText("已送达");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);

            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (9 == state) {

            holder.tvTaskState.setText("已申请退款");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                // For a refund request, 'yizhan' shows only tvCancleTask, which sends the same
                // cancel request used in state 6.
                holder.tvCancleTask.setVisibility(View.VISIBLE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }

        } else if (10 == state) {

            holder.tvTaskState.setText("已退款");

            //我的配送
            if ("me".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            } else if ("yizhan".equals(type)) {
                holder.tvSnatchOrder.setVisibility(View.GONE);
                holder.tvCancleTask.setVisibility(View.GONE);
                holder.tvStartDelivery.setVisibility(View.GONE);
                holder.tvConfirmReceipt.setVisibility(View.GONE);
            }
        }

        //起点地址
        holder.tvStartAddress.setText(taskStartAddress);
        //终点地址
        holder.tvToAddress.setText(taskEndAddress);
        //限时
        holder.tvLimit.setText("跑单限时" + taskLimitMinute + "分钟");
        //备注
        if ("".equals(remark)) {
            // Only an empty string counts as no remark; a null remark goes to the else branch,
            // where string concatenation prints it as null.
            holder.tvIntro.setText("备注：无");
        } else {
            holder.tvIntro.setText("备注：" + remark);
        }
        //金额
        holder.tvPrice.setText("免费配送");

        //确认完成
        holder.tvConfirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil.isFastClick flags ends here before any dialog is built,
                // which keeps one burst of taps from stacking dialogs.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // All five actions share this flow: a dialog, then a request carrying the row's
                // task serialized by JsonUtils.toJson, then a check of the reply. Nothing is sent
                // unless 确认 is pressed.
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示信息")
                    .setMessage("快递是否按时送达？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A network failure only shows a toast. The list is left untouched, so
                            // the row and its buttons stay for a retry.
                            TaskRequestInterface.GroundTaskConfirmFinishDelivery(JsonUtils.toJson(data), new HzsResultCallback<String>(){
                                @Override
                                public void onError(String error) {
                                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                }

                                @Override
                                public void onSuccess(String taskBean) {
                                    // A reply counts as a failure if it contains the marker
                                    // anywhere, and the text before the first ## is shown. For
                                    // example, 'Already taken##failback' splits into 'Already
                                    // taken' and 'failback', and the toast shows 'Already taken'.
                                    // Any other reply counts as success.
                                    if (taskBean.trim().contains("failback")) {
                                        String str[] = taskBean.trim().split("##");
                                        ToastUtils.showSafeToast(mContext, str[0]);
                                    }else {
                                        ToastUtils.showSafeToast(mContext, "配送成功");

                                        // The loop removes through the iterator's own remove, so
                                        // the list can change while it is being walked. It matches
                                        // by task id rather than by position, since positions may
                                        // have shifted while the request ran. Every entry with
                                        // that id goes, not just the first.
                                        Iterator<GroundTask> groundTaskIterator = mDatas.iterator();
                                        while (groundTaskIterator.hasNext()){
                                            GroundTask mGroundTask = groundTaskIterator.next();
                                            if(mGroundTask.getTaskId().equals(data.getTaskId())){
                                                groundTaskIterator.remove();
                                            }
                                        }
                                        // A full redraw instead of an item notification, because
                                        // the count and positions of removed rows are not tracked;
                                        // rebinding every row also refreshes the position tags.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Empty handler: the dialog button dismisses the dialog on its own, and no
                        // request is sent.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
                dialog.show();
                // Set after show, so the back key and taps outside no longer dismiss the dialog;
                // only its two buttons close it.
                dialog.setCancelable(false);
            }
        });

        //开始配送点击事件
        holder.tvStartDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示信息")
                    .setMessage("确认开始配送吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same flow as confirming completion, but it sends
                            // GroundTaskStartDelivery. On success the row leaves this list rather
                            // than being redrawn in its next state.
                            TaskRequestInterface.GroundTaskStartDelivery(JsonUtils.toJson(data), new HzsResultCallback<String>(){
                                @Override
                                public void onError(String error) {
                                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                }

                                @Override
                                public void onSuccess(String taskBean) {
                                    if (taskBean.trim().contains("failback")) {
                                        String str[] = taskBean.trim().split("##");
                                        ToastUtils.showSafeToast(mContext, str[0]);
                                    }else {
                                        ToastUtils.showSafeToast(mContext, "开始配送成功");

                                        Iterator<GroundTask> groundTaskIterator = mDatas.iterator();
                                        while (groundTaskIterator.hasNext()){
                                            GroundTask mGroundTask = groundTaskIterator.next();
                                            if(mGroundTask.getTaskId().equals(data.getTaskId())){
                                                groundTaskIterator.remove();
                                            }
                                        }
                                        notifyDataSetChanged();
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
                dialog.setCancelable(false);
            }
        });

        //取消配送
        holder.tvCancleTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示信息")
                    .setMessage("确认取消当前订单吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        // tvCancleTask and the 'me' branch of tvSnatchOrder send the same
                        // GroundTaskCancle request and handle the reply the same way.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //取消配送
                            TaskRequestInterface.GroundTaskCancle(JsonUtils.toJson(data), new HzsResultCallback<String>(){
                                @Override
                                public void onError(String error) {
                                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                }

                                @Override
                                public void onSuccess(String taskBean) {
                                    if (taskBean.trim().contains("failback")) {
                                        String str[] = taskBean.trim().split("##");
                                        ToastUtils.showSafeToast(mContext, str[0]);
                                    }else {
                                        ToastUtils.showSafeToast(mContext, "取消成功");

                                        Iterator<GroundTask> groundTaskIterator = mDatas.iterator();
                                        while (groundTaskIterator.hasNext()){
                                            GroundTask mGroundTask = groundTaskIterator.next();
                                            if(mGroundTask.getTaskId().equals(data.getTaskId())){
                                                groundTaskIterator.remove();
                                            }
                                        }
                                        notifyDataSetChanged();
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
                dialog.setCancelable(false);
            }
        });

        // One button with three behaviours, chosen by type at tap time: 'ground' and 'yizhan' send
        // GroundTaskReceive, and 'me' sends GroundTaskCancle. With any other type a tap does
        // nothing after the fast-click check.
        holder.tvSnatchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                if ("ground".equals(type)) {
                    // The message quotes getTaskPrice, while the row itself always shows the fixed
                    // free-delivery text instead of a price.
                    Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示信息")
                            .setMessage("确认后您将开始当前活动，活动收益为" + data.getTaskPrice() + "，超时将返还雇主")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //接单
                                    TaskRequestInterface.GroundTaskReceive(JsonUtils.toJson(data), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String error) {
                                            ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String taskBean) {

                                            if (taskBean.trim().contains("failback")) {
                                                String str[] = taskBean.trim().split("##");
                                                ToastUtils.showSafeToast(mContext, str[0]);
                                            } else {
                                                ToastUtils.showSafeToast(mContext, "抢单成功，请到社区我的接单中查看活动");

                                                Iterator<GroundTask> groundTaskIterator = mDatas.iterator();
                                                while (groundTaskIterator.hasNext()) {
                                                    GroundTask mGroundTask = groundTaskIterator.next();
                                                    if (mGroundTask.getTaskId().equals(data.getTaskId())) {
                                                        groundTaskIterator.remove();
                                                    }
                                                }
                                                notifyDataSetChanged();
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
                    dialog.setCancelable(false);

                } else if ("me".equals(type)) {

                    // The message depends on the task type: 'g' and 'e' each have their own text.
                    // Any other type leaves it empty, so the dialog shows only its title and
                    // buttons.
                    String str = "";

                    if ("g".equals(taskType)) {
                        str = "三方配送将取消，取消后您需按照预约时间自行配送";
                    } else if ("e".equals(taskType)) {
                        str = "是否取消快递配送";
                    }

                    Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage(str)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TaskRequestInterface.GroundTaskCancle(JsonUtils.toJson(data), new HzsResultCallback<String>(){
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String taskBean) {
                                        if (taskBean.trim().contains("failback")) {
                                            String str[] = taskBean.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, str[0]);
                                        }else {
                                            ToastUtils.showSafeToast(mContext, "取消成功");

                                            Iterator<GroundTask> groundTaskIterator = mDatas.iterator();
                                            while (groundTaskIterator.hasNext()){
                                                GroundTask mGroundTask = groundTaskIterator.next();
                                                if(mGroundTask.getTaskId().equals(data.getTaskId())){
                                                    groundTaskIterator.remove();
                                                }
                                            }
                                            notifyDataSetChanged();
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
                    dialog.setCancelable(false);

                } else if ("yizhan".equals(type)) {

                    // Differs from the 'ground' branch only in the dialog and success-toast texts;
                    // the request and the row removal are the same.
                    Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage("接单后请您按时配送快递")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //接单
                                TaskRequestInterface.GroundTaskReceive(JsonUtils.toJson(data), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String taskBean) {
                                        if (taskBean.trim().contains("failback")) {
                                            String str[] = taskBean.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, str[0]);
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "接单成功，请到社区我的接单中查看");

                                            Iterator<GroundTask> groundTaskIterator = mDatas.iterator();
                                            while (groundTaskIterator.hasNext()) {
                                                GroundTask mGroundTask = groundTaskIterator.next();
                                                if (mGroundTask.getTaskId().equals(data.getTaskId())) {
                                                    groundTaskIterator.remove();
                                                }
                                            }
                                            notifyDataSetChanged();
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
                    dialog.setCancelable(false);
                }

            }
        });

        //将位置信息存入tag中并设置监听
        holder.itemView.setTag(position);
        // The tag set just before carries this row's position to onItemClick, because the
        // interface passes only the view. Row taps go through the same fast-click check as the
        // action buttons.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });

    }

    /**
     * Holds the views of one row. They are looked up once when the row is inflated, so binding
     * does not search the layout again each time the row is reused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //社区任务的头像
        CircleImageView civHead;
        //楼长昵称
        TextView tvName;
        //小区名称
        TextView tvGroundName;
        //预约配送时间
        TextView tvYuYueDate;
        //买家手机号
        TextView tvBuyUserPhone;
        //买家昵称
        TextView tvNickName;
        //地址
        TextView tvStartAddress;
        //商品配送
        TextView tvTaskType;
        //任务状态
        TextView tvTaskState;
        //购买人地址
        TextView tvToAddress;
        //限时
        TextView tvLimit;
        //备注信息
        TextView tvIntro;
        //免费配送
        TextView tvPrice;
        //取消配送
        TextView tvCancleTask;
        //抢单，或者取消配送
        TextView tvSnatchOrder;
        //开始配送
        TextView tvStartDelivery;
        //确认完成
        TextView tvConfirmReceipt;

        /**
         * Each id must exist in item_ground_task; a missing one leaves its field null, and
         * onBindViewHolder would fail when it uses that field.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            //社区任务的头像
            civHead = itemView.findViewById(R.id.civHead);
            //昵称
            tvName = itemView.findViewById(R.id.tvName);
            //小区名称
            tvGroundName = itemView.findViewById(R.id.tvGroundName);
            //预约配送时间
            tvYuYueDate = itemView.findViewById(R.id.tvYuYueDate);
            //买家手机号
            tvBuyUserPhone = itemView.findViewById(R.id.tvBuyUserPhone);
            //买家昵称
            tvNickName = itemView.findViewById(R.id.tvNickName);
            //地址
            tvStartAddress = itemView.findViewById(R.id.tvStartAddress);
            //商品配送
            tvTaskType = itemView.findViewById(R.id.tvTaskType);
            //任务状态：待配送，待接单
            tvTaskState = itemView.findViewById(R.id.tvTaskState);
            //购买人地址
            tvToAddress = itemView.findViewById(R.id.tvToAddress);
            //限时
            tvLimit = itemView.findViewById(R.id.tvLimit);
            //备注信息
            tvIntro = itemView.findViewById(R.id.tvIntro);
            //免费配送
            tvPrice = itemView.findViewById(R.id.tvPrice);
            //取消配送
            tvCancleTask = itemView.findViewById(R.id.tvCancleTask);
            //抢单，或者取消配送
            tvSnatchOrder = itemView.findViewById(R.id.tvSnatchOrder);
            //开始配送
            tvStartDelivery = itemView.findViewById(R.id.tvStartDelivery);
            //确认完成
            tvConfirmReceipt = itemView.findViewById(R.id.tvConfirmReceipt);
        }
    }

}
