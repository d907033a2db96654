/*
 * Lists users with their head image, masked name, validity mark, registration time, activity,
 * credit and invite count, plus a contact button that opens a single chat. The adapter itself is
 * the click listener of every row: bind stores each row's position in its view tag, and onClick
 * hands that position to the OnItemClickListener if one is set. The list is the caller's own
 * object. addData appends to it, clearData empties it and deleteData removes one entry, each
 * followed by a matching change notification.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class MyTuDiAdapter extends RecyclerView.Adapter<MyTuDiAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "MyTuDiAdapter ";
    private final Context mContext;
    private final List<Sys_login> mDatas;
    private LayoutInflater mInflater;

    /**
     * Null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public MyTuDiAdapter(List<Sys_login> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;

    }


    /**
     * 获取当前position的数据
     */
    private Sys_login getData(int position) {
        return mDatas.get(position);
    }

    /**
     * 添加数据
     */
    public void addData(List<Sys_login> datas) {
        addData(0, datas);
    }

    public void clearData() {
        // The count is read before clearing so the removal range matches. For example, 5 rows
        // gives notifyItemRangeRemoved(0, 5).
        int removedCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, removedCount);
    }

    public void deleteData(Sys_login beanTudi) {
        // Removes the first entry equal to beanTudi, if there is one, then rebinds all rows, which
        // also refreshes the position tags.
        mDatas.remove(beanTudi);
        notifyDataSetChanged();
    }

    /**
     * 获取列表
     */
    public List<Sys_login> getDatas() {
        // Returns the live list, and edits made through it send no notifications.
        return mDatas;
    }

    /**
     * 添加数据列表
     */
    public void addData(int position, List<Sys_login> datas) {
        // Null or empty input is ignored. Items are always appended at the end, whatever the
        // position. For example, 3 old rows plus 2 new ones are reported as 2 rows inserted at 3.
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MyTuDiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context each time a holder is created.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_tudi, parent, false);
        // One shared listener serves all rows, and the tapped row is found from the tag set in
        // bind.
        view.setOnClickListener(this);
        MyTuDiAdapter.ViewHolder holder = new MyTuDiAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyTuDiAdapter.ViewHolder holder, int position) {
        /**
         *获取position位置的数据
         */
        final Sys_login data = getData(position);

        /**
         * 绑定头像
         */
        if (!"".equals(data.getHeadimg())) {
            // Only an empty head URL falls back to the fixed default image.
            GlideUtils.load(mContext, data.getHeadimg(), holder.iv_tudi_icon);
        } else {
            GlideUtils.load(mContext, "https://shop.example/headimg/headimg.png", holder.iv_tudi_icon);
        }


        /**
         * 绑定名称
         */
        if (!"".equals(data.getNickname())) {
            // Shows the nickname, or the username when the nickname is empty, masked by
            // StringUtils.getHideAccount.
            holder.tudi_name.setText(StringUtils.getHideAccount(data.getNickname()));
        } else {
            holder.tudi_name.setText(StringUtils.getHideAccount(data.getUsername()));
        }

        /**
         * 是否有效
         */
        if (!"".equals(data.getIssettle()) && !"n".equals(data.getIssettle())) {
            // Shown as valid unless the flag is empty or "n". For example, "y" shows the mark and
            // "n" hides it.
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setText("有效");
        } else {
            holder.tvState.setVisibility(View.GONE);
        }

        /**
         * 注册时间
         *
         */
        if (data.getRegistertime() != null && !"".equals(data.getRegistertime())) {
            // The time's milliseconds are copied into a new Date and formatted with
            // ConstantUtils.dateTimeFormat. A missing time hides the label.
            holder.tudi_regtime.setVisibility(View.VISIBLE);
            Date date = new Date(data.getRegistertime().getTime());
            holder.tudi_regtime.setText("注册：" + ConstantUtils.dateTimeFormat.format(date));
        } else {
            holder.tudi_regtime.setVisibility(View.GONE);  //注册时间为空的时候隐藏
        }

        /**
         * 活跃度
         */
        holder.tudi_activitypoint.setText("活跃度：" + data.getActivitypoint());

        /**
         * 信誉度
         */
        holder.tudi_creditpoint.setText("信誉度：" + data.getCreditpoint());

        /**
         * 邀请人数
         */
        holder.tudi_totalnum.setText("邀请人数：" + data.getTuditotalnum());

        /**
         * 实行单聊
         */
        holder.tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty current username means nobody is logged in, so a toast asks the user to
                // log in. Tapping the row of the current user does nothing. Any other user opens
                // SessionActivity with the row's username as session id, session type 1 and an
                // empty target nickname.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(mContext, "请登录后操作");
                } else if (EnjoyshopApplication.getUsername2().equals(data.getUsername())) {
                    //自己不能与自己聊天
                    return;
                } else {
                    Intent intent = new Intent(mContext, SessionActivity.class);
                    Bundle b = new Bundle();
                    b.putString("sessionId", data.getUsername());
                    b.putInt("sessionType", 1);
                    b.putString("enterway", "normal");
                    b.putString("targetnickname", "");

                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            }
        });

        // Records the position at bind time, which onClick reads back.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Each bind sets the tag to an Integer, so the cast unboxes the bound position.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up the item_tudi views once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /*
         * 头像
         * */
        CircleImageView iv_tudi_icon;

        /*
         * 名称
         * */
        TextView tudi_name;


        /*
        * 是否有效
        * */
        TextView tvState;

        /*
         * 联系
         * */
        TextView tvContact;

        /*
         * 注册时间
         * */
        TextView tudi_regtime;

        /*
         * 最后活跃时间
         * */
        TextView tudi_lastedactivetime;

        /*
         * 活跃度
         * */
        TextView tudi_activitypoint;

        /*
         * 信誉度
         * */
        TextView tudi_creditpoint;

        /*
         * 邀请人数
         * */
        TextView tudi_totalnum;

        public ViewHolder(View view) {
            super(view);
            iv_tudi_icon = view.findViewById(R.id.iv_tudi_icon);
            tudi_name = view.findViewById(R.id.tudi_name);
            tvState = view.findViewById(R.id.tv_state);
            tvContact = view.findViewById(R.id.tv_contact);
            tudi_regtime = view.findViewById(R.id.tudi_reg_time);
            tudi_lastedactivetime = view.findViewById(R.id.tudi_last_active_time);
            tudi_activitypoint = view.findViewById(R.id.tudi_active_point);
            tudi_creditpoint = view.findViewById(R.id.tudi_credit_point);
            tudi_totalnum = view.findViewById(R.id.tudi_total_num);
        }
    }
}
