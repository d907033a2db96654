/*
 * Immutable event holding one boolean fixed at construction; there is no setter to change it.
 */
package com.nk.milihui.rdrdtiktop.bean;

public class PauseVideoEvent {
    private final boolean playOrPause;

    public PauseVideoEvent(boolean playOrPause) {
        this.playOrPause = playOrPause;
    }

    public boolean isPlayOrPause() {
        return playOrPause;
    }
}
