/*
 * Displays a count between a plus and a minus button and steps it by one per tap, within minValue
 * and maxValue. The constructor inflates the layout, wires both buttons to onClick, then reads the
 * XML attributes for the limits, the starting count and optional backgrounds. onClick changes the
 * count through setValue, which keeps the field and the shown text in step, and only then reports
 * the new count to the listener, if one is set.
 */
package com.nk.milihui.Rdrd_Mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nk.milihui.R;

/**
 * 数量加减控件：减号、数量、加号。数量限制在minValue和maxValue之间，
 * 每次加减后把新数量告诉OnButtonClickListener。
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {

    private final TextView mNum;
    private int value;
    private int minValue;
    private int maxValue;
    private OnButtonClickListener mOnButtonClickListener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widet_num_add_sub, this, true);
        Button btnAdd = findViewById(R.id.btn_add);
        Button btnSub = findViewById(R.id.btn_sub);
        mNum = findViewById(R.id.etxt_num);
        btnAdd.setOnClickListener(this);
        btnSub.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberAddSubView);
        minValue = a.getInt(R.styleable.NumberAddSubView_minValue, 1);
        maxValue = a.getInt(R.styleable.NumberAddSubView_maxValue, Integer.MAX_VALUE);
        // The limits are read first so that a missing value attribute starts the count at
        // minValue; with no attributes at all the count starts at 1.
        setValue(a.getInt(R.styleable.NumberAddSubView_value, minValue));
        Drawable addBg = a.getDrawable(R.styleable.NumberAddSubView_buttonAddBackgroud);
        if (addBg != null) {
            btnAdd.setBackground(addBg);
        }
        Drawable subBg = a.getDrawable(R.styleable.NumberAddSubView_buttonSubBackgroud);
        if (subBg != null) {
            btnSub.setBackground(subBg);
        }
        Drawable editBg = a.getDrawable(R.styleable.NumberAddSubView_editBackground);
        if (editBg != null) {
            mNum.setBackground(editBg);
        }
        // Hands the TypedArray back to the system, so every attribute has to be read before this
        // line.
        a.recycle();
    }

    public void setValue(int value) {
        this.value = value;
        mNum.setText(String.valueOf(value));
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not btn_add counts as minus, since only the two buttons are wired to
        // this listener. At a limit the tap does nothing and the listener is not called: with
        // maxValue 5 and value 5, a plus tap leaves 5.
        if (v.getId() == R.id.btn_add) {
            if (value < maxValue) {
                setValue(value + 1);
                if (mOnButtonClickListener != null) {
                    // value already holds the new count here, because setValue ran just before.
                    mOnButtonClickListener.onButtonAddClick(v, value);
                }
            }
        } else if (value > minValue) {
            setValue(value - 1);
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onButtonSubClick(v, value);
            }
        }
    }

    public interface OnButtonClickListener {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }
}
