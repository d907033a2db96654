/*
 * Describes one answer option belonging to a question: its ids, a type, optional image and text
 * content, a creation time and a selection count. It is a plain bean with no logic, and the String
 * and Date fields read as null until set.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class QuestionnaireGroundAnswer {
    private String answerId;
    private String questionId;
    private String answerType;
    private String answerImage;
    private String answerText;
    private Date answerCreat;
    /**
     * Because the selection count is a primitive int, it starts at 0 rather than null, so an unset
     * count cannot be told apart from zero selections.
     */
    private int answerSelectnum;

    public Date getAnswerCreat() {
        return answerCreat;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public int getAnswerSelectnum() {
        return answerSelectnum;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAnswerCreat(Date answerCreat) {
        this.answerCreat = answerCreat;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    public void setAnswerSelectnum(int answerSelectnum) {
        this.answerSelectnum = answerSelectnum;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
