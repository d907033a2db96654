/*
 * Shows one long task read from the "longtask" extra in four text views. getContentResourseId
 * supplies the layout to this package's BaseActivity.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.widget.TextView;

import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;

/**
 * Shows one long task, given as JSON under the key "longtask": its title, reward, introduction
 * and link.
 */
public class LongTaskActivity extends BaseActivity {

    @Override
    public int getContentResourseId() {
        return R.layout.activity_long_task;
    }

    @Override
    public void init() {
        TaskCenterLong tcl = JsonUtils.fromJson(getIntent().getStringExtra("longtask"), TaskCenterLong.class);
        // When JsonUtils yields null, the screen closes before any view is touched.
        if (tcl == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.task_title_rec)).setText(tcl.getTaskTitle());
        ((TextView) findViewById(R.id.task_compensation_me)).setText("赏金：" + NumUtils.decimalPointExchange(tcl.getTaskUnitprice()));
        ((TextView) findViewById(R.id.task_brief_detail)).setText(tcl.getTaskIntroduction());
        ((TextView) findViewById(R.id.task_link)).setText(tcl.getTaskLink());
    }
}
