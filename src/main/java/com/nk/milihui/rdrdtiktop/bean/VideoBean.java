/*
 * Holds only a nested UserBean; nickName has no setter, so it stays null unless filled
 * reflectively, while setFocused flips the focus flag.
 */
package com.nk.milihui.rdrdtiktop.bean;

public class VideoBean {

    /**
     * 视频作者/粉丝：昵称和是否已关注
     */
    public static class UserBean {
        private String nickName;
        private boolean isFocused;

        public String getNickName() {
            return nickName;
        }

        public boolean isFocused() {
            return isFocused;
        }

        public void setFocused(boolean focused) {
            isFocused = focused;
        }
    }
}
