/*
 * Bottom sheet with three grids of shortcut tiles, for TV terminals, publishing and placements.
 * onCreateView looks up three RecyclerViews. For each one, a fill method turns a pair of parallel
 * arrays (a string resource and a title) into HomeCampaignBean rows. A setup method then tags the
 * row types, attaches an IconFontRecycleAdapter on a three-column grid and wires a click handler
 * that branches on the tapped position. The row lists are fields, so they outlive the view and are
 * reused when the view is recreated.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.IconFontRecycleAdapter;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.UploadVideoActivity;
import com.nk.milihui.Rdrd_Mall.activity.VideoCopyWritingActivity;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TvTerminalManageDialog extends BaseBottomSheetDialog {
    private final String TAG="TvTerminalManageDialog ";
    /**
     * Caller's context; the first grid casts it to AppCompatActivity to show a nested dialog and
     * starts activities through it, so it must be an AppCompatActivity.
     */
    private final Context mContext;
    private RecyclerView mRecyclerView_minepage_01;
    private IconFontRecycleAdapter mAdatper_work_01;
    // 商家后台
    private final int[] images_tmp_01 = new int[]{R.string.name_brush_fill, R.string.name_activity_fill};
    private final String[] titles_tmp_01 = new String[]{"创建TV终端","终端管理"};
    private final List<HomeCampaignBean> datas_seniortask_01 = new ArrayList<HomeCampaignBean>();
    private TextView ivPopupWindowClose;
    private View view;
    private RecyclerView mRecyclerViewLongTask;
    private IconFontRecycleAdapter mAdatperLongTask;
    //长期任务
    private final int[] imagesLongTask = new int[]{R.string.name_brush, R.string.name_activity, R.string.name_barrage};
    private final String[] titlesLongTask = new String[]{"图片发布", "视频发布", "资源管理"};
    private final List<HomeCampaignBean> datasLongTask = new ArrayList<HomeCampaignBean>();


    private RecyclerView mRecyclerViewBlackList;
    private IconFontRecycleAdapter mAdatperBlackList;
    //黑名单
    private final int[] imagesBlackList = new int[]{R.string.name_activity_fill};
    private final String[] titlesBlackList = new String[]{"我的投放"};
    private final List<HomeCampaignBean> datasBlackList = new ArrayList<HomeCampaignBean>();
    public TvTerminalManageDialog(Context mContext){
        this.mContext =mContext;
    }
    /**
     * Appends one bean per array entry; the size check turns a second call into a no-op. For
     * example, when the view is recreated the list already holds 1 item, equal to
     * imagesBlackList.length, so no duplicate tile appears. The titles array is read with the same
     * index and must be at least as long.
     */
    private void setMyDataBlackList(){
        if(datasBlackList.size() == imagesBlackList.length)
            return ;
        for (int i = 0; i < imagesBlackList.length; i++){
            HomeCampaignBean item = new HomeCampaignBean();
            item.setId(imagesBlackList[i]);
            item.setTitle(titlesBlackList[i]);
            datasBlackList.add(item);
        }
    }
    /**
     * With 3 entries, a list already of size 3 returns at once instead of growing to 6.
     */
    private void setMyDataLongTask(){
        if(datasLongTask.size() == imagesLongTask.length)
            return ;
        for (int i = 0; i < imagesLongTask.length; i++){
            HomeCampaignBean item = new HomeCampaignBean();
            item.setId(imagesLongTask[i]);
            item.setTitle(titlesLongTask[i]);
            datasLongTask.add(item);
        }
    }
    private void setMyData_01() {
        if(datas_seniortask_01.size() == images_tmp_01.length)
            return ;
        for (int i = 0; i < images_tmp_01.length; i++){
            HomeCampaignBean item = new HomeCampaignBean();
            // The id field carries the string resource from images_tmp_01, not a position or key.
            item.setId(images_tmp_01[i]);
            item.setTitle(titles_tmp_01[i]);
            datas_seniortask_01.add(item);
        }
    }

    private void setRecyclerViewDataBlackList() {
        // Alternates item types by index parity (0, 1, 0, ...) before the adapter is built, so the
        // adapter sees the final types; here the single tile gets type 0.
        for(int i=0;i<datasBlackList.size();i++){
            //如果是偶数 就是0 否则 是1
            if(i%2==0){
                datasBlackList.get(i).setItemType(0);
            }else{
                datasBlackList.get(i).setItemType(1);
            }
        }
        // A new adapter and divider are created on each call; since onCreateView inflates fresh
        // RecyclerViews, each view receives one divider.
        mAdatperBlackList = new IconFontRecycleAdapter(datasBlackList);
        mRecyclerViewBlackList.setAdapter(mAdatperBlackList);
        mRecyclerViewBlackList.addItemDecoration(new DividerItemDecortion());
        // Three columns per row: this single tile fills one cell, the two-tile grid leaves one
        // cell empty and the three-tile grid fills exactly one row.
        mRecyclerViewBlackList.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdatperBlackList.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap whenever ClickUtil.isFastClick() reports true, so quick repeated
                // taps do not launch the same screen twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Bundle bundle=new Bundle();
                List<HomeCampaignBean> datas = adapter.getData();
                HomeCampaignBean item = datas.get(position);

                // Only position 0 exists in this grid; the "type" extra is the only value handed
                // to HuoDongInfoActivity.
                if(position==0){
                    Intent intent=new Intent(getActivity(), HuoDongInfoActivity.class);
                    bundle.putString("type", "我的投放");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }
    private void setRecyclerViewDataLongTask() {
        for(int i=0;i<datasLongTask.size();i++){
            //如果是偶数 就是0 否则 是1
            if(i%2==0){
                datasLongTask.get(i).setItemType(0);
            }else{
                datasLongTask.get(i).setItemType(1);
            }
        }
        mAdatperLongTask = new IconFontRecycleAdapter(datasLongTask);
        mRecyclerViewLongTask.setAdapter(mAdatperLongTask);
        mRecyclerViewLongTask.addItemDecoration(new DividerItemDecortion());
        mRecyclerViewLongTask.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdatperLongTask.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                List<HomeCampaignBean> datas = adapter.getData();
                HomeCampaignBean item = datas.get(position);
                Bundle bundle=new Bundle();
                //跳转逻辑
                switch (position){
                    // Positions follow the titlesLongTask order; both publishing entries pass
                    // "type" and "account" extras, while resource management passes only "type".
                    case 0:
                        Intent intent_0=new Intent(getActivity(), VideoCopyWritingActivity.class);
                        bundle.putString("type", "素材");
                        bundle.putString("account", "me");
                        intent_0.putExtras(bundle);
                        startActivity(intent_0);
                        break;

                    case 1:
                        Intent intent_1=new Intent(getActivity(), UploadVideoActivity.class);
                        bundle.putString("type", "素材");
                        bundle.putString("account","me");
                        intent_1.putExtras(bundle);
                        startActivity(intent_1);
                        break;
                    case 2:
                        Intent intent_2=new Intent(getActivity(), HuoDongInfoActivity.class);
                        bundle.putString("type", "我的资源");
                        intent_2.putExtras(bundle);
                        startActivity(intent_2);
                        break;
                    default:

                }
            }
        });
    }
    private void setRecyclerViewData_01() {
        for(int i=0;i<datas_seniortask_01.size();i++){
            //如果是偶数 就是0 否则 是1
            if(i%2==0){
                datas_seniortask_01.get(i).setItemType(0);
            }else{
                datas_seniortask_01.get(i).setItemType(1);
            }
        }
        mAdatper_work_01 = new IconFontRecycleAdapter(datas_seniortask_01);
        mRecyclerView_minepage_01.setAdapter(mAdatper_work_01);
        mRecyclerView_minepage_01.addItemDecoration(new DividerItemDecortion());
        mRecyclerView_minepage_01.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdatper_work_01.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                List<HomeCampaignBean> datas = adapter.getData();
                HomeCampaignBean item = datas.get(position);
                Bundle bundle=new Bundle();
                //跳转逻辑
                switch (position){
                    case 0:
                        // Shows the creation dialog on the activity's support fragment manager
                        // with an empty tag. Its callback shows a toast only when the trimmed
                        // message equals "success": "success\n" counts, but "Success" does not,
                        // and a null message would throw on trim().
                        new MideaShopCreatDialog(new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                if("success".equals(message.trim())){
                                    ToastUtils.showSafeToast(mContext,"创建终端成功");
                                }
                            }
                            @Override
                            public void onError(String error) {

                            }
                        }).show(((AppCompatActivity)mContext).getSupportFragmentManager(), "");

                        break;

                    case 1:
                        // This grid starts activities through mContext rather than getActivity(),
                        // like the dialog above.
                        Intent intent_1=new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "终端管理");
                        intent_1.putExtras(bundle);
                        mContext.startActivity(intent_1);
                        break;
                    default:

                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be found before the setup methods run, since each setup method sets an
        // adapter on its RecyclerView field.
        view = inflater.inflate(R.layout.fragment_tv_terminal_manage, container);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        mRecyclerView_minepage_01 = view.findViewById(R.id.recycler_view_shorttask);
        mRecyclerViewLongTask= view.findViewById(R.id.recycler_view_longtask);
        mRecyclerViewBlackList = view.findViewById(R.id.recycler_view_blacklist);
        // Each fill call must come before its setup call: the setup loop sets item types on the
        // beans already in the list and hands that same list to the adapter.
        setMyData_01();
        setRecyclerViewData_01();

        setMyDataLongTask();
        setRecyclerViewDataLongTask();

        setMyDataBlackList();
        setRecyclerViewDataBlackList();

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Closes the sheet; the filled lists stay in the fields, which is why the fill
                // methods guard against refilling.
                dismiss();
            }
        });


        return view;
    }
}
