// Stand-in for the com.xuexiang XUI library's VerifyCodeEditText (not served): a field for a numeric code of
// vcet_number digits (the layout attribute; 4 when not given), one EditText holding the digits.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class VerifyCodeEditText extends FrameLayout {
    private final EditText editText;
    private int etNumber = 4;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("vcet_number".equals(attrs.getAttributeName(i))) etNumber = attrs.getAttributeIntValue(i, etNumber);
        }
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public int getEtNumber() {
        return etNumber;
    }

    public String getInputValue() {
        return editText.getText().toString();
    }
}
