/*
 * Binds ReportTable complaint records into list rows: a label chosen from the type code, the
 * formatted report time, the reason text, a three-column image grid built from a '#'-separated
 * image string, and a review section shown only once the record has a review time. A helper sends
 * a review decision through TaskRequestInterface.pushReviewInfo. When the reply is "success", that
 * helper removes the record from the adapter's shared mDataList and redraws the whole list. A
 * confirmation dialog helper calls it only when the submit button is pressed.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.ReportTable;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VirtualGroundReportManageAdapter extends VirtualAdapter<ReportTable> {
    private Context mContext;
    private String mType;

    public VirtualGroundReportManageAdapter(LayoutHelper layoutHelper, Context context, String type) {
        super(layoutHelper);
        mContext = context;
        mType = type;
    }

    @Override
    public RecyclerAdapter.ViewHolder<ReportTable> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.report_item_reportlist;
    }

    public class VH extends RecyclerAdapter.ViewHolder<ReportTable> implements View.OnClickListener {
        TextView tvReportDate;
        TextView tvReportType;
        TextView tvReportIntro;
        RecyclerView rvImageView;
        LinearLayout llReportReview;
        TextView tvReviewResult;

        public VH(View itemView) {
            super(itemView);
            tvReportDate=itemView.findViewById(R.id.tv_reportdate);
            tvReportType=itemView.findViewById(R.id.tv_reporttype);
            tvReportIntro=itemView.findViewById(R.id.tv_reportintro);
            rvImageView=itemView.findViewById(R.id.rv_showreportimg);
            llReportReview=itemView.findViewById(R.id.ll_reportreview);
            tvReviewResult=itemView.findViewById(R.id.tv_reviewresult);
        }

        /**
         * All arguments go to the server call unchanged. A network error shows a retry toast. A
         * reply containing "failback" shows the text before the first "##", so "已处理##1" shows
         * "已处理". A reply equal to "success" after trimming removes the record. Any other reply
         * changes nothing.
         */
        private void PushReviewInfo(String report_id,String org_ispass,String org_userevent, boolean iscanreport, String reason, String mestype, ReportTable data) {

            TaskRequestInterface.pushReviewInfo(report_id, org_ispass, org_userevent, iscanreport, reason, mestype, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                }

                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        String[] split = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext,split[0]);

                    }else{
                        if("success".equals(result.trim())){
                            // The record is removed by object equality, not by position, and
                            // notifyDataSetChanged redraws every row because the removed index is
                            // not tracked.
                            mDataList.remove(data);
                            notifyDataSetChanged();
                            ToastUtils.showSafeToast(mContext,"已审核");
                        }
                    }

                }
            });
        }


        // 投诉操作
        private void rejectTask(String report_id,String ispass,String reason, ReportTable data) {

            // The message reads "支持投诉" only when ispass is exactly "pass" and "不支持投诉" for any
            // other value. The negative button only dismisses, so nothing is sent unless "提交" is
            // pressed.
            new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("投诉处理")
                    .setMessage("pass".equals(ispass)?"支持投诉":"不支持投诉")
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ToastUtils.showSafeToast(mContext,"投诉处理");
                            // 用户选择了投诉
                            PushReviewInfo(report_id, reason, "0", false, "0", ispass, data);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        }


        @Override
        public void onBind(ReportTable mm) {
            mm.getReport_id();
            String reporttype = mm.getReporttype();
            mm.getBereportid();
            mm.getUsername();
            String reportreason = mm.getReportreason();
            String reportimg = mm.getReportimg();
            Date reporttime = mm.getReporttime();
            mm.getReportstate();
            mm.getReviewer();
            Date reviewtime = mm.getReviewtime();
            String reviewresult = mm.getReviewresult();
            mm.getGroundId();
            mm.getReporteduser();
            // Report type codes map to labels. Codes without a case, including "3", clear the
            // label.
            if("0".equals(reporttype)){
                tvReportType.setText("大厅动态");
            }else if("1".equals(reporttype)){
                tvReportType.setText("基础活动");
            }else if("2".equals(reporttype)){
                tvReportType.setText("个人投诉");
            }else if("4".equals(reporttype)){
                tvReportType.setText("视频文案");
            }else if("5".equals(reporttype)){
                tvReportType.setText("社区动态");
            }else if("6".equals(reporttype)){
                tvReportType.setText("社区商铺");
            }else if("7".equals(reporttype)){
                tvReportType.setText("社区区长");
            }else{
                tvReportType.setText("");
            }

            // The report time is rendered with the shared ConstantUtils.dateTimeFormat formatter.
            tvReportDate.setText(ConstantUtils.dateTimeFormat.format(reporttime));
            tvReportIntro.setText(reportreason);
            // Both empty and null image strings take the else branch; "".equals(null) is false, so
            // testing equality before the null check cannot throw.
            if(!"".equals(reportimg)&&reportimg!=null) {
                List<UserViewInfo> mUrls = new ArrayList<>();
                rvImageView.setVisibility(View.VISIBLE);
                // Each '#'-separated piece becomes one image entry, so "a.jpg#b.jpg" gives two
                // thumbnails in a three-column grid, with a new adapter on every bind.
                String[] split = reportimg.split("#");
                for(int i=0;i<split.length;i++){
                    mUrls.add(new UserViewInfo(split[i]));
                }
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                rvImageView.setLayoutManager(layoutManager);
                RecycleImageListAdapter inviteCardListAdapter = new RecycleImageListAdapter(mUrls,mContext,rvImageView);
                rvImageView.setAdapter(inviteCardListAdapter);
            }else{
                // The grid is hidden explicitly so a recycled row does not keep images from the
                // record it showed before.
                rvImageView.setVisibility(View.GONE);
            }
            // With no review time the whole review block is hidden. Once a review time exists the
            // block is shown, and the result line is visible only when the result text is
            // non-empty.
            if(reviewtime==null){
                // 是否审核
                llReportReview.setVisibility(View.GONE);
            }else{
                llReportReview.setVisibility(View.VISIBLE);
                if(reviewresult==null||"".equals(reviewresult)){
                    tvReviewResult.setVisibility(View.GONE);
                    // 没有结果,待审核
                    tvReviewResult.setText("待受理");
                }else{
                    tvReviewResult.setVisibility(View.VISIBLE);
                    tvReviewResult.setText(reviewresult);
                }
            }

            // Keeps the bound record on the holder so it stays reachable after binding.
            this.mm=mm;
        }
        @Override
        public void onClick(View view) {

        }
        ReportTable mm;
    }
}
