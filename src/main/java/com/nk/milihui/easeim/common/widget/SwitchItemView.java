/*
 * Builds a settings row with a switch by inflating its layout into itself and applying XML
 * attributes once. The switch keeps one internal listener, installed at construction. That
 * listener forwards each change to whatever OnCheckedChangeListener is set at that moment, passing
 * this row rather than the switch.
 */
package com.nk.milihui.easeim.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nk.milihui.R;

/**
 * 开关设置项：标题、提示、开关、底部分割线，内容来自布局R.layout.demo_layout_item_switch
 */
public class SwitchItemView extends FrameLayout {

    private final TextView tvTitle;
    private final TextView tvHint;
    private final SwitchCompat switchItem;
    /**
     * Null until set; changes made while it is null are not reported later.
     */
    private OnCheckedChangeListener listener;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.demo_layout_item_switch, this);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        switchItem = findViewById(R.id.switch_item);
        // The divider is only shown or hidden from the attribute, so it needs no field.
        View viewDivider = findViewById(R.id.view_divider);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView);
        tvTitle.setText(a.getString(R.styleable.SwitchItemView_switchItemTitle));
        if (a.hasValue(R.styleable.SwitchItemView_switchItemTitleColor)) {
            tvTitle.setTextColor(a.getColor(R.styleable.SwitchItemView_switchItemTitleColor, 0));
        }
        if (a.hasValue(R.styleable.SwitchItemView_switchItemTitleSize)) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SwitchItemView_switchItemTitleSize, 0));
        }
        // Goes through setTvHint so that a missing hint attribute, read as null, hides the hint
        // view.
        setTvHint(a.getString(R.styleable.SwitchItemView_switchItemHint));
        viewDivider.setVisibility(a.getBoolean(R.styleable.SwitchItemView_switchItemShowDivider, true) ? VISIBLE : GONE);
        // Both default to true. Turning off clickable leaves the switch still able to change from
        // code.
        switchItem.setEnabled(a.getBoolean(R.styleable.SwitchItemView_switchItemCheckEnable, true));
        switchItem.setClickable(a.getBoolean(R.styleable.SwitchItemView_switchItemClickable, true));
        a.recycle();

        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires for setChecked calls from code whenever the state actually changes,
                // so callers that set the initial state after adding a listener hear it.
                if (listener != null) {
                    listener.onCheckedChanged(SwitchItemView.this, isChecked);
                }
            }
        });
    }

    public SwitchCompat getSwitch() {
        return switchItem;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvHint() {
        return tvHint;
    }

    /**
     * 提示为空时隐藏
     */
    public void setTvHint(String hint) {
        tvHint.setText(hint);
        // A hint made only of spaces is not empty, so it stays visible.
        tvHint.setVisibility(hint == null || hint.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchItemView view, boolean isChecked);
    }
}
