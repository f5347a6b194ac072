package com.ralberel.model;

/**
 * The wallet SDK's answer to its host (logout, close, unread count): a code ("10000" success,
 * "20000" failure), a message and a result.
 */
public class ResultCodeModel {
    private String code;
    private String message;
    private String result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
