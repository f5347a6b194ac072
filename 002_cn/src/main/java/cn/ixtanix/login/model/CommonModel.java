/*
 * Generic envelope with a typed data payload, an error message and an error code.
 */
package cn.ixtanix.login.model;

public abstract class CommonModel<T> {

    public T data;

    public String error;

    public int errorCode;

}
