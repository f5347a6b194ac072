package com.ralberel.base;

import com.ralberel.model.NipLoginModel;

/**
 * The older wallet's reply envelope: the wallet envelope (code, msg, time, token, use_desc) with
 * the payload as JSON text in data, the user it is for, and the login that asked for it.
 */
public class BaseModel extends cn.ixtanix.ralberel.model.BaseModel {
    private String data;
    private String user;
    private NipLoginModel model;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public NipLoginModel getModel() {
        return model;
    }

    public void setModel(NipLoginModel model) {
        this.model = model;
    }
}
