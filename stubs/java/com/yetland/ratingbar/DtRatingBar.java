// Stand-in for the DtRatingBar library (com.yetland.dtratingbar, not served): a row of star images.
package com.yetland.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * 星级评分条：rating_sum颗星，每颗星是一个R.layout.layout_rating_view（其中的iv_star）。
 * 可用（enabled）时手指点/划动改变评分，支持半星时以0.5为步长，变化后回调OnRatingChangeListener。
 * rating_check给出初始是否可用。
 */
public class DtRatingBar extends LinearLayout {

    private final int sum;
    private final Drawable starImg;
    private final Drawable halfStarImg;
    private final Drawable unStarImg;
    private final ImageView[] stars;
    private boolean supportHalf;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public DtRatingBar(Context context) {
        this(context, null);
    }

    public DtRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DtRatingBar);
        sum = a.getInt(R.styleable.DtRatingBar_rating_sum, 5);
        supportHalf = a.getBoolean(R.styleable.DtRatingBar_rating_support_half, false);
        starImg = drawable(a, R.styleable.DtRatingBar_rating_star_img, R.drawable.ic_star_full);
        halfStarImg = drawable(a, R.styleable.DtRatingBar_rating_half_star_img, R.drawable.ic_half_star);
        unStarImg = drawable(a, R.styleable.DtRatingBar_rating_un_star_img, R.drawable.ic_un_star_un);
        int width = a.getDimensionPixelSize(R.styleable.DtRatingBar_rating_width, 0);
        int height = a.getDimensionPixelSize(R.styleable.DtRatingBar_rating_height, 0);
        int left = a.getDimensionPixelSize(R.styleable.DtRatingBar_rating_padding_left, 0);
        int top = a.getDimensionPixelSize(R.styleable.DtRatingBar_rating_padding_top, 0);
        int right = a.getDimensionPixelSize(R.styleable.DtRatingBar_rating_padding_right, 0);
        int bottom = a.getDimensionPixelSize(R.styleable.DtRatingBar_rating_padding_bottom, 0);
        setEnabled(a.getBoolean(R.styleable.DtRatingBar_rating_check, false));
        a.recycle();

        stars = new ImageView[sum];
        for (int i = 0; i < sum; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_rating_view, this, false);
            ImageView star = view.findViewById(R.id.iv_star);
            if (width > 0 && height > 0) {
                star.getLayoutParams().width = width;
                star.getLayoutParams().height = height;
            }
            star.setPadding(left, top, right, bottom);
            stars[i] = star;
            addView(view);
        }
        showRating();
    }

    private Drawable drawable(TypedArray a, int index, int defaultRes) {
        Drawable d = a.getDrawable(index);
        return d != null ? d : ContextCompat.getDrawable(getContext(), defaultRes);
    }

    /**
     * 文字形式的评分，如"4.5"
     */
    public void setRating(String rating) {
        this.rating = Float.parseFloat(rating);
        showRating();
    }

    public void setSupportHalf(boolean supportHalf) {
        this.supportHalf = supportHalf;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * 每颗星用各自的Drawable副本，几个ImageView不共用一个Drawable
     */
    private void showRating() {
        for (int i = 0; i < sum; i++) {
            if (rating >= i + 1) {
                stars[i].setImageDrawable(starImg.getConstantState().newDrawable());
            } else if (rating > i) {
                stars[i].setImageDrawable(halfStarImg.getConstantState().newDrawable());
            } else {
                stars[i].setImageDrawable(unStarImg.getConstantState().newDrawable());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float value = x / getWidth() * sum;
        float newRating = supportHalf ? (float) Math.ceil(value * 2) / 2 : (float) Math.ceil(value);
        if (newRating != rating) {
            rating = newRating;
            showRating();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onChange(rating, (int) Math.ceil(rating));
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onChange(float rating, int stars);
    }
}
