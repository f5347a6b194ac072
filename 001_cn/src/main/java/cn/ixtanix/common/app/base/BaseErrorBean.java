package cn.ixtanix.common.app.base;

import java.io.Serializable;

/**
 * The error fields a server answer may carry beside its data. A non-null errorCode marks the
 * answer as a failure.
 */
public class BaseErrorBean implements Serializable {

    public String errorCode;
    public String errorMsg;
}
