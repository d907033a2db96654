/*
 * Wraps a QuestionnaireGroundAnswer with a checked flag, so selection state is kept outside the
 * answer itself.
 */
package com.nk.milihui.HBean;

public class QuestionnaireGroundAnswerLocal {
    private QuestionnaireGroundAnswer answer;
    /**
     * Defaults to false, so a new wrapper starts unchecked.
     */
    private boolean checked;

    public QuestionnaireGroundAnswer getAnswer() {
        return answer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAnswer(QuestionnaireGroundAnswer answer) {
        this.answer = answer;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
