/*
 * Shows one day's list of top slots for the given type. onCreate reads the extras, sets up the
 * list with GroupItemDecoration for group titles, pins the calendar to today and loads today's
 * slots. load sends the date and type to AddedServiceGet and on success either shows the empty
 * text or sets a new ArticleAdapter built from the parsed beans, the type and resid.
 */
package com.nk.milihui.AddedService.meizu;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nk.milihui.AddedService.ArticleAdapter;
import com.nk.milihui.AddedService.group.GroupItemDecoration;
import com.nk.milihui.AddedService.group.GroupRecyclerView;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Calendar;
import java.util.List;

/**
 * Booking a top slot: the calendar offers today only, as ArticleAdapter's header says; see that
 * day's slots (AddedServiceGet) and book one through ArticleAdapter. Extras: "type" ("0" home
 * page, "1" help hall) and "resid" (the resource to put on top, "" to pick one).
 */
public class HomeTopActivity extends AppCompatActivity {
    private String type;
    private String resid;
    private GroupRecyclerView recyclerView;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meizu);
        type = getIntent().getStringExtra("type");
        resid = getIntent().getStringExtra("resid");
        recyclerView = findViewById(R.id.recyclerView);
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GroupItemDecoration());
        CalendarView calendarView = findViewById(R.id.calendarView);
        // CalendarView months are zero-based, so one is added before the request; March arrives as
        // 2 and is sent as 3.
        calendarView.setOnDateChangeListener((view, year, month, day) -> load(year, month + 1, day));
        Calendar today = Calendar.getInstance();
        // Setting both bounds to the same instant leaves today as the only selectable date.
        calendarView.setMinDate(today.getTimeInMillis());
        calendarView.setMaxDate(today.getTimeInMillis());
        load(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private void load(int year, int month, int day) {
        TaskRequestInterface.AddedServiceGet(year, month, day, type, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A body containing "failback" is treated as no data, the same as a null or empty
                // parse result.
                List<AddedServiceBean> list = result.contains("failback") ? null : JsonUtils.parseList(result, AddedServiceBean.class);
                if (list == null || list.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    // Removing the adapter clears the previous rows from behind the empty text.
                    recyclerView.setAdapter(null);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                    // Each load builds a fresh adapter, so the whole old list is replaced.
                    recyclerView.setAdapter(new ArticleAdapter(HomeTopActivity.this, list, type, resid));
                }
            }

            @Override
            public void onError(String error) {
                // Errors only show a toast; the list on screen keeps its earlier content.
                ToastUtils.showSafeToast(HomeTopActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
