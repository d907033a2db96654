/*
 * Pairs one GroundActivity with a list of CheckBean entries in one object. Both fields start null,
 * and the setters store the given references without copying them.
 */
package com.nk.milihui.HBean;

import java.util.List;

public class GroundQuestionCheckBean {
    private GroundActivity question;
    private List<CheckBean> list;

    public List<CheckBean> getList() {
        return list;
    }

    public GroundActivity getQuestion() {
        return question;
    }

    public void setList(List<CheckBean> list) {
        this.list = list;
    }

    public void setQuestion(GroundActivity question) {
        this.question = question;
    }
}
