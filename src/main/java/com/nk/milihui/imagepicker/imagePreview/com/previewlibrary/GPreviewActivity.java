/*
 * Reads the url list, the start index and the indicator type from the extras that GPreviewBuilder
 * writes. It builds a ViewPager2 whose pages are full-size ImageViews, each filled through
 * ZoomMediaLoader's loader, and keeps the indicator text in step through a page-change callback.
 * ZoomMediaLoader.init must have run before the first page binds, because the loader is used
 * without a null check.
 */
package com.nk.milihui.imagepicker.imagePreview.com.previewlibrary;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nk.milihui.R;

import java.util.ArrayList;

/**
 * The full-screen preview GPreviewBuilder starts: one page per image url, swiped sideways, opened
 * at the given index; with IndicatorType.Dot a row of dots marks the page, with Number "2/5". A
 * tap closes it.
 */
public class GPreviewActivity extends AppCompatActivity {
    /**
     * Package-private keys, shared with GPreviewBuilder in the same package.
     */
    static final String EXTRA_URLS = "imagePaths";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_preview);
        // Expected to be non-null: getItemCount calls urls.size(), so starting without this extra
        // throws a NullPointerException.
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        TextView indicator = findViewById(R.id.picker_indicator);
        ViewPager2 pager = findViewById(R.id.picker_pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Every page closes the whole preview on tap, not only that page.
                iv.setOnClickListener(v -> finish());
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ZoomMediaLoader.getInstance().getLoader().displayImage(GPreviewActivity.this, urls.get(position), (ImageView) holder.itemView, 0, 0);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Passing false jumps straight to the start page, with no visible scroll from page 0.
        pager.setCurrentItem(position, false);
        // Null when setType was never called; in that case no callback is registered and the
        // indicator keeps the text from its layout.
        Object type = getIntent().getSerializableExtra(EXTRA_TYPE);
        if (type != null) {
            ViewPager2.OnPageChangeCallback indicatorText = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (type == GPreviewBuilder.IndicatorType.Number) {
                        // The page is 0-based, so position 1 of 5 images shows "2/5".
                        indicator.setText((position + 1) + "/" + urls.size());
                        return;
                    }
                    // One character per image, with the filled one at the current page; for 4
                    // images on position 2 the text is "○○●○".
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < urls.size(); i++) {
                        text.append(i == position ? "●" : "○");
                    }
                    indicator.setText(text);
                }
            };
            // Run once by hand so the start page has its text before any swipe.
            indicatorText.onPageSelected(position);
            pager.registerOnPageChangeCallback(indicatorText);
        }
    }
}
