/*
 * Response model with an errorCode and a data object carrying M and V strings; both levels print
 * their fields through toString.
 */
package cn.ixtanix.login;

import cn.ixtanix.model.AfterLoginObject;

import java.io.Serializable;

public class MValue extends AfterLoginObject {

    public int errorCode;
    public MValuess data;

    /**
     * Non-static inner class, so every MValuess instance is tied to an enclosing MValue.
     */
    public class MValuess implements Serializable {
        public String M;
        public String V;

        @Override
        public String toString() {
            return "MValuess{" +
                    "M='" + M + '\'' +
                    ", V='" + V + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MValue{" +
                "data=" + data +
                ", errorCode=" + errorCode +
                '}';
    }
}
