/*
 * Holds a label and a more string, both set once in the constructor. Since the fields are final
 * and Strings are immutable, a Label never changes after construction.
 */
package com.nk.milihui.HBean;

public class Label {
    private final String label;
    private final String more;

    public Label(String label, String more) {
        this.label = label;
        this.more = more;
    }

    public String getLabel() {
        return label;
    }

    public String getMore() {
        return more;
    }
}
