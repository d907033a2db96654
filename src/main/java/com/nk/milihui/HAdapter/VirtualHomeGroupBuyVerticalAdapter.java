/*
 * Binds group-buy entries as a vertical list inside a vlayout-based virtual adapter, one row per
 * GroupBuyMain. Each row is filled in VH.onBind: icon, platform, title, masked publisher, a
 * failure-count badge, the link or password with a copy dialog, a three-column image grid and a
 * live countdown to the end time. A confirm dialog sends a failure reminder through
 * TaskRequestInterface; on success it raises the count and rebinds every row. Countdown timers
 * live on each holder and are cancelled before a rebind; each new timer is also stored in
 * countDownMap under its tvTime's hash code.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 首页显示纵向列表样式
 */
public class VirtualHomeGroupBuyVerticalAdapter extends VirtualAdapter<GroupBuyMain> {
    private boolean isExpand = false;
    /**
     * Context given by the adapter's owner; dialogs, clipboard, colours, the grid layout manager
     * and the preview all use it, and the preview casts it to AppCompatActivity.
     */
    private Context mContext;
    //保存按照tvTime的hashcode作为键值对的countdowntimer
    private SparseArray<CountDownTimer> countDownMap = null;

    /**
     * The helper goes to VirtualAdapter; the timer map is built here, so it is never null once the
     * adapter exists.
     */
    public VirtualHomeGroupBuyVerticalAdapter(LayoutHelper helper, Context ctx) {
        super(helper);
        this.mContext = ctx;
        countDownMap = new SparseArray<>();
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroupBuyMain> onCreateViewHolder(View itemView, int viewType) {
        // The viewType is ignored because getViewType returns a single layout for every row.
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // The layout resource id doubles as the view type, so all positions share one holder type.
        return R.layout.item_home_group_buy_vertical;
    }

    /**
     * Holds one row's views and its running timer; clicks go to the anonymous listeners set in
     * onBind, not to this class's own onClick.
     */
    public class VH extends RecyclerAdapter.ViewHolder<GroupBuyMain> implements View.OnClickListener {
        LinearLayout llGroupBuyItem;//整条条目布局

        RoundImageView ivIcon;//icon
        RelativeLayout rlTitleInfo;//标题信息布局
        TextView tvPlatform;//平台
        TextView tvTitle;//标题
        TextView tvUser;//用户

        RelativeLayout rlInValidNUms;//失效布局
        TextView tvInValidNUms;//失效次数

        RelativeLayout rlLinkInfo;//链接口令信息布局
        RecyclerView rvImageView;//图片容器
        TextView tvLink;//链接口令地址
        TextView tvCopy;//复制

        TextView tvTime;//结束时间
        TextView tvRemindInvalid;//提醒失效

        public CountDownTimer countDownTimer;
        String key;
        Context ctx;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();//获取上下文

            llGroupBuyItem = itemView.findViewById(R.id.llGroupBuyItem);//整条条目布局

            ivIcon = itemView.findViewById(R.id.ivIcon);//icon
            rlTitleInfo = itemView.findViewById(R.id.rlTitleInfo);//标题信息布局
            tvPlatform = itemView.findViewById(R.id.tvPlatform);//平台
            tvTitle = itemView.findViewById(R.id.tvTitle_989);//标题
            tvUser = itemView.findViewById(R.id.tvUser);//用户

            rlInValidNUms = itemView.findViewById(R.id.rlInValidNUms);//失效布局
            tvInValidNUms = itemView.findViewById(R.id.tvInValidNUms);//失效次数

            rlLinkInfo = itemView.findViewById(R.id.rlLinkInfo);//链接口令信息布局
            tvLink = itemView.findViewById(R.id.tvLink);//链接口令地址
            rvImageView = itemView.findViewById(R.id.rvImageView);//图片容器
            tvCopy = itemView.findViewById(R.id.tvCopy);//复制

            tvTime = itemView.findViewById(R.id.tvTime);//结束时间
            tvRemindInvalid = itemView.findViewById(R.id.tvRemindInvalid);//提醒失效
        }

        @Override
        public void onBind(GroupBuyMain data) {
            // The same buyImage string is later split on '#' to fill the image grid.
            ivIcon.setSrccenterCrop(data.getBuyImage());
            tvPlatform.setText(data.getBuyPlatform());
            tvTitle.setText(data.getBuyTitle());
            tvUser.setText("**" + StringUtils.getLastFourChars(data.getBuyCreatUser()));//发布人为用户名后四位

            // A count above zero shows the badge, e.g. 3 gives "失效提醒3次"; zero or a negative count
            // hides it.
            if (data.getBuyInValidNums() > 0) {
                rlInValidNUms.setVisibility(View.VISIBLE);
                tvInValidNUms.setText("失效提醒" + data.getBuyInValidNums() + "次");//失效次数
            } else {
                rlInValidNUms.setVisibility(View.GONE);
            }

            // The "".equals check is safe on null, so both empty and null links take the else
            // branch.
            if (!"".equals(data.getBuyLink()) && data.getBuyLink() != null) {//拼团链接口令不为空
                rlLinkInfo.setVisibility(View.VISIBLE);
                tvCopy.setVisibility(View.VISIBLE);
                tvLink.setText(data.getBuyLink());//设置拼团链接口令
            } else {//没有连接口令则为空
                rlLinkInfo.setVisibility(View.GONE);
                tvCopy.setVisibility(View.GONE);
                tvLink.setText("未提供口令");//未提供口令
            }

            //显示图片集
            String icon = data.getBuyImage();
            //1、创建图片集合，存放用于查看的图片地址等数据
            List<UserViewInfo> imgList = new ArrayList<>();
            if (!"".equals(icon) && icon != null) {//图片地址不为空
                rvImageView.setVisibility(View.VISIBLE);
                // Java's split drops trailing empty pieces, so "a#b#" yields two images and
                // "a#b#c" three.
                String[] arrs = icon.split("#");
                for (int i = 0; i < arrs.length; i++) {
                    //2、准备图片数据
                    imgList.add(new UserViewInfo(arrs[i]));
                }
                LogUtils.d("imglist size:" + imgList.size());
                // 设置子布局管理器
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                rvImageView.setLayoutManager(layoutManager);
                //设置子Item适配器
                RecycleImageListAdapter imgAdapter = new RecycleImageListAdapter(imgList, mContext, rvImageView);
                rvImageView.setAdapter(imgAdapter);
            } else {//图片地址为空
                rvImageView.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind, so it always captures the entry currently
            // shown in this row.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制拼团口令
                    if (!"".equals(data.getBuyLink()) && data.getBuyLink() != null) {//拼团口令不为空
                        // The link is checked again at click time so an empty link shows a toast
                        // instead of the dialog.
                        Dialog alertDialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("复制口令后打开" + data.getBuyPlatform() + "可参与拼团")
                                .setPositiveButton("立即复制", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //得到剪贴板管理器
                                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText("Label", data.getBuyLink()));
                                        ToastUtils.showSafeToast(mContext, "已复制");
                                    }
                                }).setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create();
                        alertDialog.show();
                        // Set after show, this stops the back key and outside taps from closing
                        // the dialog, so only the two buttons dismiss it.
                        alertDialog.setCancelable(false);//不可取消
                    } else {
                        ToastUtils.showSafeToast(mContext, "发布人未提供拼团口令");
                    }
                }
            });

            //使用倒计时实现拼团结束时间
            if (countDownTimer != null) {
                countDownTimer.cancel();//停止计时器
            }

            // A value of zero or less means the end time has passed; the row then shows "已截止" and
            // no timer starts.
            long duringTime = (data.getBuyEndTime().getTime() - System.currentTimeMillis());
            if (duringTime > 0) {//还没结束
                //参数1，millisInFuture未来计时数（毫秒值），参数2，countDownInterval计时的间隔时间，即每一次计时onTick( )方法执行的间隔时间(毫秒值)
                countDownTimer = new CountDownTimer(duringTime, 1000) {
                    public void onTick(long millisUntilFinished) {//在计时结束前，反复执行方法，通常用于计时单位显示变化
                        // The remaining time is worked out again from the end time, not from
                        // millisUntilFinished, so the text follows the clock. For example, temp =
                        // 90061 gives minutes 1501, hours 25, day 1, hour 1, minute 1501 − 1500 =
                        // 1 and second 90061 − 90060 = 1, shown as "1天1时1分1秒".
                        long temp = (data.getBuyEndTime().getTime() - System.currentTimeMillis()) / 1000;//留下的是秒
                        long minutes = temp / 60; //分钟数
                        long hours = minutes / 60; //小时数
                        long day = hours / 24; //天数
                        long hour = hours - (day * 24); //余下的小时数
                        long minute = minutes - (hours * 60); //余下的分钟数
                        long second = temp - (minutes * 60); //余下的秒数
                        computeTime(day, hour, minute, second);
                        tvTime.setTextColor(mContext.getResources().getColor(R.color.orangered));
                        tvTime.setText(day + "天" + hour + "时" + minute + "分" + second + "秒");
                    }

                    // Runs once when the countdown reaches zero; the text colour goes back to
                    // base_color.
                    public void onFinish() {//计时结束后执行一次此方法
                        tvTime.setTextColor(mContext.getResources().getColor(R.color.base_color));
                        tvTime.setText("00:00:00");
                    }
                }.start();//开始计时
                // A holder reuses the same tvTime, so a rebind overwrites its earlier map entry
                // instead of adding a second one.
                countDownMap.put(tvTime.hashCode(), countDownTimer);
            } else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.base_color));
                tvTime.setText("已截止");
            }

            //提醒失效
            tvRemindInvalid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog alertDialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("请确认失效后提醒失效")
                            .setPositiveButton("立即提醒", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The button stays disabled while the request is pending to
                                    // block duplicate reminders; both callbacks enable it again.
                                    tvRemindInvalid.setEnabled(false);
                                    TaskRequestInterface.groupBuyTaskInvalidRemind(data.getBuyId(), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String s) {
                                            tvRemindInvalid.setEnabled(true);
                                            ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            tvRemindInvalid.setEnabled(true);
                                            // A reply containing "failback" is a server-side
                                            // refusal; the text before the first "##" is shown as
                                            // the message.
                                            if (s.trim().contains("failback")) {
                                                String[] str = s.trim().split("##");
                                                //显示返回的失败信息
                                                ToastUtils.showSafeToast(mContext, str[0]);
                                            } else {
                                                ToastUtils.showSafeToast(mContext, "已提醒");
                                                //改变该条目的失效次数数据
                                                for (GroupBuyMain iData : mDataList) {
                                                    if (data.getBuyId().equals(iData.getBuyId())) {
                                                        data.setBuyInValidNums(data.getBuyInValidNums() + 1);//更新当前条目次数
                                                        break;
                                                    }
                                                }
                                                // Rebinding all rows runs onBind again, which
                                                // redraws the badge with the new count and restarts
                                                // each row's countdown.
                                                notifyDataSetChanged();//更新UI
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);//不可取消
                }
            });

            llGroupBuyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示全部图片
                    //1、创建图片集合，存放用于查看的图片地址等数据
                    List<UserViewInfo> imgList = new ArrayList<>();
                    // With no image string, tapping the row does nothing.
                    if (data.getBuyImage() == null) {
                        return;
                    }
                    String[] arrs = data.getBuyImage().split("#");
                    for (int i = 0; i < arrs.length; i++) {
                        //2、准备图片数据
                        imgList.add(new UserViewInfo(arrs[i]));
                    }
                    // Every image gets the icon's on-screen rectangle, so the preview opens from
                    // the icon's position whichever image it shows.
                    for (int i = 0; i < arrs.length; i++) {
                        Rect bounds = new Rect();
                        // 3、设置定位信息 包含了位置坐标和大小尺寸
                        if (ivIcon != null) {//获取到坐标
                            ivIcon.getGlobalVisibleRect(bounds);//点击图片所在的位置信息
                        }
                        imgList.get(i).setBounds(bounds);
                        // 4、设置其它数据
                        imgList.get(i).setUrl(imgList.get(i).getUrl());
                        imgList.get(i).setUser("图片");
                    }
                    // This needs mContext to be an AppCompatActivity, or the cast throws
                    // ClassCastException; the preview starts at the first image with dot
                    // indicators.
                    GPreviewBuilder.from((AppCompatActivity) mContext)
                            .setData(imgList)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });

            // The key is the JSON form of the bound entry, so it is rebuilt on every bind.
            key = JsonUtils.toJson(data);//由当前项数据生成key
        }

        @Override
        public void onClick(View v) {
        }
    }

    private void computeTime(long day, long hour, long minute, long second) {
    }

}
