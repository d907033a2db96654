/*
 * The fields have only getters, so nothing in this class sets them.
 */
package com.nk.milihui.HBean;

/**
 * 常见问题：标题和回答
 */
public class CommonQuestion {
    private String titleName;
    private String answerContent;

    public String getTitleName() {
        return titleName;
    }

    public String getAnswerContent() {
        return answerContent;
    }
}
