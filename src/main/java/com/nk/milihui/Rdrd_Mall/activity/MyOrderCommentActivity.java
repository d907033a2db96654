/*
 * Lets the user rate a goods order and submit a review for it. There are two half-star rating
 * bars, one for the product and one for the service, plus a text field for the review. init reads
 * the order from the launching intent. The rating listeners keep the latest score and its label in
 * fields, and the submit button reads those fields back. On submit, the one shared comment object
 * is filled from either the cached login or freshly fetched user data, then handed to PushComment.
 * The submit button stays disabled from the moment a request is sent until its callback runs, and
 * the screen closes only on success.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsComment;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.yetland.ratingbar.DtRatingBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class MyOrderCommentActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    private final String TAG = "MyOrderCommentActivity ";

    EnjoyshopToolBar mToolBar;

    DataEditTextView et_goodscomment;

    private final List<String> strings = new ArrayList<>();         //标签集合

    TagFlowLayout mSingleTagFlowLayout;

    StringTagAdapter mStringTagAdapter1;

    /**
     * Replaced in init by the order parsed from the intent; its order id is copied into the
     * comment and also sent to the server separately.
     */
    private BaiChuangHuiGoodsOrderServer goodsorder = new BaiChuangHuiGoodsOrderServer();         //维护订单

    /**
     * A single instance reused for every submit attempt; each attempt overwrites all the fields it
     * sets before serializing, so a retry after a failure sends fresh values.
     */
    private final BaiChuangHuiGoodsComment comment = new BaiChuangHuiGoodsComment();    //维护本次评论

    DtRatingBar rsv_rating; //商品评价星级

    TextView tvStarMean; //商品评价文字说明

    /**
     * The defaults match a full five-star state, so submitting without touching the product bar
     * sends score 5.0 with label "非常好".
     */
    private String selectcomment = "非常好";   //选中的评论内容-商品

    private double selectScore = 5.0f;      //选中的具体评分-商品

    /**
     * Stored as a double, but passed through NumUtils.decimalPointExchange before it goes into the
     * comment, unlike the product score.
     */
    private double selectServiceScore = 5.0f;      //服务评分

    DtRatingBar rsv_rating_service; //服务评价星级

    TextView tvStarMeanService; //服务评价文字说明

    private String selectcommentService = "非常好";   //选中的服务评论内容

    TextView submit_comment;    //提交评论

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_comment;
    }

    @Override
    public void initView() {
        // Each id must exist in activity_my_order_comment; otherwise findViewById returns null and
        // the listener setup in init throws.
        super.initView();
        mToolBar = findViewById(R.id.tab_layout_buylist);
        et_goodscomment = findViewById(R.id.et_goodscomment);
        mSingleTagFlowLayout = findViewById(R.id.single_tagFlowLayout);
        rsv_rating = findViewById(R.id.rsv_rating);
        tvStarMean = findViewById(R.id.tv_starMean);

        rsv_rating_service = findViewById(R.id.rsv_rating_service);
        tvStarMeanService = findViewById(R.id.tv_starMeanService);

        submit_comment = findViewById(R.id.submit_comment);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar font is chosen because the status bar is white, and the toolbar id is
        // the one found in initView.
        ImmersionBar.with(this)
                .titleBar(R.id.tab_layout_buylist)
                .statusBarDarkFont ( true )
                .statusBarColor ( R.color.white )
                .navigationBarColor ( R.color.number_null )
                .init ();
    }

    //初始化 toolBar
    private void initToolbar() {
        // The right-button listener has an empty body, so tapping it does nothing.
        mToolBar.setTitle ( "订单评价" );
        // RightButton的点击事件
        mToolBar.setRightButtonOnClickListener ( new View.OnClickListener () {

            @Override
            public void onClick(View view) {
            }
        } );
    }

    @Override
    public void init() {

        //接收传递
        Bundle extras = getIntent ().getExtras ();
        // Expects the order as a JSON string stored under the key "itemClickGoods"; JsonUtils
        // parses it into the order bean.
        String orderJson = extras.getString ( "itemClickGoods" );
        goodsorder = JsonUtils.fromJson ( orderJson ,BaiChuangHuiGoodsOrderServer.class );
        if (goodsorder == null){
            finish ();
        }
        initToolbar ();

        //初始化星级评分
        rsv_rating.setEnabled(true);
        rsv_rating.setSupportHalf(true);//支持半星
        // Maps the bar value to a label in pairs: 0 and 0.5 give 极差, 1 and 1.5 give 非常差, 2 and 2.5
        // give 较差, 3 and 3.5 give 一般, 4 and 4.5 give 较好, and 5 gives 非常好. For example, a rating of
        // 3.5 stores selectScore 3.5 and shows "3.5星 一般".
        rsv_rating.setOnRatingChangeListener(new DtRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(float rating, int stars) {

                LogUtils.d("setOnRatingChangeListener rating:" + rating + "   stars:" + stars);
                selectScore = rating;
                LogUtils.d ( "rating:" + rating );

                // Each comparison uses a 0.001 tolerance rather than ==, so small float error
                // still hits the right step. A value near no half step leaves selectcomment
                // unchanged.
                if (Math.abs ( rating - 0.0f ) < 0.001f) {
                    selectcomment = "极差";
                } else if (Math.abs ( rating - 0.5f ) < 0.001f) {
                    selectcomment = "极差";
                } else if (Math.abs ( rating - 1.0f ) < 0.001f) {
                    selectcomment = "非常差";
                } else if (Math.abs ( rating - 1.5f ) < 0.001f) {
                    selectcomment = "非常差";
                } else if (Math.abs ( rating - 2.0f ) < 0.001f) {
                    selectcomment = "较差";
                } else if (Math.abs ( rating - 2.5f ) < 0.001f) {
                    selectcomment = "较差";
                } else if (Math.abs ( rating - 3.0f ) < 0.001f) {
                    selectcomment = "一般";
                } else if (Math.abs ( rating - 3.5f ) < 0.001f) {
                    selectcomment = "一般";
                } else if (Math.abs ( rating - 4.0f ) < 0.001f) {
                    selectcomment = "较好";
                } else if (Math.abs ( rating - 4.5f ) < 0.001f) {
                    selectcomment = "较好";
                } else if (Math.abs ( rating - 5.0f ) < 0.001f) {
                    selectcomment = "非常好";
                }
                // The float is concatenated as Java prints it, so a rating of 4 shows "4.0星 较好".
                tvStarMean.setText ( rating + "星 " + selectcomment );
            }
        });

        //服务
        rsv_rating_service.setEnabled(true);
        rsv_rating_service.setSupportHalf(true);//支持半星
        // Uses the same mapping as the product bar, but writes only the service fields, so the two
        // ratings stay independent.
        rsv_rating_service.setOnRatingChangeListener(new DtRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(float rating, int stars) {

                LogUtils.d("rsv_rating_service rating:" + rating + "   stars:" + stars);
                selectServiceScore = rating;
                LogUtils.d ( "rating:" + rating );

                if (Math.abs ( rating - 0.0f ) < 0.001f) {
                    selectcommentService = "极差";
                } else if (Math.abs ( rating - 0.5f ) < 0.001f) {
                    selectcommentService = "极差";
                } else if (Math.abs ( rating - 1.0f ) < 0.001f) {
                    selectcommentService = "非常差";
                } else if (Math.abs ( rating - 1.5f ) < 0.001f) {
                    selectcommentService = "非常差";
                } else if (Math.abs ( rating - 2.0f ) < 0.001f) {
                    selectcommentService = "较差";
                } else if (Math.abs ( rating - 2.5f ) < 0.001f) {
                    selectcommentService = "较差";
                } else if (Math.abs ( rating - 3.0f ) < 0.001f) {
                    selectcommentService = "一般";
                } else if (Math.abs ( rating - 3.5f ) < 0.001f) {
                    selectcommentService = "一般";
                } else if (Math.abs ( rating - 4.0f ) < 0.001f) {
                    selectcommentService = "较好";
                } else if (Math.abs ( rating - 4.5f ) < 0.001f) {
                    selectcommentService = "较好";
                } else if (Math.abs ( rating - 5.0f ) < 0.001f) {
                    selectcommentService = "非常好";
                }
                tvStarMeanService.setText ( rating + "星 " + selectcommentService );
            }
        });

        //提交评价
        submit_comment.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // When ClickUtil.isFastClick returns true, the tap is dropped before any
                // validation runs.
                if (ClickUtil.isFastClick()){return;}

                if ("".equals(selectcomment)) {
                    ToastUtils.showSafeToast(MyOrderCommentActivity.this, "请选择商品评价星级");
                    return;
                }
                if ("".equals(selectcommentService)) {
                    ToastUtils.showSafeToast(MyOrderCommentActivity.this, "请选择服务评价星级");
                    return;
                }
                // Only an exactly empty string is rejected; text made of spaces passes this check.
                if ("".equals(et_goodscomment.getText().toString())) {
                    ToastUtils.showSafeToast(MyOrderCommentActivity.this, "请填写评价信息");
                    return;
                }
                //获取个人
                if (EnjoyshopApplication.getSysLogin () == null) {
                    CommuniCationFun.requestNormalUserData ( EnjoyshopApplication.getUsername2 (), new HzsResultCallback<String> () {
                        @Override
                        public void onSuccess(String result) {
                            // The server reports failure by including "failback" in the body; the
                            // text before the first "##" is shown. For example, "msg##failback"
                            // shows "msg".
                            if (result.trim().contains( "failback" )) {
                                ToastUtils.showSafeToast ( MyOrderCommentActivity.this, result.trim ().split ( "##" )[0] );
                                return;
                            } else {

                                // The parsed user supplies only the head image and nickname here;
                                // it is not written back to the application.
                                Sys_login sys_login = JsonUtils.fromJson ( result, Sys_login.class );

                                // Comment id, goods id, image and shop id go out as empty strings,
                                // and the like count and liked flag start at 0.
                                comment.setCommentId ( "" );
                                comment.setCommentGoodsid ( "" );
                                comment.setCommentUseraccount ( EnjoyshopApplication.getUsername2 () );
                                comment.setCommentUserimg ( sys_login.getHeadimg () );
                                comment.setCommentContent ( et_goodscomment.getText ().toString () );
                                comment.setCommentImg ( "" );
                                // The timestamp is taken on the device at submit time.
                                comment.setCommentData ( new Date () );
                                comment.setCommentType ( selectcomment );
                                comment.setCommentLikenum ( 0 );
                                comment.setCommentIsliked ( 0 );

                                comment.setOrderId ( goodsorder.getOrderId () );
                                comment.setCommentNickname ( sys_login.getNickname () );
                                comment.setShopId ( "" );
                                comment.setCommentScore ( selectScore );
                                comment.setServiceScore ( NumUtils.decimalPointExchange ( selectServiceScore ) );

                                // Disabled before the request so repeated taps cannot send
                                // duplicates; every PushComment callback enables it again.
                                submit_comment.setEnabled ( false );

                                PushComment ( comment );
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // This error arrives before the button was disabled, so it is still
                            // usable for a retry.
                            ToastUtils.showSafeToast ( MyOrderCommentActivity.this, "网络异常" );
                        }
                    } );

                } else {

                    // Sets the same fields as the fetched-user branch, so a change to one branch
                    // must be made in the other too.
                    comment.setCommentId ( "" );
                    comment.setCommentGoodsid ( "" );
                    comment.setCommentUseraccount ( EnjoyshopApplication.getUsername2 () );
                    comment.setCommentUserimg ( EnjoyshopApplication.getSysLogin ().getHeadimg () );
                    comment.setCommentContent ( et_goodscomment.getText ().toString () );
                    comment.setCommentImg ( "" );
                    comment.setCommentData ( new Date () );
                    comment.setCommentType ( selectcomment );
                    comment.setCommentLikenum ( 0 );
                    comment.setCommentIsliked ( 0 );

                    comment.setOrderId ( goodsorder.getOrderId () );
                    comment.setCommentNickname ( EnjoyshopApplication.getSysLogin ().getNickname () );
                    comment.setShopId ( "" );
                    comment.setCommentScore ( selectScore );
                    comment.setServiceScore ( NumUtils.decimalPointExchange ( selectServiceScore ) );

                    submit_comment.setEnabled ( false );

                    PushComment ( comment );

                }
            }
        } );
    }

    /**
     * 发布  评价
     *
     * @param comment 本次评论
     */
    private void PushComment(BaiChuangHuiGoodsComment comment) {

        // The whole comment goes as JSON, while the account and order id are also passed as
        // separate arguments.
        String commentjson = JsonUtils.toJson ( comment );
        //提交后台
        TaskRequestInterface.PushComment ( comment.getCommentUseraccount (), commentjson, goodsorder.getOrderId (), new HzsResultCallback<String> () {
            @Override
            public void onSuccess(String result) {

                // On a "failback" reply, the button is enabled again and the message before "##"
                // is shown; the screen stays open so the user can retry.
                if (result.trim().contains ( "failback" )) {
                    String[] split = result.trim ().split ( "##" );
                    submit_comment.setEnabled ( true );
                    ToastUtils.showSafeToast ( MyOrderCommentActivity.this, split[0] );

                } else {

                    // The button is enabled again before finish, and the success toast is shown as
                    // the activity closes.
                    submit_comment.setEnabled ( true );
                    ToastUtils.showSafeToast ( MyOrderCommentActivity.this, "评价成功！" );
                    finish ();
                }
            }

            @Override
            public void onError(String error) {
                // On a network error, the button is enabled again so the same comment object can
                // be rebuilt and resent.
                submit_comment.setEnabled ( true );
                ToastUtils.showSafeToast ( MyOrderCommentActivity.this, "网络异常" );
            }
        } );
    }

}
