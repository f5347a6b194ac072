package cn.ixtanix.common.net.mtop;

import java.io.Serializable;

/**
 * The envelope fields of an mtop answer: api, version and the ret list ("CODE::message").
 */
public class MtopBaseResultBean implements Serializable {

    private String api;
    private String v;
    private String[] ret;

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String[] getRet() {
        return ret;
    }
}
