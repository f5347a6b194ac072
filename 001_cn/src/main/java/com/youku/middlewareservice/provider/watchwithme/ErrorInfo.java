/*
 * Holds the details of a failure: result codes, messages, a business message and the raw error
 * body. Every field is public and starts out null, and toString wraps each field in quotes, so an
 * unset field prints as 'null'.
 */
package com.youku.middlewareservice.provider.watchwithme;

public class ErrorInfo {
    public String resCode;
    public String resMsg;
    public String subResCode;
    public String subResMsg;
    public String bizErrorMsg;
    public String errorBody;

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "resCode='" + resCode + '\'' +
                ", resMsg='" + resMsg + '\'' +
                ", subResCode='" + subResCode + '\'' +
                ", subResMsg='" + subResMsg + '\'' +
                ", bizErrorMsg='" + bizErrorMsg + '\'' +
                ", errorBody='" + errorBody + '\'' +
                '}';
    }
}
