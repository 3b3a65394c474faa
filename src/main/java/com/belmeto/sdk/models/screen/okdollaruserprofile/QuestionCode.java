/*
 * Serializable pair of Strings, a question code and its answer, each with a getter and a setter.
 */
package com.belmeto.sdk.models.screen.okdollaruserprofile;

import java.io.Serializable;

public class QuestionCode implements Serializable {

    private static final long serialVersionUID = 0L;
    /**
     * The field shares the class's name; the setter's lowercase parameter lets the bare name refer
     * to the field, and both values are stored as given.
     */
    private String QuestionCode;
    private String SecurityAnswer;

    public String getQuestionCode() {
        return QuestionCode;
    }

    public void setQuestionCode(String questionCode) {
        QuestionCode = questionCode;
    }

    public String getSecurityAnswer() {
        return SecurityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        SecurityAnswer = securityAnswer;
    }
}
