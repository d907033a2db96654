/*
 * Feeds a vertical RecyclerView with group-buy posts, binding each one into a card that shows the
 * creator's masked id, platform, title, invalid-report count, share code, image grid and a live
 * countdown to the post's end time. Each holder keeps its own CountDownTimer, which is cancelled
 * whenever the holder is rebound, and every timer that starts is also stored in countDownMap under
 * its time view's hash. The copy button and the remind button each open a non-cancelable
 * confirmation dialog first. Confirming a copy writes the share code to the clipboard. Confirming
 * a reminder calls TaskRequestInterface.groupBuyTaskInvalidRemind, and on success raises the local
 * invalid count and redraws the list. Tapping the card opens a full-screen image preview built
 * from the same '#'-separated image string.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

        public class HomeGroupBuyItemVerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final String TAG = "HomeGroupBuyItemVerticalAdapter ";
            private Context mContext;
            private List<GroupBuyMain> mList = new ArrayList<>();

            private OnItemClickListener<GroupBuyMain> mOnItemClickListener;

            private String mKey;

            // CountDownTimer
            private SparseArray<CountDownTimer> countDownMap = null;

            public HomeGroupBuyItemVerticalAdapter(Context context, List<GroupBuyMain> list) {
                this.mContext = context;
                // The caller's list is kept by reference, so additions made through addData also
                // show up in the caller's list.
                this.mList = list;

                // CountDownTimer
                countDownMap = new SparseArray<>();

            }

            public void setOnItemClickListener(OnItemClickListener<GroupBuyMain> listener) {
                this.mOnItemClickListener = listener;
            }

            public void addData(List<GroupBuyMain> list) {
                addData(0, list);
            }

            /**
             * Always appends to the end, whatever position is given. Example: with 4 items, adding
             * 2 gives size 6, so the notified range starts at 6 - 2 = 4 with count 2.
             */
            public void addData(int position, List<GroupBuyMain> list) {
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    notifyItemRangeInserted(mList.size() - list.size(), list.size());
                }
            }

            public List<GroupBuyMain> getDatas() {
                return mList;
            }

            private GroupBuyMain getData(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemViewType(int position) {
                // Only one row type exists, so onCreateViewHolder can ignore viewType and
                // onBindViewHolder can cast every holder to MemberHolder.
                return 0;
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mengban_buy_vertical, parent, false);
                return new MemberHolder(view);
            }


            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MemberHolder memHolder = (MemberHolder) holder;
                final GroupBuyMain data = mList.get(position);


                // The icon receives the raw image string as stored, while the grid below gets it
                // split into separate entries.
                memHolder.ivIcon.setSrccenterCrop(data.getBuyImage());

                memHolder.tvPlatform.setText(data.getBuyPlatform());
                memHolder.tvTitle.setText(data.getBuyTitle());
                // Shows two asterisks followed by the last four characters returned by StringUtils
                // for the creator, so the full id is not displayed.
                memHolder.tvUser.setText("**" + StringUtils.getLastFourChars(data.getBuyCreatUser()));
                if (data.getBuyInValidNums() > 0) {
                    memHolder.rlInValidNUms.setVisibility(View.VISIBLE);
                    memHolder.tvInValidNUms.setText("失效提醒" + data.getBuyInValidNums() + "次");
                } else {
                    memHolder.rlInValidNUms.setVisibility(View.GONE);
                }

                // A null or empty share code hides both the code row and the copy button and shows
                // placeholder text. The non-empty branch turns both back on, because a recycled
                // holder may have hidden them.
                if ("".equals(data.getBuyLink()) || (data.getBuyLink() == null)) {
                    memHolder.rlLinkInfo.setVisibility(View.GONE);
                    memHolder.tvCopy.setVisibility(View.GONE);
                    memHolder.tvLink.setText("未提供口令");
                } else {
                    memHolder.rlLinkInfo.setVisibility(View.VISIBLE);
                    memHolder.tvCopy.setVisibility(View.VISIBLE);
                    memHolder.tvLink.setText(data.getBuyLink());
                }
                String imgs = data.getBuyImage();
                List<UserViewInfo> rvImglist = new ArrayList<>();
                // Images are stored as one '#'-separated string. For example, "a.jpg#b.jpg" yields
                // two UserViewInfo entries laid out in a 3-column grid. A new
                // RecycleImageListAdapter is built on every bind, so the grid always reflects the
                // current item.
                if ("".equals(imgs) || (imgs == null)) {
                    memHolder.rvImageView.setVisibility(View.GONE);
                } else {
                    memHolder.rvImageView.setVisibility(View.VISIBLE);
                    String[] arr = imgs.split("#");
                    for (int i = 0; i < arr.length; i++) {
                        UserViewInfo uvi = new UserViewInfo(arr[i]);
                        rvImglist.add(uvi);
                    }
                    LogUtils.d("imglist size:" + rvImglist.size());
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                    memHolder.rvImageView.setLayoutManager(gridLayoutManager);
                    RecycleImageListAdapter imageListAdapter = new RecycleImageListAdapter(rvImglist, mContext, memHolder.rvImageView);
                    memHolder.rvImageView.setAdapter(imageListAdapter);

                }


                memHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checks the share code again at click time and shows a toast, not the
                        // dialog, when it is missing.
                        if ("".equals(data.getBuyLink()) || (data.getBuyLink() == null)) {
                            ToastUtils.showSafeToast(mContext, "发布人未提供拼团口令");
                        } else {
                            Dialog tipsDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("提示")
                                    .setMessage("复制口令后打开" + data.getBuyPlatform() + "可参与拼团")
                                    .setPositiveButton("立即复制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ClipboardManager clipboardManager2 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData mClipData2 = ClipData.newPlainText("Label", data.getBuyLink());
                                            clipboardManager2.setPrimaryClip(mClipData2);
                                            ToastUtils.showSafeToast(mContext, "已复制");
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                            tipsDialog.show();
                            // Once the dialog is non-cancelable, back presses and outside touches
                            // no longer close it, so only the two buttons dismiss it.
                            tipsDialog.setCancelable(false);
                        }
                    }
                });

                // 取消复用前的倒计时，防止重叠
                if (memHolder.countDownTimer != null) memHolder.countDownTimer.cancel();
                // Remaining time in milliseconds. getBuyEndTime() must not be null here, or this
                // dereference throws.
                long buyEndTime = data.getBuyEndTime().getTime() - System.currentTimeMillis();
                if (buyEndTime > 0) {
                    memHolder.countDownTimer = new CountDownTimer(buyEndTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick recomputes the remaining time from the end time and the
                            // clock rather than using millisUntilFinished. Example: 90,061,000 ms
                            // left gives 90061 s, 1501 min, 25 h and 1 day, so hour = 25 - 24 = 1,
                            // minute = 1501 - 1500 = 1 and second = 90061 - 90060 = 1, which
                            // displays as 1天1时1分1秒.
                            long buyEndTime = data.getBuyEndTime().getTime() - System.currentTimeMillis();
                            long secondsUntilFinished = buyEndTime / 1000;
                            long minuteUntilFinished = secondsUntilFinished / 60;
                            long hourUntilFinished = minuteUntilFinished / 60;
                            long dayUntilFinished = hourUntilFinished / 24;
                            long day = (secondsUntilFinished / 60 / 60 / 24);
                            long hour = (hourUntilFinished - 24 * dayUntilFinished);
                            long minute = (minuteUntilFinished - hourUntilFinished * 60);
                            long second = (secondsUntilFinished - minuteUntilFinished * 60);
                            computeTime(day, hour, minute, second);
                            memHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.colorRead));
                            memHolder.tvTime.setText(day +"天" +hour + "时" + minute + "分" + second+"秒");
                        }

                        @Override
                        public void onFinish() {
                            memHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_default_txt_hint));
                            memHolder.tvTime.setText("00:00:00");
                        }

                    }.start();
                    // Keyed by the time view's hash, so a rebound holder overwrites its own
                    // earlier entry instead of adding a second one.
                    countDownMap.put(memHolder.tvTime.hashCode(), memHolder.countDownTimer);
                } else {
                    // End times that are already past start no timer and show the closed label in
                    // the hint color.
                    memHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_default_txt_hint));
                    memHolder.tvTime.setText("已截止");
                }

                memHolder.tvRemindInvalid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog tipsDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("请确认失效后提醒失效")
                                .setPositiveButton("立即提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The button stays disabled while the request is in
                                        // flight, which stops repeated taps from sending duplicate
                                        // reminders. Both callbacks enable it again.
                                        memHolder.tvRemindInvalid.setEnabled(false);
                                        TaskRequestInterface.groupBuyTaskInvalidRemind(data.getBuyId(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String e) {
                                                memHolder.tvRemindInvalid.setEnabled(true);
                                                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String rspContent) {
                                                memHolder.tvRemindInvalid.setEnabled(true);
                                                // A response containing "failback" is treated as a
                                                // refusal, and only the text before the first "##"
                                                // is shown as the toast.
                                                if (rspContent.trim().contains("failback")) {
                                                    String[] items = rspContent.trim().split("##");
                                                    ToastUtils.showSafeToast(mContext, items[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(mContext, "已提醒");
                                                    // When an entry with the same buy id is found in the
                                                    // list, the bound item's invalid count goes up by
                                                    // one and the scan stops. The full refresh then
                                                    // rebinds the rows, so the invalid-count row shows
                                                    // the new number.
                                                    for (GroupBuyMain da : getDatas()) {
                                                        if (data.getBuyId().equals(da.getBuyId())) {
                                                            data.setBuyInValidNums(data.getBuyInValidNums() + 1);
                                                            break;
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
                                }).create();
                        tipsDialog.show();
                        tipsDialog.setCancelable(false);

                    }
                });


                memHolder.llGroupBuyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the image list from the '#'-separated string. This requires a
                        // non-null image string and a context that is an AppCompatActivity,
                        // because the split and the later cast both depend on them.
                        List<UserViewInfo> datas = new ArrayList<>();
                        String imgs = data.getBuyImage();
                        String[] arr = imgs.split("#");
                        for (int i = 0; i < arr.length; i++) {
                            UserViewInfo uvi = new UserViewInfo(arr[i]);
                            datas.add(uvi);
                        }
                        // Every preview entry gets the icon's on-screen rectangle as its bounds.
                        // If ivIcon is null, the bounds stay an empty Rect.
                        for (int i = 0; i < arr.length; i++) {
                            Rect bounds = new Rect();
                            if (memHolder.ivIcon != null) {
                                memHolder.ivIcon.getGlobalVisibleRect(bounds);
                            }
                            datas.get(i).setBounds(bounds);
                            datas.get(i).setUrl(datas.get(i).getUrl());
                            datas.get(i).setUser("图片");
                        }
                        // Opens the preview at the first image and uses dot indicators to show the
                        // page.
                        GPreviewBuilder.from((AppCompatActivity) mContext)
                                .setData(datas)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();
                    }
                });
            }


            public class MemberHolder extends RecyclerView.ViewHolder {
                /**
                 * Kept on the holder so the next bind can cancel a timer that is still running
                 * before it starts a new one. Without that, two timers would write to the same
                 * tvTime.
                 */
                public CountDownTimer countDownTimer;
                LinearLayout llGroupBuyItem;
                RoundImageView ivIcon;
                RelativeLayout rlTitleInfo;
                TextView tvUser;
                TextView tvPlatform;
                TextView tvTitle;
                RelativeLayout rlInValidNUms;
                TextView tvInValidNUms;
                RelativeLayout rlLinkInfo;
                TextView tvLink;

                RecyclerView rvImageView;
                TextView tvCopy;
                TextView tvTime;
                TextView tvRemindInvalid;
                Context ctx;

                /**
                 * Caches every view lookup once per holder, so onBindViewHolder only sets values
                 * and listeners.
                 */
                public MemberHolder(@NonNull View itemView) {
                    super(itemView);
                    ctx = itemView.getContext();

                    llGroupBuyItem = itemView.findViewById(R.id.ll_group_buy_item);
                    ivIcon = itemView.findViewById(R.id.iv_icon);

                    rlTitleInfo = itemView.findViewById(R.id.rl_title_info);
                    tvUser = itemView.findViewById(R.id.tv_user);
                    tvPlatform = itemView.findViewById(R.id.tv_platform);
                    tvTitle = itemView.findViewById(R.id.tv_title);

                    rlInValidNUms = itemView.findViewById(R.id.rl_invalid_nums);
                    tvInValidNUms = itemView.findViewById(R.id.tv_invalid_nums);

                    rlLinkInfo = itemView.findViewById(R.id.rl_link_info);
                    tvLink = itemView.findViewById(R.id.tv_link);


                    rvImageView = itemView.findViewById(R.id.rv_imageView);
                    tvCopy = itemView.findViewById(R.id.tv_copy);
                    tvTime = itemView.findViewById(R.id.tv_time);

                    tvRemindInvalid = itemView.findViewById(R.id.tv_remind_invalid);

                }
            }


            /**
             * Swaps in a new list instead of clearing the old one, so the list passed to the
             * constructor keeps its items. The key is reset and every row is refreshed.
             */
            public void clearData() {
                mList = new ArrayList<>();
                mKey = "";
                notifyDataSetChanged();
            }

            private void computeTime(long day, long hour, long minute, long second) {

            }

        }
