// Stand-in for the cc.ibooker ZViewPager library (not served): makes and fills the view of one page.
package cc.ibooker.zviewpagerlib;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
