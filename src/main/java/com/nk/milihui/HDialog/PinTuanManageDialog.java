/*
 * Shows a bottom-sheet menu of two icon-font tiles in a three-column grid; each tile opens a
 * different activity. setMyData_01 builds the HomeCampaignBean list from two parallel arrays.
 * setRecyclerViewData_01 then sets item types, attaches the adapter, decoration and layout
 * manager, and handles tile clicks. onCreateView calls them in that order because the adapter must
 * see the filled list. The list is a field, so it outlives any one view.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nk.milihui.HAdapter.IconFontRecycleAdapter;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.PinTuanPostActActivity;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class PinTuanManageDialog extends BaseBottomSheetDialog {
    private final String TAG = "TaskManageDialog ";
    private final Context mContext;
    private RecyclerView mRecyclerView_minepage_01;
    private IconFontRecycleAdapter mAdatper_work_01;
    private final int[] images_tmp_01 = {
            R.string.icon_renwu, R.string.icon_bianji
    };
    private final String[] titles_tmp_01 = {
            "拼团信息发布", "已发布"

    };

    private final List<HomeCampaignBean> datas_seniortask_01 = new ArrayList<>();

    private View view;
    private TextView ivPopupWindowClose;
    int selectItem = 0;
    public PinTuanManageDialog(Context mContext) {
        this.mContext = mContext;
    }

    private void setMyData_01() {
        // The list survives view recreation, so once it holds one entry per icon it is not filled
        // again. Without this check a second onCreateView would show four tiles.
        if (datas_seniortask_01.size()==images_tmp_01.length)
            return;
        // The two arrays are paired by index. A title array shorter than the icon array would
        // throw inside this loop.
        for(int i=0;i<images_tmp_01.length;i++){
            HomeCampaignBean gloria = new HomeCampaignBean();
            // The id stored is the string resource id of the icon glyph, taken from images_tmp_01.
            gloria.setId(images_tmp_01[i]);
            gloria.setTitle(titles_tmp_01[i]);
            datas_seniortask_01.add(gloria);
        }
    }
    private void setRecyclerViewData_01() {
        for(int i =0 ;i<datas_seniortask_01.size();i++){
            // Even positions get item type 0 and odd positions type 1, so of the two tiles the
            // first is type 0 and the second type 1.
            if(i%2==0){
                datas_seniortask_01.get(i).setItemType(0);
            }else{
                datas_seniortask_01.get(i).setItemType(1);
            }
        }
        mAdatper_work_01 = new IconFontRecycleAdapter(datas_seniortask_01);
        mRecyclerView_minepage_01.setAdapter(mAdatper_work_01);
        // A decoration is added on each call. This happens once per freshly inflated RecyclerView,
        // because setRecyclerViewData_01 runs only from onCreateView.
        mRecyclerView_minepage_01.addItemDecoration(new DividerItemDecortion());
        // With three spans, the two tiles fill the first two cells of a single row.
        mRecyclerView_minepage_01.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mAdatper_work_01.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                HomeCampaignBean gloria = (HomeCampaignBean) adapter.getData().get(position);
                Bundle bundle;
                // The destination is chosen by list position, so reordering the arrays changes
                // which activity each tile opens.
                switch (position){
                    case 0:

                        Intent intent = new Intent(mContext, PinTuanPostActActivity.class);
                        // This uses the fragment's startActivity, while position 1 goes through
                        // mContext. This branch therefore needs the fragment to be attached.
                        startActivity(intent);

                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle = new Bundle();
                        // The string is passed under the key "type" in the extras bundle.
                        bundle.putString("type", "我的拼团信息");
                        intent1.putExtras(bundle);
                        mContext.startActivity(intent1);
                        break;

                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_pin_tuan_manage,container);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        mRecyclerView_minepage_01 = view.findViewById(R.id.rv_mine_page_task);
        setMyData_01();
        setRecyclerViewData_01();
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())return;
                dismiss();
            }
        });

        return view;
    }
}
