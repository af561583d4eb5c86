/*
 * Token, question id and answer, set separately; the answer is kept as a plain String and never
 * read back here.
 */
package com.midanor.dtdataengine.body;

public class SetSecurityQuestion {
    private String token;
    private String questionId;
    private String answer;

    public void setToken(String token) {
        this.token = token;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
