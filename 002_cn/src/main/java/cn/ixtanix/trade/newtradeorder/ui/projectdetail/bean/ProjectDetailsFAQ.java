package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * One asked question about a project (extend info "askQuestions").
 */
public class ProjectDetailsFAQ implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
