/*
 * A bottom-sheet dialog listing the entries of EnjoyshopApplication.guanZhuList so one can be
 * chosen. The list adapter gets the constructor's callback, which handles the choice. onCreateView
 * binds the views and builds the list through init. Without a callback, the dialog dismisses
 * itself at once.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GroundSelectAdapter;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

public class GroundSelectDialog extends BaseBottomSheetDialog {

    private final String TAG = "GroundSelectDialog ";
    private Context mContext;
    RecyclerView recyclerView;
    TextView tvTitle,ivPopupWindowClose;
    private View view;
    private GroundSelectAdapter groundSelectAdapter;
    private HzsResultCallback<String> mCallback;


    /**
     * This constructor leaves mCallback null, so onCreateView dismisses the dialog.
     */
    public GroundSelectDialog() {
    }

    public GroundSelectDialog(Context context, HzsResultCallback<String> pCallback) {
        this.mContext = context;
        this.mCallback = pCallback;
    }

    /**
     * Needs recyclerView to be bound already, so it runs only from onCreateView after
     * findViewById.
     */
    private void init(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groundSelectAdapter = new GroundSelectAdapter(getContext(), EnjoyshopApplication.guanZhuList, mCallback);
        recyclerView.setAdapter(groundSelectAdapter);
        groundSelectAdapter.notifyDataSetChanged();
    }
    @Override
    public int getHeight() {
        // The sheet height is the screen height minus 600 pixels.
        return getResources().getDisplayMetrics().heightPixels - 600;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_grouond_select, container);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.tvClose);
        recyclerView = view.findViewById(R.id.recyclerView);

        tvTitle.setText("选择社区");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                dismiss();
            }
        });
        init();
        // The list is built first, then the dialog closes if there is no callback to receive a
        // choice.
        if (mCallback == null) {
            dismiss();
        }
        return view;
    }
}
