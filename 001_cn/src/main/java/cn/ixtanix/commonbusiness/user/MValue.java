/*
 * Holds a response's error code and a nested data object with two string fields, both printed by
 * the toString methods.
 */
package cn.ixtanix.commonbusiness.user;

import cn.ixtanix.model.AfterLoginObject;

import java.io.Serializable;

public class MValue extends AfterLoginObject {

    public int errorCode;
    public MValuess data;

    @Override
    public String toString() {
        return "MValue{" +
                "data=" + data +
                ", errorCode=" + errorCode +
                '}';
    }


    /**
     * This is a non-static inner class, so every instance is tied to an enclosing MValue instance.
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
}
