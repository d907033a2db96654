/*
 * Renders one card per MediaShopTable in a vlayout-backed list and lets the owner act on that
 * terminal from the card. getViewType and onCreateViewHolder give every position the same row
 * layout and wrap it in VH. VH.onBind fills the labels, the image strip and the counters from the
 * item, then attaches click listeners that capture that same item. The overflow button opens a
 * popup whose entries each go through a confirm dialog and then call TaskRequestInterface, either
 * to settle a counter or to change the terminal state. A successful reply edits the bound
 * MediaShopTable in place and asks the adapter to redraw, so the next onBind shows the new value.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Adapter whose rows are MediaShopTable items; the LayoutHelper passed to the constructor decides
 * how the vlayout container arranges them.
 */
public class VirtualTerminalManageAdapter extends VirtualAdapter<MediaShopTable> {
    /**
     * Used for Glide, for starting activities and for building popups and dialogs. The popup code
     * casts it to AppCompatActivity, so it must be an activity of that type and not an application
     * context.
     */
    private Context mContext;

    /**
     * Keeps the context for the inner holders, which reach it through the enclosing instance.
     */
    public VirtualTerminalManageAdapter(LayoutHelper layoutHelper, Context mContext) {
        super(layoutHelper);
        this.mContext = mContext;
    }

    /**
     * Returns the same layout resource for every position, so the list has a single row type and
     * the index is never consulted.
     */
    @Override
    public int getViewType(int i) {
        return R.layout.item_virtual_terminal_list;
    }

    /**
     * Each inflated row is wrapped in a VH, which looks up its child views once and reuses them
     * for every later bind.
     */
    @Override
    public RecyclerAdapter.ViewHolder<MediaShopTable> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    private final HzsResultCallback callback = null;

    /**
     * Holder for one terminal card. Its views are found once in the constructor and refilled on
     * every bind, because the list reuses holders for other items as it scrolls.
     */
    public class VH extends RecyclerAdapter.ViewHolder<MediaShopTable> implements View.OnClickListener {
        CircleImageView ivShopHead;
        TextView tvShopName;
        TextView tvShopTvSize;
        TextView tvShopTvRatio;
        TextView tvShopState;
        TextView ibAddMenu;
        TextView tvBinddingCode;
        TextView tvIntro;
        RecyclerView rvImageView;
        ArrowItemView aivShopResourceManage;
        TextView tvUnSettleNum;
        TextView tvUnSettle1DayNum;
        TextView tvUnSettle7DayNum;
        TextView tvUnSettle30DayNum;
        TextView tvUnSettle360DayNum;
        MediaShopTable mm;

        /**
         * The lookups use ids from item_virtual_terminal_list; an id missing from that layout
         * leaves its field null, and the first call on it in onBind would throw.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            ivShopHead = itemView.findViewById(R.id.iv_shop_head);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopTvSize = itemView.findViewById(R.id.tv_shop_tv_size);
            tvShopTvRatio = itemView.findViewById(R.id.tv_shop_tv_ratio);
            tvShopState = itemView.findViewById(R.id.tv_shop_state);
            ibAddMenu = itemView.findViewById(R.id.ib_add_menu);
            tvBinddingCode = itemView.findViewById(R.id.tv_binddingCode);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rvImageView = itemView.findViewById(R.id.rv_imageList);
            aivShopResourceManage = itemView.findViewById(R.id.aiv_shop_resource_manage);
            tvUnSettleNum = itemView.findViewById(R.id.tv_unSettleNum);
            tvUnSettle1DayNum = itemView.findViewById(R.id.tv_unSettle1DayNum);
            tvUnSettle7DayNum = itemView.findViewById(R.id.tv_unSettle7DayNum);
            tvUnSettle30DayNum = itemView.findViewById(R.id.tv_unSettle30DayNum);
            tvUnSettle360DayNum = itemView.findViewById(R.id.tv_unSettle360DayNum);
        }

        /**
         * Every view and listener is set again on each call, so a recycled holder carries nothing
         * over from the item it showed before.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(MediaShopTable data) {
            // Terminal key sent with every settle and state-change request made from this card's
            // menu.
            String mediaCode = data.getMediaCode();
            data.getShopOwner();
            data.getGroundId();


            // Single-letter state code, mapped to a label below and rewritten locally by the
            // state-change actions.
            String mediaShopState = data.getMediaShopState();

            data.getProvincesCode();
            data.getCitysCode();
            data.getAreasCode();
            data.getStreetsCode();

            String shopName = data.getShopName();
            data.getShopOpentime();
            data.getShopClosetime();
            data.getLatestLoginTime();
            data.getTotalDisplayNum();
            // The per-play total is an Integer, while the day, week, month and year totals below
            // are Strings. The success handlers reset them to 0 and "0" respectively to match
            // these types.
            Integer unSettleNum = data.getUnSettleNum();


            data.getTotalDayNum();
            String unSettleDayNum = data.getUnSettleDayNum();
            data.getTotal7DaysNum();
            String unSettle7DaysNum = data.getUnSettle7DaysNum();
            data.getTotal30DaysNum();
            String unSettle30DaysNum = data.getUnSettle30DaysNum();
            data.getTotal360DaysNum();
            String unSettle360DaysNum = data.getUnSettle360DaysNum();

            String mediaBindingCode = data.getMediaBindingCode();
            String mediaIntroduction = data.getMediaIntroduction();
            String mediaIntroductionImg = data.getMediaIntroductionImg();
            Integer mediaType = data.getMediaType();
            Integer screenSize = data.getScreenSize();
            String screenRatio = data.getScreenRatio();
            // screenSize is an Integer joined by string concatenation, so 55 gives "55寸" and a
            // null gives "null寸".
            tvShopTvSize.setText(screenSize + "寸");
            tvShopTvRatio.setText(screenRatio);
            // Only the state codes "n", "y" and "o" set a label. Any other value clears
            // tvShopState.
            if ("n".equals(mediaShopState)) {
                tvShopState.setText("未绑定");
            } else if ("y".equals(mediaShopState)) {
                tvShopState.setText("营业中");
            } else if ("o".equals(mediaShopState)) {
                tvShopState.setText("已停业");

            } else {
                tvShopState.setText("");
            }
            // Cancels any load still pending for this reused ImageView before the new one starts,
            // so an image requested for a previous item cannot land on this card.
            Glide.with(mContext).clear(ivShopHead);
            // The head image is the first URL of the '#'-joined list: "a.jpg#b.jpg" gives "a.jpg".
            // A value without '#' is used whole, and null passes to Glide unchanged.
            String headImg = mediaIntroductionImg == null || mediaIntroductionImg.indexOf('#') < 0
                    ? mediaIntroductionImg : mediaIntroductionImg.substring(0, mediaIntroductionImg.indexOf('#'));
            Glide.with(mContext).load(headImg).apply(ConstantUtils.optionscenterCrop).into(ivShopHead);

            // Empty and null names both fall back to the placeholder. The order of the checks is
            // harmless because "".equals(null) returns false instead of throwing.
            if ("".equals(shopName) || shopName == null) {
                tvShopName.setText("暂未设置昵称");
            } else {
                // Non-empty names go through StringUtils.getHideAccount before display rather than
                // being shown as stored.
                tvShopName.setText(StringUtils.getHideAccount(shopName));
            }
            tvBinddingCode.setText("绑定码：" + mediaBindingCode);
            // Selectable so the user can long-press and copy the binding code; the introduction
            // below is handled the same way.
            tvBinddingCode.setTextIsSelectable(true);
            // A null introduction shows as empty text, since TextView treats null as an empty
            // string.
            tvIntro.setText(mediaIntroduction);
            tvIntro.setTextIsSelectable(true);
            // Built fresh on each bind so images from an item this holder showed earlier never
            // appear on this card.
            List<UserViewInfo> images = new ArrayList<>();
            // Any non-empty value shows the strip. Empty or null hides it with GONE, so it takes
            // no space in the card.
            if (!"".equals(mediaIntroductionImg) && mediaIntroductionImg != null) {
                rvImageView.setVisibility(View.VISIBLE);
                // image URLs are joined with '#'
                String[] imgs = mediaIntroductionImg.split("#");
                // String.split drops trailing empty pieces, so "a.jpg#b.jpg#" yields two entries,
                // while a leading '#' would produce an empty first entry.
                for (int i = 0; i < imgs.length; i++) {
                    images.add(new UserViewInfo(imgs[i]));
                }
                // A span count of 1 lays the images out in a single column.
                GridLayoutManager manager = new GridLayoutManager(mContext, 1);
                rvImageView.setLayoutManager(manager);
                // A new layout manager and adapter replace whatever the previous item bound here,
                // so the strip always matches the current data.
                RecycleImageListAdapter adapter = new RecycleImageListAdapter(images, mContext, rvImageView);
                rvImageView.setAdapter(adapter);
            } else {
                rvImageView.setVisibility(View.GONE);
            }
            if (mediaType != null) {
                mediaType.intValue();
            }


            // The listener captures this bind's data, so the page it opens gets the item currently
            // on screen rather than one from an earlier bind.
            aivShopResourceManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtil reports as too quick is dropped, so a double tap does
                    // not open the page twice.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "终端资源管理");
                    // The whole item travels as JSON in the bundle, next to a "type" tag naming
                    // the screen to show.
                    bundle.putString("mediashop", JsonUtils.toJson(data));

                    intent.putExtras(bundle);
                    // mContext is the hosting activity, so the start needs no new-task flag.
                    mContext.startActivity(intent);
                }
            });
            // String.valueOf writes "null" for a missing count instead of throwing.
            tvUnSettleNum.setText(String.valueOf(unSettleNum));
            tvUnSettle1DayNum.setText(String.valueOf(unSettleDayNum));
            tvUnSettle7DayNum.setText(String.valueOf(unSettle7DaysNum));
            tvUnSettle30DayNum.setText(String.valueOf(unSettle30DaysNum));
            tvUnSettle360DayNum.setText(String.valueOf(unSettle360DaysNum));

            // Overflow menu. Each entry dismisses the popup, asks for confirmation and then sends
            // one request for this terminal. Settle entries send a period kind and zero the
            // matching counter on success; state entries send an action and set the state code.
            ibAddMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Inflated on every tap, so each popup has its own entry views with listeners
                    // bound to this card's current data.
                    View contentView = View.inflate(mContext, R.layout.layout_popup_shop_manage, null);
                    // 创建出PopupWindow对象
                    int[] positon = new int[2];
                    ibAddMenu.getLocationOnScreen(positon);
                    // The popup is anchored to the tapped view. Because of the context cast, this
                    // adapter only works inside an AppCompatActivity.
                    PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAsDropDownParentAuto(contentView,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, view, (AppCompatActivity) mContext);

                    // Settles the pending per-play count; confirming calls SettleMediaShop with
                    // the kind "nums".
                    View popupMenuUnSettleNumes = contentView.findViewById(R.id.popup_menu_UnSettleNumes);
                    popupMenuUnSettleNumes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }
                            // Dismissed before the dialog is built so the popup does not stay on
                            // screen behind it.
                            popupWindow.dismiss();
                            // The message uses unSettleNum as read at bind time, so a count of 12
                            // reads "...播放次数12次...". If the server total changed since the last
                            // bind, the dialog still shows the older number.
                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("您当前终端未结算播放次数" + unSettleNum + "次，是否立即结算")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // The request is asynchronous. The dialog closes at
                                            // once and the outcome arrives later through one of
                                            // the two callback methods.
                                            TaskRequestInterface.SettleMediaShop(mediaCode, "nums", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    // A transport failure only shows a toast; the local
                                                    // counter keeps its value, so the user can try
                                                    // again.
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    // The server marks a refusal with "failback" in the
                                                    // body. Only the text before the first "##" is
                                                    // shown, so "msg##failback" shows "msg"; a body
                                                    // without "##" is shown whole.
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "结算成功，收益已打入您的可提金额");
                                                        // Zeroes only the local copy, so the card shows 0
                                                        // without reloading the list from the server.
                                                        data.setUnSettleNum(0);

                                                        // Redraws every row, not just this one; onBind then
                                                        // reads the updated field and the toast is the only
                                                        // other feedback.
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        // Cancel does nothing beyond the dialog closing itself.
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .create();
                            alert.show();
                            // Takes effect after show. From then on neither back nor an outside
                            // tap dismisses the dialog, so the user must choose one of the two
                            // buttons.
                            alert.setCancelable(false);
                        }
                    });
                    // Daily-package entry. It follows the same flow as the per-play entry, with
                    // kind "day", and on success unSettleDayNum becomes "0".
                    View popupMenuEdit = contentView.findViewById(R.id.popup_menu_UnSettleDay);
                    popupMenuEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("您当前终端未结算包日次数" + unSettleDayNum + "次，是否立即结算")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            TaskRequestInterface.SettleMediaShop(mediaCode, "day", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "结算成功，收益已打入您的可提金额");
                                                        // Stored as a String, matching the type of the
                                                        // getter read at bind time.
                                                        data.setUnSettleDayNum("0");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);
                        }
                    });
                    // Weekly-package entry: kind "week", with the bind-time unSettle7DaysNum in
                    // the message; success resets that field to "0".
                    View popupMenuDelete = contentView.findViewById(R.id.popup_menu_UnSettle7Day);
                    popupMenuDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("您当前终端未结算包周次数" + unSettle7DaysNum + "次，是否立即结算")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The same mediaCode as every other entry, so all
                                            // actions in this popup target the terminal of the
                                            // card that opened it.
                                            TaskRequestInterface.SettleMediaShop(mediaCode, "week", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "结算成功，收益已打入您的可提金额");
                                                        data.setUnSettle7DaysNum("0");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);
                        }
                    });
                    // Monthly-package entry: kind "mouth", with the bind-time unSettle30DaysNum in
                    // the message; success resets that field to "0".
                    View popupMenuHuodonInfo = contentView.findViewById(R.id.popup_menu_UnSettle30Day);
                    popupMenuHuodonInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("您当前终端未结算包月次数" + unSettle30DaysNum + "次，是否立即结算")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            TaskRequestInterface.SettleMediaShop(mediaCode, "mouth", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    // The failure check and the "##" split work as in
                                                    // the per-play entry; only text before the first
                                                    // "##" reaches the toast.
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "结算成功，收益已打入您的可提金额");
                                                        data.setUnSettle30DaysNum("0");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);
                        }
                    });
                    // Yearly-package entry: kind "year", with the bind-time unSettle360DaysNum in
                    // the message; success resets that field to "0".
                    View popupMenuCloseMedia = contentView.findViewById(R.id.popup_menu_UnSettle360Day);
                    popupMenuCloseMedia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();

                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("您当前终端未结算包年次数" + unSettle360DaysNum + "次，是否立即结算")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            TaskRequestInterface.SettleMediaShop(mediaCode, "year", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "结算成功，收益已打入您的可提金额");
                                                        // After the redraw the 360-day counter reads "0"
                                                        // while the other counters keep their values.
                                                        data.setUnSettle360DaysNum("0");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);
                        }
                    });
                    // Closes the terminal: MediaShopStateChange with the action "close". The
                    // warning text states that a closed terminal earns nothing.
                    View popupMenuCallPhone = contentView.findViewById(R.id.popup_menu_MediaShopSuspend);
                    popupMenuCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("关闭终端后您将无法获得收益")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            TaskRequestInterface.MediaShopStateChange(mediaCode, "close", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "关闭成功");
                                                        // "o" is the code the label switch above shows as
                                                        // 已停业, so the redraw updates the state text with no
                                                        // reload.
                                                        data.setMediaShopState("o");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);
                        }
                    });
                    // Reopens the terminal: MediaShopStateChange with the action "open".
                    View popupMenucancelShopYingyezhuangtai1 = contentView.findViewById(R.id.popup_menu_MediaShopjinggao1);
                    popupMenucancelShopYingyezhuangtai1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();


                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("确认后可打开当前终端")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            TaskRequestInterface.MediaShopStateChange(mediaCode, "open", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "打开成功");
                                                        // "y" maps to 营业中 in the label switch, so the card
                                                        // shows the terminal as open after the redraw.
                                                        data.setMediaShopState("y");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);

                        }
                    });
                    // Unbinds the device: MediaShopStateChange with the action "cancle". The
                    // confirm text says the device can then be bound again.
                    View popupMenucancelShopPopupMenuPurchase = contentView.findViewById(R.id.popup_menu_Cancelshopbangding);//解除绑定
                    popupMenucancelShopPopupMenuPurchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();

                            Dialog alert = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("解除绑定后，设备可再次绑定")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            TaskRequestInterface.MediaShopStateChange(mediaCode, "cancle", new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String e) {
                                                    ToastUtils.showSafeToast(mContext, "网络异常");
                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    if (result.trim().contains("failback")) {
                                                        String[] results = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, results[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "解除成功");
                                                        // "n" maps to 未绑定 in the label switch. The binding
                                                        // code text itself is left as it was until the list
                                                        // is reloaded.
                                                        data.setMediaShopState("n");
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .create();
                            alert.show();
                            alert.setCancelable(false);

                        }
                    });
                }
            });
            mm = data;
        }

        @Override
        public void onClick(View view) {

        }
    }
}
