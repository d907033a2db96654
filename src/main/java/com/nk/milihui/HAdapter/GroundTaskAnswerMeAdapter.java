/*
 * Lists GroundTaskAnswer delivery orders in a RecyclerView and lets the user cancel, start or
 * finish each delivery from buttons on its row. onBindViewHolder fills the row from the bean and
 * from the shared GroundBean, then wires each action button to a confirmation dialog. Confirming
 * sends the row, serialised with JsonUtils, to a TaskRequestInterface call. A reply containing
 * "failback" is shown as a toast of its text before "##". Otherwise a cancel removes the row from
 * mDatas, and a start or finish copies the returned state onto the row; the whole list is then
 * redrawn. The list given to the constructor is the one the adapter edits and the one getDatas
 * returns.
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
import com.nk.milihui.easeim.section.ground.bean.GroundTaskAnswer;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundTaskAnswerMeAdapter extends RecyclerView.Adapter<GroundTaskAnswerMeAdapter.ViewHolder> implements View.OnClickListener {

    // 布局展示类型
    private static final int NEW_SIMPLE_TYPE = 0;
    // 数据
    private final List<GroundTaskAnswer> mDatas;
    /**
     * Ground-level data shared by every row; only its ground name is shown, in tvGroundName.
     */
    private final GroundBean mGroundBean;
    /**
     * Used for image loading, dialogs and toasts, so it has to be a context that can show an
     * AlertDialog, such as an Activity.
     */
    private final Context mContext;
    private final String TAG = "GroundTaskAnswerMeAdapter ";

    /**
     * Receives only the clicked row view; the row's position can be read from the view's tag,
     * which onBindViewHolder sets.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Stays null until setOnItemClickListener is called; both click paths check for null, so taps
     * do nothing until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public GroundTaskAnswerMeAdapter(List<GroundTaskAnswer> mDatas, GroundBean mGroundBean,  Context context) {
        this.mDatas = mDatas;
        mContext = context;
        this.mGroundBean = mGroundBean;
    }

    /**
     * There is no bounds check; RecyclerView only asks for positions below getItemCount.
     */
    private GroundTaskAnswer getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Passes 0 as the position, which the two-argument overload ignores.
     */
    public void addData(List<GroundTaskAnswer> newData) {
        addData(NEW_SIMPLE_TYPE, newData);
    }

    /**
     * Empties the list passed to the constructor, so the caller's list is cleared too.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it only show after a notify call.
     */
    public List<GroundTaskAnswer> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Forwards any view that has this adapter as its click listener to the item listener, if one
     * is set.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * New items are always appended at the end, whatever the position. For example, 10 existing
     * rows plus 5 new ones report rows 10 to 14 as inserted.
     */
    public void addData(int position, List<GroundTaskAnswer> newData) {
        // An empty list goes to the else branch, where addAll adds nothing and the whole list is
        // redrawn.
        if (null != newData && newData.size() > 0) {
            mDatas.addAll(newData);
            notifyItemRangeInserted(mDatas.size() - newData.size(), newData.size());
        } else {
            mDatas.addAll(newData);
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // 常规字段
        CircleImageView civHead;
        TextView tvName;
        TextView tvGroundName;
        TextView tvYuYueDate;
        TextView tvPickCode;
        TextView tvStartAddress;
        TextView tvToAddress;
        TextView tvTaskType;
        TextView tvTaskState;
        TextView tvStartDeliveryDate;
        TextView tvFinishDeliveryDate;
        TextView tvBuyUserPhone;
        TextView tvCallPhone;
        
        TextView tvLimit;
        TextView tvIntro;
        TextView tvPrice;

        TextView tvCancleDelivery;
        TextView tvStartDelivery;
        TextView tvFinishDelivery;

        /**
         * Looks up each row view once per holder, so binding does not repeat findViewById; an id
         * missing from item_ground_task_answer_me leaves its field null.
         */
        public ViewHolder(View view) {
            super(view);
            civHead = itemView.findViewById(R.id.civHead);
            tvName = itemView.findViewById(R.id.tvName);
            tvGroundName = itemView.findViewById(R.id.tvGroundName);
            tvYuYueDate = itemView.findViewById(R.id.tvYuYueDate);
            tvStartAddress = itemView.findViewById(R.id.tvStartAddress);
            tvToAddress = itemView.findViewById(R.id.tvToAddress);
            tvTaskType = itemView.findViewById(R.id.tvTaskType);
            tvTaskState = itemView.findViewById(R.id.tvTaskState);
            tvLimit = itemView.findViewById(R.id.tvLimit);
            tvIntro = itemView.findViewById(R.id.tvIntro);
            tvPrice = itemView.findViewById(R.id.tvPrice);

            tvPickCode = itemView.findViewById(R.id.tvPickCode);
            tvStartDeliveryDate = itemView.findViewById(R.id.tvStartDeliveryDate);
            tvFinishDeliveryDate = itemView.findViewById(R.id.tvFinishDeliveryDate);
            tvBuyUserPhone = itemView.findViewById(R.id.tvBuyUserPhone);
            tvCallPhone = itemView.findViewById(R.id.tvCallPhone);

            tvCancleDelivery = itemView.findViewById(R.id.tvCancleDelivery);
            tvStartDelivery = itemView.findViewById(R.id.tvStartDelivery);
            tvFinishDelivery = itemView.findViewById(R.id.tvFinishDelivery);
        }
    }

    @Override
    public void onBindViewHolder(GroundTaskAnswerMeAdapter.ViewHolder viewHolder, int position) {
        // 获取bean
        final GroundTaskAnswer bean = getData(position);
        
        // 常规字段
        bean.getAnswerCreattime();
        // The creator account is not shown raw; it passes through StringUtils.getHideAccount
        // before display.
        String answerCreatUser = bean.getAnswerCreatuser();
        int answerState = bean.getAnswerState();
        String answerIntroduction = bean.getAnswerIntroduction();
        double answerPrice = bean.getAnswerPrice();
        final String answerType = bean.getAnswerType();
        String answerStartAddress = bean.getAnswerStartAddress();
        String answerEndAddress = bean.getAnswerEndAddress();
        
        String answerCreatHead = bean.getAnswerCreatHead();
        
        int answerLimitMinute = bean.getAnswerLimitMinute();
        
        // The creator's head image URL is loaded into the circular view through GlideUtils.
        GlideUtils.load(mContext, answerCreatHead, viewHolder.civHead);
        viewHolder.tvName.setText(StringUtils.getHideAccount(answerCreatUser));
        viewHolder.tvGroundName.setText(this.mGroundBean.getGroundName());
        // The appointment time is formatted with the shared ConstantUtils.dateTimeFormat, after a
        // fixed label.
        viewHolder.tvYuYueDate.setText("预约时间："+ConstantUtils.dateTimeFormat.format(bean.getYuyueTime()));
        viewHolder.tvPickCode.setText("取件码："+bean.getPickCode());
        viewHolder.tvStartAddress.setText(answerStartAddress);
        viewHolder.tvToAddress.setText(answerEndAddress);
        // Only the type codes "g" and "e" are mapped; any other code skips setText, so a recycled
        // view keeps the type text of the row it showed before.
        if ("g".equals(answerType)) {
            viewHolder.tvTaskType.setText("商品配送");
        } else if ("e".equals(answerType)) {
            viewHolder.tvTaskType.setText("快递跑腿");
        }
        // Each state from 0 to 10 maps to one label; for example, 2 shows 配送中 and 4 shows 已完成. Any
        // other value leaves the previous text in place.
        if (answerState == 0) {
            viewHolder.tvTaskState.setText("待付款");
        } else if (1 == answerState) {
            viewHolder.tvTaskState.setText("待配送");
        } else if (2 == answerState) {
            viewHolder.tvTaskState.setText("配送中");
        } else if (3 == answerState) {
            viewHolder.tvTaskState.setText("已取消");
        } else if (4 == answerState) {
            viewHolder.tvTaskState.setText("已完成");
        } else if (5 == answerState) {
            viewHolder.tvTaskState.setText("已评价");
        } else if (6 == answerState) {
            viewHolder.tvTaskState.setText("待接单");
        } else if (7 == answerState) {
            viewHolder.tvTaskState.setText("已拒绝");
        } else if (8 == answerState) {
            viewHolder.tvTaskState.setText("已送达");
        } else if (9 == answerState) {
            viewHolder.tvTaskState.setText("已申请退款");
        } else if (10 == answerState) {
            viewHolder.tvTaskState.setText("已退款");
        }
        // A null start time shows a placeholder instead of being formatted, and the finish time
        // below is handled the same way.
        if (bean.getStartDeliverytime() == null) {
            viewHolder.tvStartDeliveryDate.setText("开始配送：" + "暂未配送");
        } else {
            viewHolder.tvStartDeliveryDate.setText("开始配送：" + ConstantUtils.dateTimeFormat.format(bean.getStartDeliverytime()));
        }
        if (bean.getFinishDeliverytime() == null) {
            viewHolder.tvFinishDeliveryDate.setText("完成配送：" + "未完成");
        } else {
            viewHolder.tvFinishDeliveryDate.setText("完成配送：" + ConstantUtils.dateTimeFormat.format(bean.getFinishDeliverytime()));
        }
        // The recipient phone is masked the same way as the creator account.
        viewHolder.tvBuyUserPhone.setText("收件人联系电话：" + StringUtils.getHideAccount(bean.getBuyUserPhone()));
        
        viewHolder.tvLimit.setText("跑单限时" + answerLimitMinute + "分钟");
        viewHolder.tvIntro.setText(answerIntroduction);
        // String.valueOf on a double always prints a decimal part, so a price of 5 shows as "5.0".
        viewHolder.tvPrice.setText(String.valueOf(answerPrice));
        
        viewHolder.tvCallPhone.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });
        // A tap is dropped when ClickUtil.isFastClick() returns true; otherwise a confirmation
        // dialog opens, and only its positive button sends the cancel request.
        viewHolder.tvCancleDelivery.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认信息")
                        .setMessage("您是否要取消该配送？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The whole row bean is serialised to JSON as the request body.
                                TaskRequestInterface.GroundTaskAnswerCancle(JsonUtils.toJson(bean), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String e) {
                                        // On a network error only a toast is shown; mDatas and the
                                        // list stay unchanged.
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String t) {
                                        String results = t;
                                        // 失败时返回 "提示信息##..." 并带 failback 标记
                                        if (t.trim().contains("failback")) {
                                            // A failure reply has its message before the first
                                            // "##". For example, "msg##failback" toasts "msg", and
                                            // a reply without "##" is toasted whole.
                                            String[] parts = results.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, parts[0]);
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "取消配送成功");
                                            // Removes every row whose answerId equals the
                                            // cancelled one. Removing through the iterator avoids
                                            // a ConcurrentModificationException during the loop.
                                            Iterator iter = mDatas.iterator();
                                            while (iter.hasNext()) {
                                                String s = ((GroundTaskAnswer)iter.next()).getAnswerId();
                                                if (s.equals(bean.getAnswerId())) {
                                                    iter.remove();
                                                }
                                            }
                                            // A full refresh is used because removing rows shifts
                                            // the positions of the rows after them.
                                            notifyDataSetChanged();
                                        }

                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Does nothing extra; AlertDialog closes itself when a button is
                            // pressed.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                // Once this is set, the back key and taps outside do not close the dialog, so the
                // user has to press one of its two buttons.
                dialog.setCancelable(false);
            }
        });
        viewHolder.tvStartDelivery.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认信息")
                        .setMessage("您是否已取到商品？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same flow as cancel, but this call starts the delivery, and a
                                // successful reply carries the updated answer as JSON.
                                TaskRequestInterface.GroundTaskAnswerStart(JsonUtils.toJson(bean), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String e) {
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String t) {
                                        String results = t;
                                        if (t.trim().contains("failback")) {
                                            String[] parts = results.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, parts[0]);
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "开始配送成功");
                                            // The reply is parsed as a GroundTaskAnswer, and only
                                            // its answerState is copied onto rows with the same
                                            // answerId; the row's other fields, such as its
                                            // delivery times, keep their values in mDatas.
                                            GroundTaskAnswer mGroundTaskAnswer = JsonUtils.fromJson(t.trim(), GroundTaskAnswer.class);
                                            for (GroundTaskAnswer gb : mDatas) {
                                                if (gb.getAnswerId().equals(mGroundTaskAnswer.getAnswerId())) {
                                                    gb.setAnswerState(mGroundTaskAnswer.getAnswerState());
                                                }
                                            }
                                            // Rebinding all rows makes the new state label appear.
                                            notifyDataSetChanged();
                                        }

                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
        viewHolder.tvFinishDelivery.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认信息")
                        .setMessage("您是否已配送至终点？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Works the same way as the start flow, but it calls the finish
                                // request, and the dialog asks whether the goods reached the
                                // destination.
                                TaskRequestInterface.GroundTaskAnswerFinish(JsonUtils.toJson(bean), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String e) {
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String t) {
                                        String results = t;
                                        if (t.trim().contains("failback")) {
                                            String[] parts = results.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, parts[0]);
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "配送成功");
                                            GroundTaskAnswer mGroundTaskAnswer = JsonUtils.fromJson(t.trim(), GroundTaskAnswer.class);
                                            for (GroundTaskAnswer gb : mDatas) {
                                                if (gb.getAnswerId().equals(mGroundTaskAnswer.getAnswerId())) {
                                                    // Only the state is updated here too, so the finish
                                                    // time shown comes from the bean as it was first
                                                    // loaded.
                                                    gb.setAnswerState(mGroundTaskAnswer.getAnswerState());
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }

                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
        // Stores the bind position so that an OnItemClickListener, which receives only the view,
        // can tell which row was tapped.
        viewHolder.itemView.setTag(position);
        // Fast repeated taps are dropped before the view is forwarded to the item listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //如果设置了回调，则回调点击事件
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself while still
        // using the parent's layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_task_answer_me, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one layout, so there is a single view type.
        return NEW_SIMPLE_TYPE;
    }


}
