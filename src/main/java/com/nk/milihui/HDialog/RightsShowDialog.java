/*
 * Bottom sheet that shows a list of rights entries in a vertical RecyclerView, with a close
 * button. The list travels in the fragment arguments as JSON and is parsed back when the view is
 * built, so an instance recreated through the no-argument constructor still finds it.
 */
package com.nk.milihui.HDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.RightsShowAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiRightsInfo;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import java.util.List;

/**
 * 查看权益列表
 */
public class RightsShowDialog extends BaseBottomSheetDialog {


    private final String TAG = "RightsShowDialog ";
    private View view;
    private TextView tvTitle;
    private TextView ivPopupWindowClose;
    private RecyclerView rvRightsShow;

    private RightsShowAdapter mRightsShowAdapter;
    /**
     * Whatever the constructor stores here is replaced in onCreateView by the list parsed from the
     * arguments.
     */
    private List<BaiChuangHuiRightsInfo> rightsInfo;
    /**
     * The list (kept in the arguments as JSON) is handed to the adapter in onCreateView.
     */
    public RightsShowDialog(List<BaiChuangHuiRightsInfo> list){
        rightsInfo=list;
        Bundle arguments = new Bundle();
        arguments.putString("rightsInfo", JsonUtils.toJson(list));
        setArguments(arguments);
    }

    /**
     * Needed when the system recreates the dialog; the data then comes only from the restored
     * arguments.
     */
    public RightsShowDialog(){
    }

    @Override
    public int getHeight() {//获取dialog的高度
        int mHeight = getResources().getDisplayMetrics().heightPixels;
        // Screen height in pixels minus a fixed 600 pixels; example: 2400 becomes 1800.
        return mHeight-600;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.right_show_dialog, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popupWindow_close);//取消 对话框
        rvRightsShow = view.findViewById(R.id.rv_right_data);

        // Reading from the arguments rather than the field gives the same list for a new instance
        // and for a recreated one.
        rightsInfo = JsonUtils.parseList(getArguments().getString("rightsInfo"), BaiChuangHuiRightsInfo.class);
        mRightsShowAdapter = new RightsShowAdapter(rightsInfo,getActivity());
        rvRightsShow.setAdapter(mRightsShowAdapter);
        rvRightsShow.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRightsShow.setItemAnimator(new DefaultItemAnimator());

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Closes the underlying dialog directly rather than calling dismiss on the
                // fragment.
                RightsShowDialog.this.getDialog().dismiss();//点击取消按钮关闭对话框
            }
        });

        return view;
    }

}
