/*
 * A two-page guide screen on BaseActivity. init gives the ViewPager an adapter that makes a fresh
 * full-bleed ImageView for each page and removes it when the pager destroys that page, and it
 * wires the enter button. The button writes isFirst as false through PreferencesUtils, starts
 * FragmentThreeActivity and then finishes itself, so back does not return to the guide.
 */
package com.nk.milihui.HActivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;

/**
 * First-launch guide: pages through the guide images; its button ends the first launch (isFirst)
 * and opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    private final int[] pages = {R.mipmap.guide0, R.mipmap.guide1};

    @Override
    public int getContentResourseId() {
        return R.layout.activity_guide;
    }

    @Override
    public void init() {
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so an identity check matches the
                // view to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(GuideActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(pages[position]);
                // The adapter must add the view to the container itself; the pager only keeps the
                // returned key.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(v -> {
            // The flag is saved before the switch to the main screen.
            PreferencesUtils.putBoolean(this, "isFirst", false);
            startActivity(new Intent(this, FragmentThreeActivity.class));
            finish();
        });
    }
}
