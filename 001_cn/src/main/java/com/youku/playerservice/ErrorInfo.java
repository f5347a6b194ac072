package com.youku.playerservice;

/**
 * A player error: its code and message.
 */
public class ErrorInfo {
    private int code;
    private String errorMsg;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
