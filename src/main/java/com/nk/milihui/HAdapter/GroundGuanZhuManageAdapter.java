/*
 * Manages the list of followed grounds. Each row shows a name and cover plus two controls whose
 * look depends on the follow type. Deleting asks for confirmation and calls LeaveGround with the
 * ground id; on a success reply it removes the entry with the same guanzhuId from both this
 * adapter's list and EnjoyshopApplication.guanZhuList. Switching asks for confirmation, calls
 * GroundSetHost and clears the app-wide ground caches. It then runs a chain of requests, each
 * started only from the previous one's success: the user's ground list, the ground by id, and the
 * ground's shop goods, ending in FragmentThreeActivity, with the isJoinGround preference recording
 * whether the ground list loaded.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundGuanZhuManageAdapter extends RecyclerView.Adapter<GroundGuanZhuManageAdapter.ViewHolder>
        implements View.OnClickListener {

    private final String TAG = "GroundShopSepInfoManageAdapter ";
    /**
     * The caller's list, held by reference; the adapter adds to it, clears it and removes from it
     * in place.
     */
    private final List<GroundGuanZhuBean> mDatas;

    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private final Context mContext;

    public GroundGuanZhuManageAdapter(List<GroundGuanZhuBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    private GroundGuanZhuBean getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<GroundGuanZhuBean> list) {
        addData(0, list);
    }

    public void clearData() {
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * List.remove(Object) drops the first element equal to bean. The whole list is then redrawn
     * because the removed position is not known here.
     */
    public void deleteData(GroundGuanZhuBean bean) {
        mDatas.remove(bean);
        notifyDataSetChanged();
    }

    public List<GroundGuanZhuBean> getDatas() {
        return mDatas;
    }

    //获取总数
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    //单击事件
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //自定义类实现接口，调用修改
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addData(int pos, List<GroundGuanZhuBean> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            // Items are appended to the end, whatever pos says.
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroundGuanZhuBean data = getData(position);

        // groundId goes to the leave request, and guanzhuId names the follow entry for removal and
        // for the switch request; the listeners below capture both.
        String groundId = data.getGroundId();
        data.getUserAccount();
        String groundCover = data.getGroundCover();
        String guanzhuId = data.getGuanzhuId();
        String groundName = data.getGroundName();
        final int guanzhuType = data.getGuanzhuType();

        holder.tvTitle.setText(groundName);
        holder.coverView.setSrccenterCrop(groundCover);
        // Type 0 is a switchable ground with a delete control and type 1 is the current one; other
        // values leave the two controls as a recycled row last showed them.
        if (guanzhuType == 0) {
            holder.tvHomeGround.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.tvHomeGround.setBackground(mContext.getResources().getDrawable(R.drawable.light_blue4_bg_shape));
            holder.tvHomeGround.setText("切换");
            holder.tvGuanZhuDel.setVisibility(View.VISIBLE);
        } else if (guanzhuType == 1) {
            holder.tvHomeGround.setTextColor(mContext.getResources().getColor(R.color.colorTextB3));
            holder.tvHomeGround.setBackground(mContext.getResources().getDrawable(R.drawable.bg_corner_b));
            holder.tvHomeGround.setText("当前社区");
            holder.tvGuanZhuDel.setVisibility(View.GONE);
        }

        // Each bind replaces the listeners, so they always act on this row's captured data.
        holder.tvGuanZhuDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AlertDialog needs a context that can show windows, so mContext is expected to be
                // an Activity.
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("是否取消当前关注")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Disabled while the request runs so a second tap cannot send it
                                // again; both callbacks enable it again.
                                holder.tvGuanZhuDel.setEnabled(false);
                                TaskRequestInterface.LeaveGround(groundId, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String message) {
                                        holder.tvGuanZhuDel.setEnabled(true);
                                        // On error the list is left unchanged.
                                        ToastUtils.showSafeToast(mContext, "网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String success) {
                                        holder.tvGuanZhuDel.setEnabled(true);
                                        // Only a trimmed reply of exactly success counts; any
                                        // other text is shown to the user as it came.
                                        if ("success".equals(success.trim())) {
                                            ToastUtils.showSafeToast(mContext, "取消成功");
                                            // Matching is by guanzhuId. Iterator.remove is used so
                                            // removing inside the loop does not throw
                                            // ConcurrentModificationException, and the break stops
                                            // at the first match.
                                            for (Iterator<GroundGuanZhuBean> itr = mDatas.iterator(); itr.hasNext(); ) {
                                                GroundGuanZhuBean p = itr.next();
                                                if (p.getGuanzhuId().equals(guanzhuId)) {
                                                    itr.remove();
                                                    break;
                                                }
                                            }
                                            // The app-wide copy is kept in step with this list; it
                                            // may be null if it was never loaded.
                                            List<GroundGuanZhuBean> list = EnjoyshopApplication.guanZhuList;
                                            if (list != null) {
                                                for (Iterator<GroundGuanZhuBean> itr = list.iterator(); itr.hasNext(); ) {
                                                    GroundGuanZhuBean p = itr.next();
                                                    if (p.getGuanzhuId().equals(guanzhuId)) {
                                                        itr.remove();
                                                        break;
                                                    }
                                                }
                                            }
                                            // A full refresh is used because the loop does not
                                            // keep the removed index.
                                            notifyDataSetChanged();
                                        } else {
                                            // The button is already enabled again here, so the
                                            // user can retry.
                                            ToastUtils.showSafeToast(mContext, success.trim());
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
                // Set after show, this stops back presses and outside taps from closing the
                // dialog, so only its two buttons end it.
                dialog.setCancelable(false);
            }
        });


        holder.tvHomeGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current ground cannot be switched to again; a toast is shown in place of the
                // dialog.
                if (guanzhuType == 1) {
                    ToastUtils.showSafeToast(mContext, "当前社区已是主社区");
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("是否进入<" + data.getGroundName() + ">社区")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same guard as the delete control: it stays disabled until one of
                                // the callbacks runs.
                                holder.tvHomeGround.setEnabled(false);
                                TaskRequestInterface.GroundSetHost(guanzhuId, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String message) {
                                        holder.tvHomeGround.setEnabled(true);
                                        ToastUtils.showSafeToast(mContext, "网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String success) {
                                        holder.tvHomeGround.setEnabled(true);
                                        // A reply containing failback is an error. The text before
                                        // the first ## is shown, so a##b shows a.
                                        if (success.trim().contains("failback")) {
                                            String[] split = success.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, split[0]);
                                            return;
                                        }
                                        ToastUtils.showSafeToast(mContext, "切换成功");

                                        // The old ground's caches are cleared before reloading, so
                                        // if a later step fails they stay empty rather than mixing
                                        // old and new data.
                                        List<GroundGuanZhuBean> list = EnjoyshopApplication.guanZhuList;
                                        if (list != null) {
                                            list.clear();
                                        }


                                        // groundBean is nulled so nothing reads the old ground
                                        // while the reload is in flight.
                                        EnjoyshopApplication.groundBean = null;
                                        List<GroundShopGoodsBean> shopGoodsList = EnjoyshopApplication.shopGoodsList;
                                        if (shopGoodsList != null) {
                                            shopGoodsList.clear();
                                        }
                                        List<?> extraList2 = EnjoyshopApplication.extraList2;
                                        if (extraList2 != null) {
                                            extraList2.clear();
                                        }

                                        // Each request in this chain starts only from the previous
                                        // one's success.
                                        TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onSuccess(final String groundList) {
                                                if (groundList.trim().contains("failback")) {
                                                    // An empty flag marks that no ground list is
                                                    // available; the chain stops here and no screen
                                                    // opens.
                                                    PreferencesUtils.putString(mContext, "isJoinGround", "");
                                                } else {
                                                    // The parsed reply replaces the static list, and
                                                    // only after that is getGuanZhuBean read for the
                                                    // next request's ground id.
                                                    EnjoyshopApplication.guanZhuList = JsonUtils.parseList(groundList.trim(), GroundGuanZhuBean.class);

                                                    // Set as soon as the list parses, before the ground
                                                    // itself is fetched.
                                                    PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                    TaskRequestInterface.getGroundById(EnjoyshopApplication.getGuanZhuBean().getGroundId(), new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String ground) {
                                                            // A failback reply ends the chain silently, leaving
                                                            // groundBean null and no screen opened.
                                                            if (ground.trim().contains("failback")) {

                                                            } else {
                                                                LogUtils.d("getGroundById: " + ground);

                                                                // groundBean is set again only here, after being
                                                                // cleared above.
                                                                EnjoyshopApplication.groundBean = JsonUtils.fromJson(ground.trim(), GroundBean.class);

                                                                // Whatever this request returns, the flow ends by
                                                                // opening FragmentThreeActivity. Only a reply
                                                                // without failback refills shopGoodsList; otherwise
                                                                // it stays as cleared above.
                                                                TaskRequestInterface.requestGroundShopDate("ground", 0, 20, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                                                                    @Override
                                                                    public void onError(String message) {
                                                                        // On a network error the goods list stays empty, but
                                                                        // the user still moves on.
                                                                        PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                                        Intent intent = new Intent(mContext,
                                                                                FragmentThreeActivity.class);
                                                                        // Starting an activity from a non-Activity context
                                                                        // without FLAG_ACTIVITY_NEW_TASK fails, so this
                                                                        // relies on mContext being an Activity.
                                                                        mContext.startActivity(intent);
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(String result) {
                                                                        LogUtils.d("requestGroundShopDate " + result);
                                                                        if (result.trim().contains("failback")) {
                                                                            // The flag is written again on each path that opens
                                                                            // the screen.
                                                                            PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                                            Intent intent = new Intent(mContext,
                                                                                    FragmentThreeActivity.class);
                                                                            mContext.startActivity(intent);
                                                                        } else {
                                                                            // shopGoodsList is filled only when the goods reply is
                                                                            // not an error.
                                                                            EnjoyshopApplication.shopGoodsList = JsonUtils.parseList(result.trim(), GroundShopGoodsBean.class);

                                                                            PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                                            Intent intent = new Intent(mContext,
                                                                                    FragmentThreeActivity.class);
                                                                            mContext.startActivity(intent);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        // An error here ends the chain with nothing shown;
                                                        // the switch button was already enabled again.
                                                        @Override
                                                        public void onError(String message) {

                                                        }
                                                    });
                                                }
                                            }

                                            // This error is also silent: the caches stay cleared
                                            // and isJoinGround is left unchanged.
                                            @Override
                                            public void onError(String message) {

                                            }
                                        });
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
                // Same non-cancelable setup as the delete dialog.
                dialog.setCancelable(false);
            }
        });
        // Stores the position that the adapter's onClick reads for the item listener.
        holder.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View v = mInflater.inflate(R.layout.item_ground_guanzhu_manage, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Every row shares the adapter as its click listener, which forwards the tagged position.
        v.setOnClickListener(this);

        return vh;
    }

    /**
     * Holds the four views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGuanZhuDel;
        TextView tvHomeGround;
        TextView tvTitle;
        RoundImageView coverView;

        public ViewHolder(View view) {
            super(view);

            tvGuanZhuDel = view.findViewById(R.id.tv_guanzhu_del);
            tvHomeGround = view.findViewById(R.id.tv_home_ground);
            tvTitle = view.findViewById(R.id.tv_title);
            coverView = view.findViewById(R.id.cover);
        }
    }

}
