/*
 * Source-only IntDef limiting annotated ints to BIG_SORT (0) or SMALL_SORT (1); lint checks it,
 * nothing enforces it at runtime.
 */
package com.nk.milihui.Rdrd_Mall.contants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {ItemType.BIG_SORT,ItemType.SMALL_SORT})
@Retention(RetentionPolicy.SOURCE)
public @interface ItemType {
    int BIG_SORT=0;
    int SMALL_SORT = 1;
}
