/*
 * Builds a settings row by inflating its layout into itself and styling the parts from XML
 * attributes once, in the constructor. Callers change the text or the arrow later through the
 * getters; the avatar and divider are reachable only through attributes.
 */
package com.nk.milihui.easeim.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nk.milihui.R;

/**
 * 设置项：可选头像、标题、内容、右箭头、底部分割线，内容来自布局R.layout.demo_layout_item_arrow
 */
public class ArrowItemView extends FrameLayout {

    private final ImageView avatar;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final ImageView ivArrow;
    private final View viewDivider;

    public ArrowItemView(Context context) {
        this(context, null);
    }

    public ArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.demo_layout_item_arrow, this);
        avatar = findViewById(R.id.avatar);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ivArrow = findViewById(R.id.iv_arrow);
        viewDivider = findViewById(R.id.view_divider);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowItemView);
        tvTitle.setText(a.getString(R.styleable.ArrowItemView_arrowItemTitle));
        // Color and size are applied only when the attribute is set, so otherwise the layout's own
        // values stay; the 0 fallbacks are never used.
        if (a.hasValue(R.styleable.ArrowItemView_arrowItemTitleColor)) {
            tvTitle.setTextColor(a.getColor(R.styleable.ArrowItemView_arrowItemTitleColor, 0));
        }
        if (a.hasValue(R.styleable.ArrowItemView_arrowItemTitleSize)) {
            // getDimension already converts to pixels, e.g. 16sp at a scaled density of 2 gives
            // 32, so the size is set in px to avoid scaling it twice.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ArrowItemView_arrowItemTitleSize, 0));
        }
        tvContent.setText(a.getString(R.styleable.ArrowItemView_arrowItemContent));
        if (a.hasValue(R.styleable.ArrowItemView_arrowItemContentColor)) {
            tvContent.setTextColor(a.getColor(R.styleable.ArrowItemView_arrowItemContentColor, 0));
        }
        if (a.hasValue(R.styleable.ArrowItemView_arrowItemContentSize)) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ArrowItemView_arrowItemContentSize, 0));
        }
        // The arrow and divider show unless turned off; the avatar stays hidden unless
        // arrowItemShowAvatar is true.
        ivArrow.setVisibility(a.getBoolean(R.styleable.ArrowItemView_arrowItemShowArrow, true) ? VISIBLE : GONE);
        viewDivider.setVisibility(a.getBoolean(R.styleable.ArrowItemView_arrowItemShowDivider, true) ? VISIBLE : GONE);
        avatar.setVisibility(a.getBoolean(R.styleable.ArrowItemView_arrowItemShowAvatar, false) ? VISIBLE : GONE);
        Drawable src = a.getDrawable(R.styleable.ArrowItemView_arrowItemAvatarSrc);
        if (src != null) {
            avatar.setImageDrawable(src);
        }
        ViewGroup.LayoutParams lp = avatar.getLayoutParams();
        // The current layout params are the defaults, so an unset width or height keeps the size
        // the layout gave the avatar.
        lp.width = a.getDimensionPixelSize(R.styleable.ArrowItemView_arrowItemAvatarWidth, lp.width);
        lp.height = a.getDimensionPixelSize(R.styleable.ArrowItemView_arrowItemAvatarHeight, lp.height);
        avatar.setLayoutParams(lp);
        // Recycled last, because the TypedArray must not be read after this.
        a.recycle();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }
}
