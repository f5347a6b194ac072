/*
 * Base type for search responses built on BaseOutDo, adding a failure flag, an error code and a
 * message. instance() returns an anonymous subclass whose getData() is always null.
 */
package cn.ixtanix.search.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class LiveDataResponse extends BaseOutDo implements Serializable {

    public boolean requestFail;
    public String errorCode;
    public String errorMsg;

    public static LiveDataResponse instance() {
        return new LiveDataResponse() {
            @Override
            public Object getData() {
                return null;
            }
        };
    }
}
