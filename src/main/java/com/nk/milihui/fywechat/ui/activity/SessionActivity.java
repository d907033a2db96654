/*
 * onCreate reads the session id and shows the target nickname as the title. It builds the
 * presenter with sessionType (default 1), attaches this activity as its view, and wires send text,
 * image pick, pull-to-refresh and the update broadcast before asking the presenter to load
 * messages. The presenter reaches the list, input box and refresh layout through the three
 * getters. onDestroy unregisters the receiver and detaches the presenter before calling super.
 */
package com.nk.milihui.fywechat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.ui.base.BaseFragmentActivity;
import com.nk.milihui.fywechat.ui.presenter.SessionAtPresenter;
import com.nk.milihui.fywechat.ui.view.ISessionAtView;
import com.nk.milihui.fywechat.widget.LQRRecyclerView;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 单人会话：extras sessionId（对方账号）、sessionType、enterway、targetnickname。
 * 发文字、发图片（从图片选择器），收到 update_current_session 时把本会话的新消息加进列表。
 */
public class SessionActivity extends BaseFragmentActivity implements ISessionAtView {
    /**
     * Request code that onActivityResult matches to pick out the image picker's reply.
     */
    private static final int REQUEST_IMAGE = 100;

    private String mSessionId;
    private SessionAtPresenter mPresenter;
    private BGARefreshLayout mRefreshLayout;
    private LQRRecyclerView mRvMsg;
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        Intent intent = getIntent();
        mSessionId = intent.getStringExtra("sessionId");
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("targetnickname"));
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvMsg = findViewById(R.id.rv_msg);
        mEtContent = findViewById(R.id.et_content);

        mPresenter = new SessionAtPresenter(this, mSessionId, intent.getIntExtra("sessionType", 1));
        mPresenter.attachView(this);
        findViewById(R.id.btn_send).setOnClickListener(v -> mPresenter.sendTextMsg());
        findViewById(R.id.iv_pic).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_IMAGE));
        // Pull-to-refresh ends at once, and this gesture loads no older messages.
        mRefreshLayout.setOnRefreshListener(() -> mRefreshLayout.endRefreshing());
        BroadcastManager.getInstance(this).register("update_current_session", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                // The sender puts the message JSON in the "result" extra, as BroadcastManager's
                // object overload does.
                LocalMessageBean bean = JsonUtils.fromJson(data.getStringExtra("result"), LocalMessageBean.class);
                // Requires a non-null mSessionId. A message whose target account differs belongs
                // to another session and is ignored.
                if (mSessionId.equals(bean.getTargetAccount())) {
                    mPresenter.receiveNewMessage(bean);
                }
            }
        });
        // Runs last so that the views, the presenter's view and the receiver are all in place
        // before messages load.
        mPresenter.loadMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's own result code must match, and a null data
        // Intent is skipped.
        if (requestCode == REQUEST_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            // The picker returns its selection as a Serializable ArrayList of ImageItem under
            // EXTRA_RESULT_ITEMS, and this cast is unchecked.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            mPresenter.sendImgMsg(images);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is keyed by action, so this removes whichever receiver was registered last
        // for "update_current_session".
        BroadcastManager.getInstance(this).unregister("update_current_session");
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public BGARefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public EditText getEtContent() {
        return mEtContent;
    }

    @Override
    public LQRRecyclerView getRvMsg() {
        return mRvMsg;
    }
}
