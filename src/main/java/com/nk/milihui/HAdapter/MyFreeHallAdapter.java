/*
 * Shows a list of feed posts in a RecyclerView, one row layout per post, with the author avatar
 * and name, a relative post time, the text, an image grid, a label, and a like colour read from a
 * local database. Each row's menu button opens a popup. From it the user can copy the text, delete
 * the post on the server and drop it from the list, report it, chat with the author, open a
 * pinning screen, or pay to bump the post after the current balance is fetched. The list, the
 * dialog field and the report dialog field are shared across these handlers. The context must be
 * an AppCompatActivity, because the popup, dialog and fragment code casts it.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.activity.LableDynamicActivity;
import com.nk.milihui.Rdrd_Mall.activity.NormalUserHomeActivity;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.FreeHallLocalInfo;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * The adapter is also a View.OnClickListener, so it can forward raw clicks to the item listener as
 * well as the per-row handlers set in onBindViewHolder.
 */
public class MyFreeHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * This is the only view type: getItemViewType returns it for every position, and
     * onCreateViewHolder inflates the same layout for any type.
     */
    private static final int NEW_SINGLESHORTTEXT_TYPE = 0;
    private final String TAG = "MyFreeHallAdapter ";
    GridViewAddImgesNumAdpter gridViewAddImgesAdpter;
    /**
     * This is the caller's list, held by reference. addData, clearData and a successful delete
     * change it in place, so the caller sees every change.
     */
    private final List<MomentMsg> mDatas;
    private final Context mContext;
    /**
     * It stays null until setOnItemClickListener is called; both click paths check for null before
     * forwarding.
     */
    private OnEditTaskItemClickListener mOnItemClickListener = null;
    /**
     * The most recently built AlertDialog, used by both the delete confirmation and the bump
     * dialog. Building one replaces the reference to the other, and cancleDialog dismisses
     * whichever is current.
     */
    private AlertDialog dialog = null;
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher;
    /**
     * Kept in a field so the report callback, created before the dialog is assigned, can reach and
     * dismiss it once the report succeeds.
     */
    private ReportDialog reportDialog = null;
    private boolean isNowTop;
    private String idTopTime;

    public MyFreeHallAdapter(List<MomentMsg> datas, Context context, GridViewAddImgesNumAdpter gridViewAddImgesAdpter, ActivityResultLauncher<Intent> selectImageActivityResultLauncher, boolean isNowTop, String idTopTime) {
        mDatas = datas;
        mContext = context;
        this.gridViewAddImgesAdpter = gridViewAddImgesAdpter;
        this.selectImageActivityResultLauncher = selectImageActivityResultLauncher;
        this.isNowTop = isNowTop;
        this.idTopTime = idTopTime;
    }

    /**
     * 删除动态
     */
    private void delItem(MomentMsg data) {

       // Sends a delete for this post id, together with the current username. A response
       // containing "failback" shows the text before the first "##" as a toast; for example "no
       // permission##2" shows "no permission". A trimmed response equal to "success" removes the
       // post locally. Any other response changes nothing.
       TaskRequestInterface.delMomentItem(data.getMoment_id(), EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String resultVal) {
                if (resultVal.trim().contains("failback")) {
                    String[] failbackArray = resultVal.trim().split("##");
                    ToastUtils.showSafeToast(mContext, failbackArray[0]);
                } else if ("success".equals(resultVal.trim())) {
                    ToastUtils.showSafeToast(mContext, "删除成功");
                    // Only the first entry with a matching moment id is removed, because of the
                    // break below.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getMoment_id().equals(data.getMoment_id())) {
                            mDatas.remove(i);
                            break;
                        }
                    }
                    // A full refresh is used because the removed index is not tracked outside the
                    // loop.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                // On a transport error the list is left unchanged and only a network-error toast
                // appears.
                ToastUtils.showSafeToast(mContext, "网络异常");
            }
        });
    }

    /**
     * This is null-safe, so it can run from request callbacks even if no dialog was ever built.
     */
    private void cancleDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * There is no bounds check; the position comes from RecyclerView and must be within mDatas.
     */
    private MomentMsg getData(int position) {
        return mDatas.get(position);
    }

    /**
     * This delegates with position 0. New items are still appended to the end; the position only
     * sets where the change notification starts.
     */
    public void addData(List<MomentMsg> datas) {
        addData(0, datas);
    }

    /**
     * This empties the shared list itself, not a copy, so the caller's list becomes empty too.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<MomentMsg> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The item's moment type is read here but does not change the result; every row gets the same
     * view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas != null) {
            int count = mDatas.size();
            int type = mDatas.get(position).getMoment_type();
        }
        return NEW_SINGLESHORTTEXT_TYPE;
    }

    /**
     * Starts the given activity with no extras. mContext must be able to start activities.
     */
    public void jumpToActivity(Class cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every control in the row is rebound on each call, because RecyclerView reuses holders
        // from other positions.
        MomentMsg data = getData(position);

        FreeHallLocalInfo lfo = new FreeHallLocalInfo();
        // This queries local records by moment id on every bind. Only the first row of the result
        // is used, for the like colour further down.
        List<FreeHallLocalInfo> freelist = EnjoyshopApplication.getDatabaseService().getFreeHallLocalInfoBykey(data.getMoment_id());
        boolean resultIsExist = freelist.size() == 0 ? false : true;


        List<UserViewInfo> imglist = new ArrayList<>();
        if (holder instanceof ViewHolder) {
            String creatuser_headimg = data.getCreatuser_headimg();
            String creatuser_nickname = data.getCreatuser_nickname();
            String moment_text = data.getMoment_text();
            String moment_imgurl = data.getMoment_imgurl();
            String moment_label = data.getMoment_label();
            // The creation time must be non-null, or getTime throws here.
            long moment_time = data.getMoment_creattime().getTime();
            long nowtime = new Date().getTime();
            // Elapsed time in whole seconds since the post was created. For example, a post made
            // 7,200,000 ms ago gives 7200.
            int margintime = (int) ((nowtime - moment_time) / 1000);

            // The buckets use integer division. Zero or negative seconds (creation time in the
            // future) show "just now". Values 1 to 60 show seconds. Up to 3600 shows minutes, so
            // 125 gives 2. Up to 86400 shows hours, so 7200 gives 2. Anything above shows days, so
            // 200000 gives 2.
            if (margintime <= 0) {
                ((ViewHolder) holder).tvReleaseTime.setText("刚刚");
            } else if (margintime > 0 && margintime <= 60) {
                ((ViewHolder) holder).tvReleaseTime.setText(margintime + "秒前");
            } else if (margintime > 60 && margintime <= 3600) {
                ((ViewHolder) holder).tvReleaseTime.setText((margintime / 60) + "分钟前");
            } else if (margintime > 3600 && margintime <= 86400) {
                ((ViewHolder) holder).tvReleaseTime.setText((margintime / 3600) + "小时前");
            } else if (margintime > 86400) {
                ((ViewHolder) holder).tvReleaseTime.setText((margintime / 86400) + "天前");
            }
            ((ViewHolder) holder).tvClientBrand.setVisibility(View.GONE);

            //头像加载
            Glide.with(mContext).clear(((ViewHolder) holder).ivHeadImage);
            // The clear just above cancels any pending load for the recycled view, so the previous
            // row's avatar cannot land after this one.
            Glide.with(mContext).load(creatuser_headimg).apply(ConstantUtils.optionscenterCrop).into(((ViewHolder) holder).ivHeadImage);
            // A non-empty nickname is shown through StringUtils.getHideAccount. A null or empty
            // nickname shows a placeholder text instead.
            if (!"".equals(creatuser_nickname) && creatuser_nickname != null) {
                ((ViewHolder) holder).tvNickName.setText(StringUtils.getHideAccount(creatuser_nickname));
            } else {
                ((ViewHolder) holder).tvNickName.setText("暂未设置昵称");
            }

            ((ViewHolder) holder).tvShareIntro.setText(moment_text);
            ((ViewHolder) holder).tvShareIntro.setTextIsSelectable(true);

            // Image URLs are stored as one string joined with "#". For example, "a.jpg#b.jpg"
            // gives two grid cells. A trailing "#" adds no empty entry, because split drops
            // trailing empty strings.
            if (!"".equals(moment_imgurl) && moment_imgurl != null) {
                ((ViewHolder) holder).rvImageView.setVisibility(View.VISIBLE);
                String[] imgarrys = moment_imgurl.split("#");
                for (int i = 0; i < imgarrys.length; i++) {
                    imglist.add(new UserViewInfo(imgarrys[i]));
                }

                LogUtils.d("imglist size:" + imglist.size());
                // A new three-column layout manager and image adapter are created on each bind, so
                // no image state carries over from a recycled row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                ((ViewHolder) holder).rvImageView.setLayoutManager(gridLayoutManager);
                RecycleImageListAdapter recycleImageListAdapter = new RecycleImageListAdapter(imglist, mContext, ((ViewHolder) holder).rvImageView);
                ((ViewHolder) holder).rvImageView.setAdapter(recycleImageListAdapter);
            } else {
                ((ViewHolder) holder).rvImageView.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).tvLable.setText(moment_label);
            ((ViewHolder) holder).animationView.setAnimation("like.json");

            // The like text turns red only when a local record exists and its first row's star
            // flag is exactly "y"; otherwise it is white.
            if (resultIsExist && freelist.get(0).getIsStar().equals("y")) {
                ((ViewHolder) holder).ivLike.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ((ViewHolder) holder).ivLike.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            ((ViewHolder) holder).itemView.setTag(position);

            ((ViewHolder) holder).ivHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar click does nothing while the current username is empty.
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        return;
                    }

                    // CLEAR_TOP brings back an existing profile screen already in the task instead
                    // of stacking another. NO_ANIMATION suppresses the transition.
                    Intent intent = new Intent(mContext, NormalUserHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    Bundle bundle = new Bundle();
                    // The profile screen gets the post creator's username, with type "0".
                    bundle.putString("username", data.getMoment_creatuser());
                    bundle.putString("type", "0");

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            ((ViewHolder) holder).tvLable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label click is likewise ignored while the username is empty.
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        return;
                    }

                    Intent intent = new Intent(mContext, LableDynamicActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    Bundle bundle = new Bundle();
                    // The label is read from the TextView when clicked, which holds the text bound
                    // for the current post.
                    bundle.putString("lable", ((ViewHolder) holder).tvLable.getText().toString());

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            ((ViewHolder) holder).ibAddMenu.setOnClickListener(v -> {

                // Unlike the avatar and label clicks, the menu shows a login prompt instead of
                // returning silently.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(v.getContext(), "请登录后使用");
                    return;
                }

                int addmenu_resousrce = R.layout.popup_window_free_hall_menu;
                // One of two menu layouts is chosen by whether the current user created the post.
                // Both layouts must contain every id looked up below, because each findViewById
                // result is used without a null check.
                if (EnjoyshopApplication.getUsername2().equals(data.getMoment_creatuser())) {//当前用户即为创建人 显示新的Menu
                    addmenu_resousrce = R.layout.popup_window_free_hall_menu_other;
                }

                View addmenuview = View.inflate(mContext, addmenu_resousrce, null);

                // The button's on-screen position is used to anchor the popup vertically.
                int[] location = new int[2];
                ((ViewHolder) holder).ibAddMenu.getLocationOnScreen(location);

                // The popup is shown at the top-right of the activity's decor view, 5 dp from the
                // right edge and 40 pixels below the button's screen y. mContext must be an
                // Activity for this cast.
                PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(addmenuview, ((Activity) mContext).getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, UIUtils.dip2Px(5), location[1] + 40);
                addmenuview.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This copies the text currently displayed in the row, not a field re-read
                        // from the post object.
                        String moment_text = ((ViewHolder) holder).tvShareIntro.getText().toString();
                        if (moment_text.equals("")) {
                            ToastUtils.showSafeToast(mContext, "动态内容不存在");
                        } else {
                            LogUtils.d("14");
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip is stored as plain text with the label "Label".
                            cmb.setPrimaryClip(ClipData.newPlainText("Label", moment_text));
                            ToastUtils.showSafeToast(mContext, "已复制");
                        }
                        // The popup closes whether or not anything was copied.
                        popupWindow.dismiss();
                    }
                });

                addmenuview.findViewById(R.id.tv_delete_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the confirmation dialog is built, and that
                        // dialog is kept in the shared dialog field.
                        popupWindow.dismiss();
                        dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("确认消息")
                                .setMessage("您确定删除当前动态吗？删除后不可恢复")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The delete request is sent only from the positive
                                        // button; the negative button just closes the dialog.
                                        delItem(data);
                                    }

                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();

                        dialog.show();
                        // Once cancelable is set to false, back and outside taps no longer close
                        // the dialog, so only its two buttons do.
                        dialog.setCancelable(false);
                    }
                });


                addmenuview.findViewById(R.id.ll_report_center).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The report dialog gets category "5" and this post's id. On a "failback"
                        // response it stays open and shows the text before "##"; any other
                        // response closes it with a confirmation toast.
                        reportDialog = new ReportDialog("5", data.getMoment_id(), mContext, null, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String resultVal) {
                                if (resultVal.trim().contains("failback")) {
                                    String[] failbackArray = resultVal.trim().split("##");
                                    ToastUtils.showSafeToast(mContext, failbackArray[0]);
                                } else {
                                    //举报成功
                                    ToastUtils.showSafeToast(mContext, "投诉已提交");
                                    if (reportDialog != null) {
                                        reportDialog.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(mContext, "网络异常");
                            }
                        });
                        // mContext must be an AppCompatActivity, because the dialog is shown
                        // through its support fragment manager.
                        reportDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                    }
                });

                addmenuview.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        // Chat is refused when logged out, and also when the post creator is the
                        // current user.
                        if ("".equals(EnjoyshopApplication.getUsername2())) {
                            ToastUtils.showSafeToast(mContext, "请登录后操作");
                        } else {
                            if (EnjoyshopApplication.getUsername2().equals(data.getMoment_creatuser())) {//当前用户即为创建人
                                ToastUtils.showSafeToast(mContext, "无法和自己聊天");
                            } else {
                                Intent intent = new Intent(mContext, SessionActivity.class);

                                Bundle bundle = new Bundle();
                                // The chat screen opens as a one-to-one session with the creator,
                                // entry mode "normal", and the creator's nickname as its title
                                // data.
                                bundle.putString("sessionId", data.getMoment_creatuser());//动态创建人
                                bundle.putInt("sessionType", 1);//聊天，好友聊天
                                bundle.putString("enterway", "normal");//正常进入聊天窗口为normal
                                bundle.putString("targetnickname", data.getCreatuser_nickname());

                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                                // The popup is dismissed only on this path; when chat is refused,
                                // it stays open after the toast.
                                popupWindow.dismiss();
                            }
                        }
                    }
                });

                addmenuview.findViewById(R.id.tv_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When logged out, only a toast appears and the popup stays open.
                        if ("".equals(EnjoyshopApplication.getUsername2())) {
                            ToastUtils.showSafeToast(v.getContext(), "请登录后使用");
                        } else {
                            popupWindow.dismiss();
                            Intent intent = new Intent(v.getContext(), HomeTopActivity.class);

                            Bundle bundle = new Bundle();
                            // The pinning screen receives type "1" and this post's id as the
                            // resource to pin.
                            bundle.putString("type", "1");//动态
                            bundle.putString("resid", data.getMoment_id());//动态id

                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                    }
                });

                addmenuview.findViewById(R.id.tv_freshen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bumping first fetches the current user's account data; a "failback"
                        // response or a request error ends the flow with no feedback.
                        popupWindow.dismiss();
                        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String resultVal2) {
                                if (resultVal2.trim().contains("failback")) {
                                    //请求余额失败
                                } else {
                                    // The account JSON is parsed into Sys_login to read the
                                    // recharge balance shown in the dialog.
                                    Sys_login userinfo = JsonUtils.fromJson(resultVal2, Sys_login.class);
                                    // The view's context must be an AppCompatActivity, because its
                                    // inflater builds the custom dialog layout.
                                    final LayoutInflater factory = ((AppCompatActivity) v.getContext()).getLayoutInflater();
                                    final View view = factory.inflate(R.layout.layout_freshen_dialog, null);
                                    TextView tvTips = view.findViewById(R.id.tv_tips);
                                    TextView tv_price = view.findViewById(R.id.tv_price);
                                    TextView tvNeedPrice = view.findViewById(R.id.tv_need_price);
                                    TextView tvNowPrice = view.findViewById(R.id.tv_now_price);
                                    TextView tvAfterPrice = view.findViewById(R.id.tv_after_price);

                                    tvTips.setText("确认后该动态将提升至大厅顶部");
                                    // The balance is formatted by NumUtils.decimalPointExchange
                                    // before display.
                                    tv_price.setText(NumUtils.decimalPointExchange(userinfo.getRechargepoint()) + "");
                                    // The bump cost shown is the fixed value 50000.
                                    tvNeedPrice.setText(String.valueOf(50000));

                                    // This replaces the shared dialog field, so cancleDialog in
                                    // the callbacks below refers to this dialog.
                                    dialog = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                                            .setView(view)
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    ToastUtils.showSafeToast(v.getContext(), "取消");
                                                }
                                            })

                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Sends the bump request with type "1" for this post
                                                    // id; cancleDialog runs after both success and
                                                    // error.
                                                    TaskRequestInterface.MomentReFresh("1", data.getMoment_id(), new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onError(String msg) {
                                                            ToastUtils.showSafeToast(v.getContext(), "网络异常");
                                                            cancleDialog();
                                                        }

                                                        @Override
                                                        public void onSuccess(String resultVal) {

                                                            // "failback" toasts the text before "##". A trimmed
                                                            // "success" toasts and sends the
                                                            // "free_hall_mement_updata" broadcast so registered
                                                            // receivers can reload the hall.
                                                            if (resultVal.trim().contains("failback")) {
                                                                String[] failbackArray = resultVal.trim().split("##");
                                                                ToastUtils.showSafeToast(v.getContext(), failbackArray[0]);
                                                            } else if ("success".equals(resultVal.trim())) {
                                                                ToastUtils.showSafeToast(v.getContext(), "刷新成功");
                                                                //通知大厅动态刷新
                                                                BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("free_hall_mement_updata");
                                                            }
                                                            cancleDialog();

                                                        }
                                                    });
                                                }
                                            }).create();
                                    dialog.show();
                                    // This is set after show, as with the delete dialog, so only
                                    // the buttons close it.
                                    dialog.setCancelable(false);
                                }
                            }

                            // A failed balance request shows nothing to the user.
                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }
                });

                addmenuview.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            });

            // The row view is passed to the listener. Its tag, set earlier in this method, holds
            // the bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // This forwards to the same listener as the row click, with the clicked view.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout, so any view type yields an identical holder.
        if (viewType == NEW_SINGLESHORTTEXT_TYPE) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_people_list, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_people_list, parent, false));
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off row-click forwarding.
     */
    public void setOnItemClickListener(OnEditTaskItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void addData(int position, List<MomentMsg> datas) {
        // For a non-empty batch, items are appended and the range from position to the new size is
        // marked changed. Otherwise the list is fully refreshed.
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyItemRangeChanged(position, mDatas.size());
        } else {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * This is the callback for row clicks; it receives the clicked view rather than the post
     * object.
     */
    public interface OnEditTaskItemClickListener {
        void onItemClick(View view);
    }


    /**
     * The holder caches the row's child views once, so binding avoids repeated findViewById calls;
     * every id must exist in the inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHeadImage;
        TextView tvClientBrand;
        TextView tvNickName;
        TextView tvReleaseTime;
        TextView tvShareIntro;
        TextView tvLable;

        RecyclerView rvImageView;
        TextView ivLike;
        RelativeLayout rl_like;
        TextView tvLikecount;
        TextView ibAddMenu;
        LottieAnimationView animationView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHeadImage = itemView.findViewById(R.id.iv_head_image);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvReleaseTime = itemView.findViewById(R.id.tv_release_time);
            tvClientBrand = itemView.findViewById(R.id.tv_client_brand);
            ibAddMenu = itemView.findViewById(R.id.ib_add_menu);
            tvShareIntro = itemView.findViewById(R.id.tv_share_intro);

            rvImageView = itemView.findViewById(R.id.rv_image_view);
            tvLable = itemView.findViewById(R.id.tv_lable);
            rl_like = itemView.findViewById(R.id.rl_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            animationView = itemView.findViewById(R.id.animation_view);
            tvLikecount = itemView.findViewById(R.id.tv_like_count);
        }
    }
}
