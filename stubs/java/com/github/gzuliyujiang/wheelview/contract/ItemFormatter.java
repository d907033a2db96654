// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the text a wheel shows for an item.
package com.github.gzuliyujiang.wheelview.contract;

import androidx.annotation.NonNull;

public interface ItemFormatter {
    String formatItem(@NonNull Object item);
}
