/*
 * Shows the list of NotifyInvalidRecord items given to the constructor in a vertical RecyclerView
 * inside a bottom sheet, with a close button. The list is held until onCreateView hands it to the
 * adapter.
 */
package com.nk.milihui.HDialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.NotifyInvalidRecordShowAdapter;
import com.nk.milihui.HBean.NotifyInvalidRecord;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import java.util.List;

public class NotifyInvalidRecordShowDialog extends BaseBottomSheetDialog {
    private final String TAG = "NotifyInvalidRecordShowDialog ";
    private View view;
    private TextView tvTitle;
    private TextView ivPopupWindowClose;
    private RecyclerView rvRightsShow;
    private List<NotifyInvalidRecord> recordList;
    private NotifyInvalidRecordShowAdapter notifyInvalidRecordShowAdapter;

    public NotifyInvalidRecordShowDialog(List<NotifyInvalidRecord> list) {
        recordList = list;
    }

    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet is the screen height minus 200 pixels, so a 2400-pixel screen gives 2200.
        return dm.heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_notify_invalid_record_show,container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        rvRightsShow = view.findViewById(R.id.rv_rights_show);
        // getActivity() supplies the adapter's context, so this must run while the fragment is
        // attached.
        notifyInvalidRecordShowAdapter = new NotifyInvalidRecordShowAdapter(recordList, getActivity());
        rvRightsShow.setAdapter(notifyInvalidRecordShowAdapter);
        rvRightsShow.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRightsShow.setItemAnimator(new DefaultItemAnimator());
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // The close button dismisses through getDialog() rather than the fragment's own
                // dismiss().
                getDialog().dismiss();
            }
        });
        return view;
    }
}
