/*
 * A withdrawal screen. On init it requests the account balance and shows it divided by
 * ConstantUtils.num1, rounded half-up to two decimals. "Cash out all" copies the balance into the
 * amount field. The toolbar button checks that the typed amount is between 1 and 50, stores it in
 * cashOutint and sends a WeChat auth request. When the screen resumes and preferences hold a
 * "wxuserInfo" JSON entry, the openid is read from it and CashOut runs. The entry is then deleted,
 * so one authorization leads to one withdrawal call.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.gyf.immersionbar.ImmersionBar;

public class MyCashOutActuralActivity extends BaseActivity {
    private EnjoyshopToolBar mToolBar;
    private TextView tvTotalPoint;
    private TextView tvCashoutAll;
    private EditText etOutAmount;
    /**
     * Holds the raw balance from the server. The "cash out all" check compares this raw value with
     * 1, while the label shows it after division by num1.
     */
    private double currentpoint = 0;
    private String username = "";
    private IWXAPI iwxapi;
    private String nickname;
    private String headimgurl;
    private String openid;
    /**
     * The amount sent by CashOut. It holds either the raw balance (from "cash out all") or the
     * typed amount (from the toolbar button), whichever was set last.
     */
    private double cashOutint = 0;

    @Override
    public int getContentResourseId() {
        return R.layout.activity_mycashoutactural;
    }

    @Override
    public void init() {
        // username must be set before setDefaultvalue, because the balance request sends it.
        username = EnjoyshopApplication.getUsername2();
        // The balance callback writes tvTotalPoint, which is assigned a few lines below.
        setDefaultvalue();
        mToolBar = findViewById(R.id.action_bar);
        tvTotalPoint = findViewById(R.id.tv_totaleywarddata);
        tvCashoutAll = findViewById(R.id.tv_cashoutall);
        etOutAmount = findViewById(R.id.et_outamount);
        initToolbar();
        tvCashoutAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // If the raw balance is below 1, the field is left unchanged and only a
                        // toast is shown.
                        if (currentpoint < 1) {
                            ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "提现金额不足");
                            return;
                        }
                        cashOutint = currentpoint;
                        BigDecimal bigOutAmountFirst = new BigDecimal(cashOutint);
                        // new BigDecimal(double) keeps the exact binary value of the double. The
                        // division to two places rounds half-up, so a quotient of 3.456 displays
                        // as "3.46".
                        etOutAmount.setText(bigOutAmountFirst.divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).toString());
                    }
                }
        );


    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.action_bar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.bg_fb0)
                .init();
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("提现");
        mToolBar.setTitle("提现中心");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric field makes Double.valueOf throw NumberFormatException,
                // and the handler returns after a toast.
                double outAmountt;
                try {
                    outAmountt = Double.valueOf(etOutAmount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // 输入为空或不是数字
                    ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "提现金额需大于1");
                    return;
                }

                // Both ends of the range are allowed: 1 and 50 pass, while 0.99 and 50.01 are
                // rejected.
                if (outAmountt < 1) {
                    ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "提现金额需大于1");
                    return;
                } else if (outAmountt > 50) {
                    ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "单次提现额度不超过50");
                    return;
                }
                cashOutint = outAmountt;

                // Each tap creates a new IWXAPI and registers it. The installed-app check needs
                // this instance before any request is sent.
                regToWx();
                if (!iwxapi.isWXAppInstalled()) {
                    //提醒用户没有按照微信
                    ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "您的设备未安装微信客户端");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // A timestamp state gives each auth request its own value, which WeChat
                    // returns with the response.
                    req.state = String.valueOf(System.currentTimeMillis());
                    iwxapi.sendReq(req);
                }

            }
        });
    }

    //wxapi
    private void regToWx() {
// 通过WXAPIFactory工厂，获取IWXAPI的实例

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

// 将应用的appId注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * Only the exact trimmed replies "fail" and "success" are handled. Any other reply produces no
     * message, and the screen stays open.
     */
    private void CashOut() {
        TaskRequestInterface.cashOut(openid, cashOutint, username, "milihui", "cashout", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String responseData = s.trim();
                if (responseData.equals("fail")) {
                    ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "提现失败");
                } else if (responseData.equals("success")) {
                    ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "提现成功");
                    MyCashOutActuralActivity.this.finish();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This key is read here and deleted below, and it is never written in this class.
        String content = PreferencesUtils.getString(getApplicationContext(), "wxuserInfo");
        if (!content.isEmpty()) {
            JSONObject jsonObject;
            // If parsing fails, the stack trace is printed and CashOut still runs with whatever
            // openid already holds.
            try {
                jsonObject = new JSONObject(content);
                nickname = jsonObject.getString("nickname");
                headimgurl = jsonObject.getString("headimgurl");
                openid = jsonObject.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //转账Tb
            CashOut();
            // The entry is deleted after the request is sent, so a later onResume does not start a
            // second withdrawal for the same authorization.
            PreferencesUtils.deleteContent(getApplicationContext(), "wxuserInfo");
        }
    }

    //当前账户远端获取
    private void setDefaultvalue() {
        requestCurrentPoint();
    }

    private void requestCurrentPoint() {

        TaskRequestInterface.requestCurrentPoint(username,new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A "failback" reply leaves currentpoint at 0 with no message. The "cash out all"
                // check then rejects any attempt.
                if (s.trim().contains("failback")) {
                    return;
                }
                else {
                    currentpoint=Double.valueOf(s.trim());
                    BigDecimal pointcurrent=new BigDecimal(currentpoint);
                    tvTotalPoint.setText(pointcurrent.divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).toString());
                }

            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(MyCashOutActuralActivity.this, "网络异常");
            }


        });
    }


}
