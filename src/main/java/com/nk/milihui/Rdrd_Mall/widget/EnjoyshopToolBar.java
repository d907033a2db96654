/*
 * A Toolbar that inflates R.layout.toolbar once in initView and adds it as a full-width child
 * holding the title, search box, right button and left icon. The constructor builds that content,
 * then applies XML attributes in order, so later ones win. setToolbarTitle shows the title and
 * hides the search box even if isShowSearchView was true, and isShowToolbarTitle=false then hides
 * the title again. setTitle and setRightButtonText also make their views visible.
 */
package com.nk.milihui.Rdrd_Mall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nk.milihui.R;

/**
 * 标题栏：左边返回图标（点击关闭所在的Activity）、居中标题或搜索框、右边按钮。
 * 内容来自布局R.layout.toolbar。
 */
public class EnjoyshopToolBar extends Toolbar {

    /**
     * The null check in initView keeps inflation to one, although both the constructor and
     * setTitle call it.
     */
    private View mView;
    private TextView mTextTitle;
    private ClearEditText mSearchView;
    private Button mRightButton;
    private ImageView mLeftIcon;

    public EnjoyshopToolBar(Context context) {
        this(context, null);
    }

    public EnjoyshopToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnjoyshopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Start and end insets are in pixels, not dp.
        setContentInsetsRelative(10, 10);
        if (attrs != null) {
            // Read only when attrs are given; bars created in code keep the layout's own
            // visibility settings.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnjoyshopToolBar, defStyleAttr, 0);
            Drawable rightIcon = a.getDrawable(R.styleable.EnjoyshopToolBar_rightButtonIcon);
            if (rightIcon != null) {
                // The button is shown only when this attribute is present.
                mRightButton.setBackground(rightIcon);
                mRightButton.setVisibility(VISIBLE);
            }
            CharSequence rightButtonText = a.getText(R.styleable.EnjoyshopToolBar_rightButtonText);
            if (rightButtonText != null) {
                setRightButtonText(rightButtonText.toString());
            }
            if (a.getBoolean(R.styleable.EnjoyshopToolBar_isShowSearchView, false)) {
                mSearchView.setVisibility(VISIBLE);
                mTextTitle.setVisibility(GONE);
            }
            if (!a.getBoolean(R.styleable.EnjoyshopToolBar_isShowLeftIcon, true)) {
                HideLeftIcon();
            }
            CharSequence title = a.getText(R.styleable.EnjoyshopToolBar_setToolbarTitle);
            if (title != null) {
                setTitle(title);
            }
            if (!a.getBoolean(R.styleable.EnjoyshopToolBar_isShowToolbarTitle, true)) {
                mTextTitle.setVisibility(GONE);
            }
            a.recycle();
        }
    }

    private void initView() {
        if (mView == null) {
            // Inflated without a root, so the layout root's own params are ignored and the ones
            // passed to addView apply.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.toolbar, null);
            mTextTitle = mView.findViewById(R.id.toolbar_title);
            mSearchView = mView.findViewById(R.id.toolbar_searchview);
            mRightButton = mView.findViewById(R.id.toolbar_rightButton);
            mLeftIcon = mView.findViewById(R.id.toolbar_leftButton);
            mLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes only when the context is an Activity itself; inside a
                    // ContextWrapper the click does nothing.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
            addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        }
    }

    /**
     * Toolbar的构造方法可能在initView之前调用setTitle，所以这里先确保视图已建好
     */
    @Override
    public void setTitle(CharSequence title) {
        initView();
        mTextTitle.setText(title);
        // Showing the title always hides the search box, so after setTitle only one of them is
        // visible.
        mTextTitle.setVisibility(VISIBLE);
        mSearchView.setVisibility(GONE);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string resource and goes through the same path as setTitle(CharSequence).
        setTitle(getContext().getText(resId));
    }

    public void setRightButtonText(String text) {
        mRightButton.setText(text);
        // Shows the button even when the text is empty.
        mRightButton.setVisibility(VISIBLE);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        // Replaces any earlier listener; the button has none until this is called.
        mRightButton.setOnClickListener(listener);
    }

    public Button getRightButton() {
        return mRightButton;
    }

    public void HideLeftIcon() {
        mLeftIcon.setVisibility(GONE);
    }
}
