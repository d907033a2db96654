/*
 * Shows a bottom sheet listing the rights attached to one goods item. The constructor stores the
 * '#'-separated names in the fragment arguments and init reads them back from there, so a dialog
 * recreated through the no-argument constructor still finds them. onCreateView wires the close
 * button and calls init, which requests all rights and, on success, keeps only the named ones and
 * hands them to the list adapter.
 */
package com.nk.milihui.HDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GoodsRightsAdapter;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiRightsInfo;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 *       商品权益的查看
 */
public class GoodsRightsDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsRightsDialog ";
    private View view;
    private TextView tvTitle;
    private TextView ivPopupWindowClose;
    RecyclerView recyclerView;
    private GoodsRightsAdapter commentAdapter;

    private String goodsRights;
    /**
     * Holds every right from the last successful response, before filtering.
     */
    private List<BaiChuangHuiRightsInfo> datas = new ArrayList<>();


    /**
     * goodsRights (kept in the arguments) is a '#'-separated list of rights names, such as "a#b".
     * Only rights whose names appear in it are shown.
     */
    public GoodsRightsDialog(String goodsRights) {
        this.goodsRights = goodsRights;
        Bundle arguments = new Bundle();
        arguments.putString("goodsRights", goodsRights);
        setArguments(arguments);
    }

    /**
     * Sets nothing; init takes the names from the arguments rather than from this field.
     */
    public GoodsRightsDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_goods_right, container);

        tvTitle = view.findViewById(R.id.tv_title);

        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);

        recyclerView = view.findViewById(R.id.recyclerview);


        tvTitle.setText("商品权益");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ClickUtil.isFastClick()){
                    return;
                }

                dismiss();
            }
        });
        init();


        return view;
    }

    @Override
    public int getHeight() {
        // Screen height less 600 pixels, for example 1400 on a 2000-pixel-tall display.
        return getResources().getDisplayMetrics().heightPixels - 600;
    }


    private void init() {
        goodsRights = getArguments().getString("goodsRights");
        getRightsData();
    }

    private void getRightsData() {
        TaskRequestInterface.requestGoodsRightsAll(new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(String t) {
                // A "failback" body leaves the list with no adapter and nothing shown.
                if (t.trim().contains("failback")) {
                    return;
                }


                List<BaiChuangHuiRightsInfo> rights = new ArrayList<>();

                datas = JsonUtils.parseList(t.trim(), BaiChuangHuiRightsInfo.class);

                // keep only the rights named in the '#'-separated goodsRights string
                String[] r = goodsRights.split("#");
                // Names drive the outer loop, so results follow the order of the names, not the
                // response: names "a#b" against rights [b, a, c] give [a, b]. A name matched by
                // several rights adds all of them, and a repeated name adds its rights again.
                for (int i = 0; i < r.length; i++) {

                    String name = r[i];
                    for (BaiChuangHuiRightsInfo data : datas) {
                        if (data.getRightsname().equals(name)) {
                            rights.add(data);
                        }
                    }
                }


                // Layout manager and adapter are attached only here, once the filtered list
                // exists.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                commentAdapter = new GoodsRightsAdapter(getContext(), rights);
                recyclerView.setAdapter(commentAdapter);

                commentAdapter.notifyDataSetChanged();

            }
        });
    }

}
