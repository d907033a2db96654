/*
 * Drives the questionnaire-creation bottom sheet against the stub backend, then reads the result
 * back through the app's own screens. The test first picks the question type and answer mode in
 * the sheet. It then submits with no question and with an 11-day validity to see each refusal
 * toast, and finally submits valid input and waits for the callback's result. Next, a second
 * account creates a ground and the signed-in member joins it. The ground's questionnaire page must
 * then list the question, and tapping join must open a detail page showing its empty-options view.
 * The `pick` and `rows` helpers absorb the timing: real 600 ms sleeps clear the 500 ms click
 * throttle, and idling the main looper for 600 ms runs the screens' delayed posts.
 */
package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.GroundQuestionCreatDialog;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroundQuestionTest {

    /** Picks a tag of a tag row; the sheet takes it 500 ms later. */
    private static void pick(Dialog sheet, int row, int tag) throws Exception {
        // This is a real sleep, not looper time, so the 500 ms gap the click throttle wants since
        // the previous click has truly passed; without it the click would be dropped.
        Thread.sleep(600);
        ((ViewGroup) sheet.findViewById(row)).getChildAt(tag).performClick();
        // Advancing the main looper by 600 ms runs the sheet's 500 ms delayed handling of the tap,
        // so the next pick or submit sees this tag as chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A member puts up a question-and-answer questionnaire: a missing question and a validity over 10 days are refused first. */
    @Test
    public void questionnaireIsPutUp() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13950000001", "pw1");
        // A one-element array lets the anonymous callback store the result in a variable the later
        // `until` lambda can still read, since both need an effectively final reference.
        String[] answer = new String[1];
        // A bare `AppCompatActivity`, driven through `setup()`, gives the dialog fragment a
        // resumed host and a support fragment manager to show in.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GroundQuestionCreatDialog creat = new GroundQuestionCreatDialog(host, new HzsResultCallback<String>() {
            @Override public void onSuccess(String result) { answer[0] = result; }
            @Override public void onError(String result) { }
        });
        creat.show(host.getSupportFragmentManager(), "");
        // Idling commits the show transaction, so `getDialog()` on the next line returns the built
        // sheet instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = creat.getDialog();
        // The tag indexes follow the child order of each flow layout, so reordering the tags in
        // the layout changes which type and mode get picked.
        pick(sheet, R.id.singleTagFlowLayout, 2);       // 问答
        pick(sheet, R.id.singleAnswerTagFlowLayout, 0); // 仅文字

        Thread.sleep(600);
        sheet.findViewById(R.id.tvSubmit).performClick();
        // The first submit happens with the question field empty, so this toast proves the
        // question check runs before anything is sent.
        assertEquals("请填写问卷问题", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.etNote)).setText("小区需要加装充电桩吗？");
        ((EditText) sheet.findViewById(R.id.etDays)).setText("11");
        Thread.sleep(600);
        sheet.findViewById(R.id.tvSubmit).performClick();
        assertEquals("问卷有效期异常", ShadowToast.getTextOfLatestToast());

        ((EditText) sheet.findViewById(R.id.etDays)).setText("3");
        Thread.sleep(600);
        sheet.findViewById(R.id.tvSubmit).performClick();
        // The submit's answer arrives through the backend asynchronously, so the test polls until
        // `onSuccess` has filled the array before checking its value.
        until(() -> answer[0] != null);
        assertEquals("success", answer[0]);

        // the ground's questionnaires page shows it once its creator is a member
        String ground = Start.call(backend, "Franchisee?interface=GroundCreat&username=13950000009&postclass=%7B%22groundName%22%3A%22%E8%8A%B1%E5%9B%AD%22%7D");
        // The regex keeps only the `groundId` value from the JSON answer; if the field were
        // absent, `replaceAll` would return the whole answer unchanged and the join would get a
        // wrong id.
        Start.call(backend, "Ground?interface=GroundJoin&username=13950000001&id=" + ground.replaceAll(".*\"groundId\":\"([^\"]+)\".*", "$1"));
        // The `type` extra picks the questionnaire page, and the `date` extra carries the ground's
        // JSON for that page to query.
        Activity screen = Start.launch(new Intent(host, HuoDongInfoActivity.class)
                .putExtra("type", "社区问卷").putExtra("date", ground));
        RecyclerView list = rows(screen);
        assertEquals("小区需要加装充电桩吗？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_title)).getText().toString());

        // joining opens the questionnaire's page; a question without options shows none
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        list.getChildAt(0).findViewById(R.id.tv_join).performClick();
        // Robolectric records but never starts the activity the join tap asked for, so the test
        // launches that recorded intent itself.
        Activity detail = Start.launch(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The view is looked up twice because the detail page may not have inflated it yet; the
        // wait ends only once the empty-state view exists and is visible.
        until(() -> detail.findViewById(R.id.ll_no_message) != null && detail.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
    }

    /** The screen's list once it shows a row (the screen builds its page 500 ms after it starts). */
    private static RecyclerView rows(Activity screen) throws Exception {
        // The screen builds its page 500 ms after starting, so the looper is first advanced past
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView[] list = new RecyclerView[1];
        until(() -> {
            View decor = screen.getWindow().getDecorView(); // the pager adds its page once laid out
            // Robolectric runs no real layout pass, so each poll measures and lays out the decor
            // at a fixed 720×2000 to let the pager attach its page.
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            // The result is stored in the array on every poll, so when the wait ends the array
            // holds the list that last had rows.
            RecyclerView rv = list[0] = screen.findViewById(R.id.recyclerView);
            if (rv == null) return false;
            // Laying out the list itself at 720×1800 makes it create child views for its adapter
            // items; a child count above zero means at least one row is bound.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1800);
            return rv.getChildCount() > 0;
        });
        return list[0];
    }
}
