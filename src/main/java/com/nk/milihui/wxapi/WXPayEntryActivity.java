/*
 * Receives WeChat Pay results: onCreate and onNewIntent hand the intent to api.handleIntent, which
 * calls onResp. For a pay response, the error code, error string, openId and transaction are
 * copied into a WXBaseRespBean. Its JSON is then broadcast under four keys, and the activity
 * finishes.
 */
package com.nk.milihui.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.nk.milihui.HBean.WXBaseRespBean;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.nk.milihui.HUtils.JsonUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private final String TAG = "WXPayEntryActivity ";
    private IWXAPI api;
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        WXBaseRespBean bean = new WXBaseRespBean();
        bean.setErrCode(resp.errCode);
        bean.setErrStr(resp.errStr);
        bean.setOpenId(resp.openId);
        bean.setTransaction(resp.transaction);
        // Only a pay response finishes the activity; any other response type leaves it open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The same JSON is sent under every key, because the bean does not record which
            // purchase, recharge, deposit or membership flow started the payment.
            BroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast("goods_buy_result", JsonUtils.toJson(bean));
            BroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast("recharge_points_result", JsonUtils.toJson(bean));
            BroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast("DepositResult", JsonUtils.toJson(bean));
            BroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast("task_member_buy", JsonUtils.toJson(bean));
            finish();
        }
    }
}
