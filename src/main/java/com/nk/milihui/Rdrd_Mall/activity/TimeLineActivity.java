/*
 * Shows one public review: it reads the review as JSON from the launching intent, fetches the
 * review's items from the server and lists them in a RecyclerView through TimeLineAdapter. It also
 * shows action buttons that depend on whether the current user is the review's participant or
 * creator, or anyone else. Every server reply is handled the same way: text containing "failback"
 * is an error whose message is the part before "##", and any other text is parsed as JSON. init
 * sets the shared publicReview field before attaching any listener, and it calls initViewLocal
 * last, so mTimeLineAdapter may still be null when another callback arrives.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.HBean.PublicReviewItem;
import com.nk.milihui.HBean.PublicReviewItemLocal;
import com.nk.milihui.HDialog.PublicReviewReplyDialog;
import com.nk.milihui.HDialog.PulicReviewSendPointDialog;
import com.nk.milihui.Rdrd_Mall.adapter.TimeLineAdapter;
import com.nk.milihui.Rdrd_Mall.model.OrderStatus;
import com.nk.milihui.Rdrd_Mall.model.Orientation;
import com.nk.milihui.Rdrd_Mall.model.TimeLineModel;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Supplies its layout through getContentResourseId and does all view lookup, visibility choices
 * and listener wiring in init. Fields shared between init and the callbacks carry the review and
 * the current adapter.
 */
public class TimeLineActivity extends BaseActivity {
    /**
     * Taken from the EXTRA_ORIENTATION intent extra and kept across recreation by the save and
     * restore overrides. A null value, when the extra is absent, is treated as vertical everywhere
     * because each check only compares against HORIZONTAL.
     */
    private Orientation mOrientation;

    private EnjoyshopToolBar mToolBar;
    private RecyclerView mRecyclerView;
    /**
     * Defaults to false when the intent carries no EXTRA_WITH_LINE_PADDING. It is passed unchanged
     * to every TimeLineAdapter this class builds.
     */
    private boolean mWithLinePadding;
    /**
     * Stays null until initViewLocal's request succeeds or a reply is posted. Both of those paths
     * assign it and attach it to mRecyclerView.
     */
    private TimeLineAdapter mTimeLineAdapter;
    /**
     * Receives the fixed entries appended by setDataListItems.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();

    /**
     * Parsed in init from the PUBLIC_REVIEW extra. The toolbar, visibility rules and every
     * listener read its id, users, type and end time. The vote handlers parse their replies into a
     * local variable of the same name, so voting never changes this field.
     */
    private PublicReview publicReview = null;
    /**
     * Holds the AlertDialog from the most recent vote or response click. Each click overwrites it
     * with a new dialog.
     */
    private AlertDialog dialog = null;
    /**
     * Created anew on each type-1 pass click by the participant. It is kept in a field so that the
     * dialog's own success callback can dismiss it.
     */
    private PulicReviewSendPointDialog pulicReviewSendPointDialog =null;
    /**
     * Created on each response click before the end time and kept so that a successful reply can
     * dismiss it.
     */
    private PublicReviewReplyDialog publicReviewReplyDialog = null;
    /**
     * Any orientation other than HORIZONTAL, null included, gives a vertical list. reverseLayout
     * is false, so the adapter's first item sits at the top or left.
     */
    private LinearLayoutManager getLinearLayoutManager() {
        if (mOrientation == Orientation.HORIZONTAL) {
            return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
    }
    /**
     * These five views act as buttons, and init shows or hides each one according to the user's
     * role and the review's end time.
     */
    private TextView tvPublicReviewPass;;
    private TextView tvPositive;
    private TextView tvNeutral;
    private TextView tvNegtive;
    private TextView tvResponse;
    /**
     * Must run after publicReview is parsed, because the title comes from it. The right button
     * gets empty text and a click listener with an empty body.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle(publicReview.getTitle());
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initViewLocal() {
        // Requests all items for the review id. On success, each returned item is wrapped in a
        // PublicReviewItemLocal marked COMPLETED, in the order returned, and a fresh adapter is
        // installed. That adapter replaces any adapter the reply handler may already have created.
        TaskRequestInterface.publicReviewItemGet(publicReview.getReviewId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {

                // A network error is only logged. No adapter is set, so the list stays empty
                // unless a reply is added later.
                LogUtils.d("onError:" + e);
            }

            @Override
            public void onSuccess(String t) {
                LogUtils.d("onSuccess:" + t);
                // Server failures arrive as text rather than JSON. For example, "no access##x"
                // splits into "no access" and "x", and the toast shows "no access". Text without
                // "##" is shown whole after trimming.
                if (t.trim().contains("failback")) {
                    String[] content = t.trim().split("##");
                    ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                } else {
                    // Only reached when the reply is not a failure, so the trimmed text is
                    // expected to be a JSON array of PublicReviewItem.
                    List<PublicReviewItem> publicReviewItems = JsonUtils.parseList(t.trim(), PublicReviewItem.class);
                    List<PublicReviewItemLocal> localList = new ArrayList<>();

                    for (PublicReviewItem item : publicReviewItems) {
                        PublicReviewItemLocal publicReviewItemLocal = new PublicReviewItemLocal();
                        publicReviewItemLocal.setStatus(OrderStatus.COMPLETED);
                        publicReviewItemLocal.setPublicReviewItem(item);
                        localList.add(publicReviewItemLocal);
                    }
                    LogUtils.d("localList:" + JsonUtils.toJson(localList));
                    mTimeLineAdapter = new TimeLineAdapter(localList, mOrientation, mWithLinePadding);

                    mRecyclerView.setAdapter(mTimeLineAdapter);
                }
            }
        });

    }

    /**
     * Appends nine fixed TimeLineModel entries, latest step first, to mDataList. Because it only
     * appends, each call adds another nine entries after any already present.
     */
    private void setDataListItems() {
        mDataList.add(new TimeLineModel("Item successfully delivered", "", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Courier is out to delivery your order", "2017-02-12 08:00", OrderStatus.ACTIVE));
        mDataList.add(new TimeLineModel("Item has reached courier facility at New Delhi", "2017-02-11 21:00", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Item has been given to the courier", "2017-02-11 18:00", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Item is packed and will dispatch soon", "2017-02-11 09:30", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Order is being readied for dispatch", "2017-02-11 08:00", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Order processing initiated", "2017-02-10 15:00", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Order confirmed by seller", "2017-02-10 14:30", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Order placed successfully", "2017-02-10 14:00", OrderStatus.COMPLETED));
    }

    @Override
    public int getContentResourseId() {
        // The layout must contain every id that init looks up, or findViewById returns null and
        // the later calls on those views fail.
        return com.nk.milihui.R.layout.activity_time_line;
    }

    @Override
    public void init() {

        // getSerializableExtra returns null when the extra is missing, which leaves the list
        // vertical.
        mOrientation = (Orientation) getIntent().getSerializableExtra("EXTRA_ORIENTATION");
        mWithLinePadding = getIntent().getBooleanExtra("EXTRA_WITH_LINE_PADDING", false);
        String str = getIntent().getStringExtra("PUBLIC_REVIEW");
        LogUtils.d(str);
        // An empty or missing extra closes the screen. Any other value is parsed as the PublicReview
        // that the rest of init reads.
        if (str == null || "".equals(str)) {
            finish();
            return;
        } else {
            publicReview = JsonUtils.fromJson(str, PublicReview.class);
        }
        // Views are looked up only after the review is known, since initToolbar and the visibility
        // rules below read it straight away.
        mToolBar = findViewById(com.nk.milihui.R.id.toolBar);

        tvPublicReviewPass = findViewById(com.nk.milihui.R.id.tv_public_review_pass);
        tvPositive = findViewById(com.nk.milihui.R.id.tv_positive);
        tvNeutral = findViewById(com.nk.milihui.R.id.tv_neutral);
        tvNegtive = findViewById(com.nk.milihui.R.id.tv_negtive);

        tvResponse = findViewById(com.nk.milihui.R.id.tv_response);
        mRecyclerView = findViewById(com.nk.milihui.R.id.recycler_view);

        initToolbar();
        // The activity title follows the same rule as the layout manager: HORIZONTAL picks one
        // string resource, and anything else picks the vertical one.
        setTitle(mOrientation == Orientation.HORIZONTAL ? getResources().getString(com.nk.milihui.R.string.title_horizontal) : getResources().getString(com.nk.milihui.R.string.title_vertical));
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        // An involved user is the review's participant or its creator, compared with
        // getUsername2(). Involved users never see the vote buttons but always see the response
        // button. Their pass button shows only while now is before the end time; for example, with
        // an end time of 10:00, it is hidden at 10:01. Every other user gets the three vote
        // buttons and neither pass nor response.
        if (EnjoyshopApplication.getUsername2().equals(publicReview.getPartUser()) || EnjoyshopApplication.getUsername2().equals(publicReview.getCreatUser())) {
            if (System.currentTimeMillis() > publicReview.getEndTime().getTime()) {
                tvPublicReviewPass.setVisibility(View.GONE);
            } else {
                tvPublicReviewPass.setVisibility(View.VISIBLE);
            }
            tvPositive.setVisibility(View.GONE);
            tvNeutral.setVisibility(View.GONE);
            tvNegtive.setVisibility(View.GONE);

            tvResponse.setVisibility(View.VISIBLE);
        } else {
            tvPublicReviewPass.setVisibility(View.GONE);
            tvPositive.setVisibility(View.VISIBLE);
            tvNeutral.setVisibility(View.VISIBLE);
            tvNegtive.setVisibility(View.VISIBLE);

            tvResponse.setVisibility(View.GONE);
        }




        // The participant's label reads "pass review" and everyone else's reads "cancel review".
        // Outsiders never see it anyway. getPartUser() is dereferenced here, so the review must
        // carry a participant.
        if (publicReview.getPartUser().equals(EnjoyshopApplication.getUsername2())) {
            tvPublicReviewPass.setText("通过评审");
        } else {
            tvPublicReviewPass.setText("取消评审");
        }
        // Behaviour depends on the review's type. Type 0 closes the review after a confirmation.
        // Type 1 sends the participant to a payment dialog and the creator to a cancel
        // confirmation. Any other type makes a click do nothing.
        tvPublicReviewPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭评审
                if (publicReview.getType() == 0) {
                    // The confirmation text depends on the role. The participant is told the
                    // earnings go to the participant's account, and the creator is told they will
                    // earn nothing.
                    String content = null;
                    if (publicReview.getPartUser().equals(EnjoyshopApplication.getUsername2())) {
                        content = "确认通过后，收益将直接汇入参与人账号";
                    } else {
                        content = "确认取消后，您将无法获得收益";
                    }
                    new AlertDialog.Builder(TimeLineActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(content).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The whole review is sent as JSON, not just its id. On success, the
                            // toast depends on the role. A close_public_review broadcast carries
                            // the review JSON to any receiver registered for that action, and the
                            // screen then finishes.
                            TaskRequestInterface.publicReviewClose(JsonUtils.toJson(publicReview), new HzsResultCallback<String>() {
                                @Override
                                public void onError(String e) {
                                    ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                                }

                                @Override
                                public void onSuccess(String t) {
                                    if (t.trim().contains("failback")) {
                                        String[] content = t.trim().split("##");
                                        ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                    } else {
                                        if (publicReview.getPartUser().equals(EnjoyshopApplication.getUsername2())) {
                                            ToastUtils.showSafeToast(TimeLineActivity.this, "评审已通过，收益已汇入参与人积分");
                                        } else {
                                            ToastUtils.showSafeToast(TimeLineActivity.this, "评审已取消");
                                        }
                                        BroadcastManager.getInstance(TimeLineActivity.this).sendBroadcast("close_public_review", JsonUtils.toJson(publicReview));
                                        finish();
                                    }
                                }
                            });

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create().show();
                } else if (1 == publicReview.getType()) {
                    // For type 1, only the participant pays, through PulicReviewSendPointDialog.
                    // The creator goes through the same close request as type 0.
                    if (publicReview.getPartUser().equals(EnjoyshopApplication.getUsername2())) {
                        //通过评审
                        pulicReviewSendPointDialog = new PulicReviewSendPointDialog(publicReview, TimeLineActivity.this, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String e) {
                                ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                            }

                            @Override
                            public void onSuccess(String t) {
                                if (t.trim().contains("failback")) {
                                    String[] content = t.trim().split("##");
                                    ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                } else {
                                    ToastUtils.showSafeToast(TimeLineActivity.this, "已支付");
                                    // The field is assigned before show(), so it is normally set
                                    // by the time the callback fires. The check keeps a late
                                    // callback from failing.
                                    if (pulicReviewSendPointDialog != null) {
                                        pulicReviewSendPointDialog.dismiss();
                                    }
                                }
                            }


                        });
                        pulicReviewSendPointDialog.show(getSupportFragmentManager(), "");

                    } else {
                        // Identical to the type-0 close apart from the message, with one
                        // difference: the activity does not finish afterwards. It stays open after
                        // the broadcast.
                        new AlertDialog.Builder(TimeLineActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("确认取消后，您将无法获得额外收益").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                TaskRequestInterface.publicReviewClose(JsonUtils.toJson(publicReview), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String e) {
                                        ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String t) {
                                        if (t.trim().contains("failback")) {
                                            String[] content = t.trim().split("##");
                                            ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                        } else {

                                            if (publicReview.getPartUser().equals(EnjoyshopApplication.getUsername2())) {
                                                ToastUtils.showSafeToast(TimeLineActivity.this, "评审已通过，收益已汇入参与人积分");
                                            } else {
                                                ToastUtils.showSafeToast(TimeLineActivity.this, "评审已取消");
                                            }
                                            BroadcastManager.getInstance(TimeLineActivity.this).sendBroadcast("close_public_review", JsonUtils.toJson(publicReview));
                                        }
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).create().show();
                    }
                }
            }
        });

        // All three vote buttons follow one pattern: a confirmation dialog, then publicReviewVote
        // with the review id and one of "positive", "neutral" or "negtive". The reply is parsed as
        // the updated review, and its three counts are toasted.
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new AlertDialog.Builder(TimeLineActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("是否支持发布人").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TaskRequestInterface.publicReviewVote(publicReview.getReviewId(), "positive", new HzsResultCallback<String>() {
                            @Override
                            public void onError(String e) {
                                ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                            }

                            @Override
                            public void onSuccess(String t) {
                                if (t.trim().contains("failback")) {
                                    String[] content = t.trim().split("##");
                                    ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                } else {
                                    PublicReview publicReview = JsonUtils.fromJson(t.trim(), PublicReview.class);
                                    // The counts are listed as positive, negative, then neutral,
                                    // which matches the wording of the other two vote handlers.
                                    ToastUtils.showSafeToast(TimeLineActivity.this, "投票成功，当前票数：发布人" + publicReview.getPositiveNum() + "，参与人" + publicReview.getNegtiveNum() + "，放弃" + publicReview.getNeutralNum());
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
                dialog.show();
                // Once the dialog is non-cancelable, neither the back key nor a touch outside it
                // dismisses it, so the user must pick one of its two buttons.
                dialog.setCancelable(false);
            }
        });
        // Casts a "neutral" (abstain) vote for this review.
        tvNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new AlertDialog.Builder(TimeLineActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("是否放弃").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TaskRequestInterface.publicReviewVote(publicReview.getReviewId(), "neutral", new HzsResultCallback<String>() {
                            @Override
                            public void onError(String e) {
                                ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                            }

                            @Override
                            public void onSuccess(String t) {
                                if (t.trim().contains("failback")) {
                                    String[] content = t.trim().split("##");
                                    ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                } else {
                                    // The counts here are read from the reply t, not from the
                                    // field.
                                    PublicReview publicReview = JsonUtils.fromJson(t.trim(), PublicReview.class);
                                    ToastUtils.showSafeToast(TimeLineActivity.this, "投票成功，当前票数：支持发布人" + publicReview.getPositiveNum() + "票，支持参与人" + publicReview.getNegtiveNum() + "票，放弃" + publicReview.getNeutralNum() + "票");
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);

            }
        });
        // Casts a "negtive" vote, which is a vote for the participant, for this review.
        tvNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new AlertDialog.Builder(TimeLineActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("是否支持参与人").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TaskRequestInterface.publicReviewVote(publicReview.getReviewId(), "negtive", new HzsResultCallback<String>() {
                            @Override
                            public void onError(String e) {
                                ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                            }

                            @Override
                            public void onSuccess(String t) {
                                if (t.trim().contains("failback")) {
                                    String[] content = t.trim().split("##");
                                    ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                } else {

                                    // As with neutral, the counts are read from the reply t, not
                                    // from the field.
                                    PublicReview publicReview = JsonUtils.fromJson(t.trim(), PublicReview.class);
                                    ToastUtils.showSafeToast(TimeLineActivity.this, "投票成功，当前票数：支持发布人" + publicReview.getPositiveNum() + "票，支持参与人" + publicReview.getNegtiveNum() + "票，放弃" + publicReview.getNeutralNum() + "票");
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
        // The end time is checked again at click time because the response button stays visible
        // after the review ends. Before the end, only the participant or the creator gets the
        // reply dialog, and a click by anyone else does nothing.
        tvResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String myName = EnjoyshopApplication.getUsername2();
                if (System.currentTimeMillis() > publicReview.getEndTime().getTime()) {

                    // Both buttons only close this dialog, so after the end time a response click
                    // just informs the user.
                    dialog = new AlertDialog.Builder(TimeLineActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("该评审已结束").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                } else {
                    if (myName.equals(publicReview.getCreatUser()) || myName.equals(publicReview.getPartUser())) {
                        publicReviewReplyDialog = new PublicReviewReplyDialog(TimeLineActivity.this, publicReview, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String e) {
                                ToastUtils.showSafeToast(TimeLineActivity.this, "网络异常");
                            }

                            @Override
                            public void onSuccess(String t) {
                                if (t.trim().contains("failback")) {
                                    String[] content = t.trim().split("##");
                                    ToastUtils.showSafeToast(TimeLineActivity.this, content[0]);
                                } else {
                                    ToastUtils.showSafeToast(TimeLineActivity.this, "回复已提交");
                                    // The reply text for a posted response is expected to be a
                                    // single PublicReviewItem. It is wrapped the same way as the
                                    // items in initViewLocal.
                                    PublicReviewItem publicReviewItem = JsonUtils.fromJson(t.trim(), PublicReviewItem.class);
                                    PublicReviewItemLocal localItem = new PublicReviewItemLocal();
                                    localItem.setStatus(OrderStatus.COMPLETED);
                                    localItem.setPublicReviewItem(publicReviewItem);
                                    // If initViewLocal's request has not set mTimeLineAdapter yet,
                                    // an empty one is made first. The new reply is appended
                                    // to the end of the current list.
                                    if (mTimeLineAdapter == null) {
                                        mTimeLineAdapter = new TimeLineAdapter(new ArrayList<PublicReviewItemLocal>(), mOrientation, mWithLinePadding);
                                        mRecyclerView.setAdapter(mTimeLineAdapter);
                                    }
                                    // addData appends the new reply after the items already shown.
                                    mTimeLineAdapter.addData(localItem);

                                    if (publicReviewReplyDialog != null) {
                                        publicReviewReplyDialog.dismiss();
                                    }
                                }
                            }
                        });
                        publicReviewReplyDialog.show(getSupportFragmentManager(), "");
                    }


                }

            }
        });
        // Runs last, so every listener is in place before the list request goes out. Its success
        // callback may run before or after a reply is added.
        initViewLocal();

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(com.nk.milihui.R.id.toolBar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(com.nk.milihui.R.color.white).init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key. Every other menu item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The orientation is restored under the same key the intent uses. The framework calls this
        // after init has already built the layout manager, so the restored value only affects
        // adapters created later.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRA_ORIENTATION")) {
            mOrientation = (Orientation) savedInstanceState.getSerializable("EXTRA_ORIENTATION");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when the orientation is null, and a restore then keeps the value read
        // from the intent.
        if (mOrientation != null) {
            outState.putSerializable("EXTRA_ORIENTATION", mOrientation);
        }
        super.onSaveInstanceState(outState);
    }
}
