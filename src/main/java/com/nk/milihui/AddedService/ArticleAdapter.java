/*
 * Shows bookable hourly service slots under one group heading, and lets the user book one for a
 * resource. Each row shows the slot's time range, date, price, discount and remaining places, and
 * its booking button is disabled when the slot is full or its hour has ended. On a tap, type
 * chooses the path. If resid is still empty, a picker dialog runs first, and its result is stored
 * in resid and reused by later taps on any row. relResource then loads the current user's record
 * and opens SetTopDialog, whose callback reports the outcome as a toast.
 */
package com.nk.milihui.AddedService;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.AddedService.group.GroupRecyclerAdapter;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HDialog.MomentResourceDialog;
import com.nk.milihui.HDialog.SetTopDialog;
import com.nk.milihui.HDialog.VideoTextResourceDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class ArticleAdapter extends GroupRecyclerAdapter<String, AddedServiceBean> {

    private Context context = null;

    /**
     * The same list object passed to the constructor and registered as the only group's items;
     * addData and clearData change it in place, and getItemCount reads its size, or 0 when it is
     * null.
     */
    List<AddedServiceBean> addedServiceBeanList = null;

    /**
     * One Calendar reused by every bind to split a slot's date into fields; each bind overwrites
     * it, so it only holds the last bound item's time.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Chooses the tap path: "0" uses VideoTextResourceDialog, "1" uses MomentResourceDialog, and
     * any other value makes the button do nothing after the fast-click check.
     */
    private String type;

    /**
     * Resource id handed to SetTopDialog; an empty string means none has been chosen yet, so the
     * next tap opens a picker dialog first.
     */
    private String resid;

    /**
     * Kept in a field so the success callback can dismiss the dialog that produced it; each
     * successful relResource replaces it.
     */
    private SetTopDialog setTopDialog = null;

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextTitle;
        private final TextView tvRemain;
        private final TextView tvYuDing;
        private final TextView tvPrice;
        private final TextView tvDiscount;
        private final TextView tvDate;
        private final ImageView mImageView;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            mTextTitle = itemView.findViewById(R.id.tv_time);
            tvRemain = itemView.findViewById(R.id.tv_remain);
            tvYuDing = itemView.findViewById(R.id.tv_select);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvDate = itemView.findViewById(R.id.tv_date);
            mImageView = itemView.findViewById(R.id.circleImg);
        }

    }

    /**
     * Wraps the whole list in a single group titled with the same-day booking note, so every slot
     * appears under one header in insertion order.
     */
    public ArticleAdapter(Context context, List<AddedServiceBean> list, String type, String resid) {
        super(context);
        this.context = context;
        addedServiceBeanList = list;
        this.type = type;
        this.resid = resid;
        LinkedHashMap<String, List<AddedServiceBean>> map = new LinkedHashMap<>();
        List<String> groups = new ArrayList<>();
        map.put("时间段预定（仅可预订当天时间段）", list);//添加分组数据
        groups.add("时间段预定（仅可预订当天时间段）");//添加分组标题
        resetGroups(map, groups);
    }

    private AddedServiceBean getData(int position) {
        return addedServiceBeanList.get(position);
    }

    /**
     * 添加数据
     */
    public void addData(List<AddedServiceBean> list) {
        addData(0, list);
    }

    /**
     * 清除所有数据
     */
    public void clearData() {
        addedServiceBeanList.clear();
        notifyDataSetChanged();
    }

    public List<AddedServiceBean> getDatas() {
        return addedServiceBeanList;
    }

    @Override
    public int getItemCount() {
        return addedServiceBeanList == null ? 0 : addedServiceBeanList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_select_date_time, parent, false));
    }

    /**
     * 在末尾添加数据，并从position的位置开始刷新
     */
    public void addData(int position, List<AddedServiceBean> list) {
        // Appends to the end whatever position says; position only sets where the range refresh
        // starts, and the count passed is the full list size.
        if (list != null && list.size() > 0) {
            addedServiceBeanList.addAll(list);
            notifyItemRangeChanged(position, addedServiceBeanList.size());
        } else {
            addedServiceBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the row from the service date's hour of day, e.g. hour 14 gives getTv(14)~getTv(15)
     * as the range label; remaining places are total minus used, e.g. 10 and 7 show 余3.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final AddedServiceBean item, int position) {
        final ArticleViewHolder h = (ArticleViewHolder) holder;

        final double price = item.getServicePrice();
        final Date serviceDate = item.getServiceDate();
        final double discount = item.getServiceDiscount();

        final int total = item.getServiceNum();
        final int used = item.getServiceUsedNum();

        String d = RdrdTime.geTimeYMDNEW(serviceDate.getTime());

        calendar.setTime(serviceDate);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Current hour from the device clock, compared below with the slot's end hour.
        int nowhour = new Date().getHours();
        final String tvTimeRange = RdrdTime.getTv(hour, "hour") + "~" + RdrdTime.getTv((hour + 1), "hour");
        h.mTextTitle.setText(tvTimeRange);
        h.tvDate.setText(d);
        h.tvPrice.setText(price + "");
        h.tvDiscount.setText("折扣：" + discount);
        h.tvRemain.setText("余" + (total - used));
        // A full slot is greyed and disabled; otherwise the normal border style and enabled state
        // are restored, because a recycled holder may still carry an earlier item's disabled look.
        if (used == total) {
            h.tvYuDing.setBackground(context.getResources().getDrawable(R.drawable.bg_bala_e6e6e6));
            h.tvYuDing.setEnabled(false);
        } else {
            h.tvYuDing.setBackground(context.getResources().getDrawable(R.drawable.et_context_border));
            h.tvYuDing.setEnabled(true);
        }
        // Runs after the capacity check so it overrides it: a 9:00 slot ends at hour 10, so from
        // 10:00 on it is disabled even with places left. Only hours are compared, not dates.
        if ((hour + 1) <= nowhour) {
            h.tvYuDing.setBackground(context.getResources().getDrawable(R.drawable.bg_bala_e6e6e6));
            h.tvYuDing.setEnabled(false);
        }
        h.tvYuDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ClickUtil.isFastClick()) return;
                if ("0".equals(type)) {
                    // No resource yet: the video/text picker runs first, and its success stores
                    // the choice in resid and continues in "dialog" mode; errors are dropped
                    // silently.
                    if ("".equals(resid)) {
                        new VideoTextResourceDialog(h.tvYuDing.getContext(), item, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess(String result) {
                                resid = result;
                                relResource(item, tvTimeRange, discount, v, "dialog");
                            }
                        }).show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                    } else {
                        // Resource already known, so the flow goes straight to relResource in
                        // "direc" mode.
                        relResource(item, tvTimeRange, discount, v, "direc");
                    }
                } else if ("1".equals(type)) {
                    // Same picker-first flow as type "0", but through the moment resource dialog,
                    // which is not given the slot.
                    if ("".equals(resid)) {
                        new MomentResourceDialog(h.tvYuDing.getContext(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess(String result) {
                                resid = result;
                                relResource(item, tvTimeRange, discount, v, "dialog");
                            }
                        }).show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                    } else {
                        relResource(item, tvTimeRange, discount, v, "direc");
                    }
                }
            }
        });
    }

    /**
     * Loads the record for getUsername2, parses it as Sys_login and passes it to SetTopDialog with
     * the slot, time label, discount, tapped view, mode and current resid. A request error or a
     * reply containing "failback" ends here with no dialog.
     */
    private void relResource(final AddedServiceBean item, final String tvTimeRange, final double discount, final View v, final String typeLocal) {
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    return;
                }
                final Sys_login sys_login = JsonUtils.fromJson(result.trim(), Sys_login.class);
                setTopDialog = new SetTopDialog(item, tvTimeRange, discount, v, typeLocal, resid, context, type, sys_login, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.showSafeToast(context, "网络异常");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A failure reply carries its message before the first "##", and that part
                        // is shown while the dialog stays open; any other reply confirms success
                        // and closes the dialog.
                        if (result.trim().contains("failback")) {
                            String[] arg = result.trim().split("##");
                            ToastUtils.showSafeToast(context, arg[0]);
                        } else {
                            ToastUtils.showSafeToast(context, "置顶成功");
                            if (setTopDialog != null) setTopDialog.dismiss();
                        }
                    }
                });
                // Needs context to be an AppCompatActivity to reach its fragment manager; any
                // other Context makes the cast throw ClassCastException.
                setTopDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            }
        });
    }
}
