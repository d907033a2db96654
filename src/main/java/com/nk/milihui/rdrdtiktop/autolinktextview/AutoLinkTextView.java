/*
 * Turns every match of each added mode's regex into a colored ClickableSpan whenever text is set,
 * and forwards a tap, with the mode and the matched string, to the single listener. Matching
 * happens only inside setText, so modes must be added before the text is set; text set earlier
 * stays plain until it is set again. The highlight color is read once from highlight_textcolor and
 * is blue by default. default_textcolor is applied only when that attribute is present.
 */
package com.nk.milihui.rdrdtiktop.autolinktextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nk.milihui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 把文字里的话题(#)、提及(@)、网址标成可点击的高亮文字，点击时回调AutoLinkOnClickListener。
 * 先addAutoLinkMode再setText。
 */
public class AutoLinkTextView extends AppCompatTextView {

    /**
     * Scanned in the order added; overlapping matches of different modes each get their own span,
     * and a mode added twice spans its matches twice.
     */
    private final List<AutoLinkMode> modes = new ArrayList<>();
    private final int highlightTextColor;
    private AutoLinkOnClickListener autoLinkOnClickListener;

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLinkTextView);
        highlightTextColor = a.getColor(R.styleable.AutoLinkTextView_highlight_textcolor, Color.BLUE);
        if (a.hasValue(R.styleable.AutoLinkTextView_default_textcolor)) {
            setTextColor(a.getColor(R.styleable.AutoLinkTextView_default_textcolor, 0));
        }
        a.recycle();
        // Without this movement method, taps would never reach ClickableSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.addAll(Arrays.asList(autoLinkModes));
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener autoLinkOnClickListener) {
        this.autoLinkOnClickListener = autoLinkOnClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor calls setText before this class's fields are initialized, while
        // modes is still null; this check keeps that early call working and leaves its text plain.
        if (text == null || modes == null || modes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (final AutoLinkMode mode : modes) {
            Matcher matcher = mode.pattern.matcher(text);
            while (matcher.find()) {
                // Captured per match, so each span reports its own text: in "see #news" the span
                // covers 4 to 9 and reports "#news".
                final String matchedText = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The listener is read at tap time, so one set after setText still
                        // receives the taps.
                        if (autoLinkOnClickListener != null) {
                            autoLinkOnClickListener.onAutoLinkTextClick(mode, matchedText);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(highlightTextColor);
                        ds.setUnderlineText(false);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }

    public interface AutoLinkOnClickListener {
        void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
    }
}
