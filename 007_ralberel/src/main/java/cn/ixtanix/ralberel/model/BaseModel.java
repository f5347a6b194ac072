package cn.ixtanix.ralberel.model;

import java.io.Serializable;

/**
 * The wallet server's reply envelope: code "0" is success; status, msg, time (server millis),
 * token and use_desc come with some replies.
 */
public class BaseModel implements Serializable {
    String code;
    String msg;
    String status;
    String time;
    String token;
    String use_desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUse_desc() {
        return use_desc;
    }

    public void setUse_desc(String use_desc) {
        this.use_desc = use_desc;
    }
}
