/*
 * Response extending AfterLoginObject and Serializable that adds an integer state and a message.
 */
package cn.ixtanix.trade.model;

import cn.ixtanix.model.AfterLoginObject;

import java.io.Serializable;

/**
 * 获取验票码的码
 *
 */
public class ProjectVercode extends AfterLoginObject implements Serializable{
    public int state;
    public String message;
}
