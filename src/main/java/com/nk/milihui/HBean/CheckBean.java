/*
 * Pairs one object, returned as plain Object so callers must cast it, with a checked flag that
 * starts false.
 */
package com.nk.milihui.HBean;

/*
* 扩展状态的bean
 * */
public class CheckBean<T>{
    private Object T;
    private boolean checked;

    public Object getObject() {
        return T;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setObject(Object object) {
        this.T = object;
    }
}
