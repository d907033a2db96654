/*
 * Covers the public-review flow with three users sharing one backend: listing open items, voting,
 * replying, closing, and the publisher's send-points sheet. setUp signs all three in and has the
 * participant create one review item through a raw backend call. The JSON that call returns is
 * what the timeline screen is opened with. The app takes its current user from
 * EnjoyshopApplication, so switchTo must run before a screen is opened as a given user. After each
 * UI action, waitFor idles the main looper until the expected toast, visibility or item count
 * appears.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.PublicReviewFragment;
import com.nk.milihui.HDialog.PublicReviewReplyDialog;
import com.nk.milihui.HDialog.PulicReviewSendPointDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.TimeLineActivity;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.model.Orientation;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PublicReviewTest {
    private static final String PUBLISHER = "13800000031";
    private static final String PARTICIPANT = "13800000032";
    private static final String VOTER = "13800000033";

    private BackendServer backend;
    /**
     * The Sys_login objects signIn returned, kept so that switchTo can make each user current.
     */
    private Sys_login publisher;
    private Sys_login participant;
    private Sys_login voter;
    /**
     * The raw JSON returned by publicReviewCreat, passed unchanged as the PUBLIC_REVIEW extra.
     */
    private String review;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        publisher = Start.signIn(backend, PUBLISHER, "pw");
        voter = Start.signIn(backend, VOTER, "pw");
        participant = Start.signIn(backend, PARTICIPANT, "pw");
        // The participant opens a review of its answer, as its finished-task list does.
        String pr = "{\"id\":\"\",\"title\":\"\",\"type\":0,\"creatUser\":\"" + PARTICIPANT + "\",\"reviewId\":\"answer1\","
                + "\"positiveNum\":0,\"neutralNum\":0,\"negtiveNum\":0,\"partUser\":\"" + PUBLISHER + "\",\"state\":\"\"}";
        review = Start.call(backend, "publicReview?interface=publicReviewCreat&username=" + PARTICIPANT
                + "&postclass=" + URLEncoder.encode(pr, StandardCharsets.UTF_8));
    }

    /**
     * Unlike the other waitFor helpers, this one only runs tasks already due and does not move the
     * looper clock. It polls every 20 ms for at most 10 s.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sets the user in three places: saveUserAndToken with a fixed token, a reload from local
     * storage, and the static Sys_login. Screens opened afterwards act as that user.
     */
    private static void switchTo(Sys_login login) {
        User user = new User();
        user.setUsername(login.getUsername());
        user.setMobi(login.getPhone());
        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "token");
        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
        EnjoyshopApplication.setSysLogin(login);
    }

    private TimeLineActivity timeLine(String json) {
        Intent intent = new Intent().putExtra("EXTRA_ORIENTATION", Orientation.VERTICAL).putExtra("PUBLIC_REVIEW", json);
        return Robolectric.buildActivity(TimeLineActivity.class, intent).setup().get();
    }

    /**
     * Waits past the fast-click window, taps, idles so the confirm dialog shows, then presses its
     * positive button.
     */
    private static void tapAndConfirm(View button) throws Exception {
        Thread.sleep(600);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static PublicReviewFragment reviews() throws Exception {
        // A bare AppCompatActivity hosts the list fragment. commitNow attaches it synchronously,
        // so getView is non-null when this method returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PublicReviewFragment list = new PublicReviewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    /**
     * Opens the reply dialog from tv_response and picks the PublicReviewReplyDialog fragment among
     * those attached. If none is found, dialog stays null and the next line throws. The method
     * types the text, waits past the fast-click window and submits.
     */
    private static View reply(TimeLineActivity screen, String text) throws Exception {
        Thread.sleep(600);
        screen.findViewById(R.id.tv_response).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublicReviewReplyDialog) {
                dialog = f.getView();
            }
        }
        ((EditText) dialog.findViewById(R.id.et_coach_username)).setText(text);
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_submit).performClick();
        return dialog;
    }

    /** An open review is listed for other users; one votes, the participant replies, the publisher passes it. */
    @Test
    public void reviewIsListedVotedOnRepliedToAndClosed() throws Exception {
        // The voter is neither the creator nor the partUser, so the item appears in the voter's
        // list.
        switchTo(voter);
        PublicReviewFragment list = reviews();
        RecyclerView rows = list.getView().findViewById(R.id.publicreview_list);
        // Exactly one open item, the one setUp created.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 2000);
        // The list was laid out just above, so child 0 is the first row.
        View row = rows.getChildAt(0);
        assertEquals("基础活动评审", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
        Thread.sleep(600); // past ClickUtil's fast-click guard
        row.findViewById(R.id.tvPublicReviewDetail).performClick();
        // The detail tap started TimeLineActivity, and Start.launch builds it.
        TimeLineActivity screen = (TimeLineActivity) Start.launch(shadowOf(list.getActivity()).getNextStartedActivity());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_positive).getVisibility());
        tapAndConfirm(screen.findViewById(R.id.tv_positive));
        // The positive vote is counted for the publisher: 发布人1, with the other counts at 0.
        waitFor(() -> "投票成功，当前票数：发布人1，参与人0，放弃0".equals(ShadowToast.getTextOfLatestToast()));

        switchTo(participant);
        TimeLineActivity mine = timeLine(review);
        RecyclerView items = mine.findViewById(R.id.recycler_view);
        // A set adapter shows that the screen has loaded the item.
        waitFor(() -> items.getAdapter() != null);
        reply(mine, "我按要求完成了");
        waitFor(() -> "回复已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The one timeline entry is the reply just submitted.
        assertEquals(1, items.getAdapter().getItemCount());

        switchTo(publisher);
        TimeLineActivity theirs = timeLine(review);
        RecyclerView seen = theirs.findViewById(R.id.recycler_view);
        // The publisher's screen shows the participant's reply as its one entry.
        waitFor(() -> seen.getAdapter() != null && seen.getAdapter().getItemCount() == 1);
        TextView pass = theirs.findViewById(R.id.tv_public_review_pass);
        assertEquals("通过评审", pass.getText().toString());
        tapAndConfirm(pass);
        // Passing closes the screen, and the toast says the earnings went into the participant's
        // points.
        waitFor(theirs::isFinishing);
        assertEquals("评审已通过，收益已汇入参与人积分", ShadowToast.getTextOfLatestToast());

        // Closed: no longer listed.
        PublicReviewFragment after = reviews();
        // A fresh fragment loads the list again. The closed item is left out, so the empty view
        // shows and the list is gone.
        waitFor(() -> after.getView().findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE
                && after.getView().findViewById(R.id.publicreview_list).getVisibility() == View.GONE);
    }

    /** On a review of an any-pay answer the publisher's send-points sheet shows the task price and the points already paid. */
    @Test
    public void sendPointSheetShowsPriceAndPaidPoints() throws Exception {
        // Gives the publisher points before a task is pushed.
        backend.store.users.get(PUBLISHER).put("rechargepoint", 10.0);
        // The task's unit price 1.0 and percent 0.8 are the inputs behind the sheet's two numbers
        // checked at the end.
        String json = "{\"mainTitle\":\"关注公众号\",\"mainTaskunitprice\":1.0,\"mainTasknum\":5,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"y\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + PUBLISHER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        // The mainId of the publisher's first task.
        String task = JsonParser.parseString(Start.call(backend, "normalTask?interface=get_mytask&username=" + PUBLISHER)).getAsJsonArray().get(0).getAsJsonObject().get("mainId").getAsString();
        // The participant signs up for one slot and submits an answer to it.
        Start.call(backend, "normalTask?interface=taskSignup&mainId=" + task + "&username=" + PARTICIPANT + "&applynum=1");
        Start.call(backend, "normalTaskPOST?interface=push_finishtask&mainid=" + task + "&username=" + PARTICIPANT + "&requesttype=submit&applynum=1");
        String answer = JsonParser.parseString(Start.call(backend, "normalTask?interface=get_myanswer&username=" + PARTICIPANT)).getAsJsonArray().get(0).getAsJsonObject().get("answerId").getAsString();
        // The publisher pays 0.5 of it (the participant's share 0.4); the participant opens a review.
        assertEquals("success", Start.call(backend, "normalTask?interface=putAnswerIsAnyPay&answerid=" + answer + "&point=0.5&username=" + PUBLISHER));
        // A type 1 item about that answer; this type makes the publisher's pass button open the
        // send-points sheet.
        String pr = "{\"id\":\"\",\"title\":\"\",\"type\":1,\"creatUser\":\"" + PARTICIPANT + "\",\"reviewId\":\"" + answer + "\","
                + "\"positiveNum\":0,\"neutralNum\":0,\"negtiveNum\":0,\"partUser\":\"" + PUBLISHER + "\",\"state\":\"\"}";
        String anyPay = Start.call(backend, "publicReview?interface=publicReviewCreat&username=" + PARTICIPANT + "&postclass=" + URLEncoder.encode(pr, StandardCharsets.UTF_8));

        switchTo(publisher);
        TimeLineActivity screen = timeLine(anyPay);
        Thread.sleep(600);
        screen.findViewById(R.id.tv_public_review_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no PulicReviewSendPointDialog fragment is attached.
        View sheet = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PulicReviewSendPointDialog).findFirst().get().getView();
        // The points already paid times the task percent: 0.5 × 0.8 = 0.4.
        waitFor(() -> "0.4".equals(((TextView) sheet.findViewById(R.id.tv_point)).getText().toString()));
        // The original price is the task's mainTaskunitprice, 1.0.
        assertEquals("1.0", ((TextView) sheet.findViewById(R.id.tv_origin_price)).getText().toString());
    }

    /** A second vote is refused, as are an empty reply and a reply to a closed review. */
    @Test
    public void secondVoteEmptyReplyAndLateReplyAreRefused() throws Exception {
        switchTo(voter);
        TimeLineActivity screen = timeLine(review);
        // The voter's first vote is accepted.
        tapAndConfirm(screen.findViewById(R.id.tv_negtive));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("投票成功"));
        // A second vote by the same voter, even for another choice, is refused.
        tapAndConfirm(screen.findViewById(R.id.tv_neutral));
        waitFor(() -> "您已投过票".equals(ShadowToast.getTextOfLatestToast()));

        switchTo(participant);
        TimeLineActivity mine = timeLine(review);
        waitFor(() -> ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter() != null);
        reply(mine, "");
        // Checked right after submit, with no wait: an empty reply is rejected before any request
        // is made.
        assertEquals("请填写回复信息", ShadowToast.getTextOfLatestToast());
        // The participant withdraws; a reply afterwards is refused.
        tapAndConfirm(mine.findViewById(R.id.tv_public_review_pass));
        waitFor(() -> "评审已取消".equals(ShadowToast.getTextOfLatestToast()));
        // A new screen is opened on the same JSON, which the backend now treats as closed.
        TimeLineActivity again = timeLine(review);
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter() != null);
        reply(again, "补充说明");
        waitFor(() -> "该评审已结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A vote's notice gives the counts that the server answers, the vote just cast among them. */
    @Test
    public void voteNoticeCountsTheNewVote() throws Exception {
        switchTo(voter);
        TimeLineActivity screen = timeLine(review);
        tapAndConfirm(screen.findViewById(R.id.tv_neutral));
        // The counts include the vote just cast: the neutral vote lands in the 放弃 count as 1.
        waitFor(() -> "投票成功，当前票数：支持发布人0票，支持参与人0票，放弃1票".equals(ShadowToast.getTextOfLatestToast()));
    }
}
