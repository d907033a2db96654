/*
 * Builds the time slots locally, without any request. show cuts the range from start to end into
 * one-hour steps for the chosen date and hands them to a SelectDateAdapter, whose success callback
 * carries the picked item back. The first list is for the current date, and each calendar change
 * rebuilds both the list and the adapter.
 */
package com.nk.milihui.AddedService.meizu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nk.milihui.AddedService.SelectDateAdapter;
import com.nk.milihui.AddedService.group.GroupItemDecoration;
import com.nk.milihui.AddedService.group.GroupRecyclerView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picking a delivery time: a date on the calendar, then one of that day's one-hour slots between
 * the extras "start" and "end" (minutes of the day, "precision" "min"). The chosen slot goes back
 * as JSON under "item" with result code 1004.
 */
public class SelectDateActivity extends AppCompatActivity {
    private GroupRecyclerView recyclerView;
    private int start;
    private int end;
    private String precision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        // Both extras must be numeric strings of minutes, or parseInt throws.
        start = Integer.parseInt(getIntent().getStringExtra("start"));
        end = Integer.parseInt(getIntent().getStringExtra("end"));
        precision = getIntent().getStringExtra("precision");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GroupItemDecoration());
        CalendarView calendarView = findViewById(R.id.calendarView);
        calendarView.setOnDateChangeListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            // Only the date fields change; hour and minute keep the current time of day.
            c.set(year, month, day);
            show(c);
        });
        show(Calendar.getInstance());
    }

    private void show(Calendar day) {
        List<SelectDateBean> slots = new ArrayList<>();
        // Slots step by 60 minutes from start; none are made when start is not below end.
        for (int from = start; from < end; from += 60) {
            SelectDateBean bean = new SelectDateBean();
            bean.setYuYueDate(day.getTime());
            bean.setPrecision(precision);
            bean.setYuYueStart(from);
            // The last slot is cut short at end: start 480 and end 1050 give 480–540 up to
            // 1020–1050.
            bean.setYuYueEnd(Math.min(from + 60, end));
            slots.add(bean);
        }
        recyclerView.setAdapter(new SelectDateAdapter("date", precision, this, slots, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String item) {
                // The caller must match result code 1004, not RESULT_OK.
                setResult(1004, new Intent().putExtra("item", item));
                finish();
            }

            @Override
            public void onError(String error) {
            }
        }));
    }
}
