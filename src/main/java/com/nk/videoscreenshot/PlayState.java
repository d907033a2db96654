/*
 * Four player states; ordinal() follows declaration order, with STAND_TO_PREPARE first.
 */
package com.nk.videoscreenshot;

public enum PlayState {
   STAND_TO_PREPARE,
   PREPARE,
   PLAY,
   PAUSE
}
