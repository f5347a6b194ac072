package cn.ixtanix.common.net.mtop.netfit;

import java.io.Serializable;

/**
 * The mtop envelope with its "data" object kept as JSON text, for callers that read data
 * themselves: {"api":"a","v":"1.0","ret":["SUCCESS::ok"],"data":{...}}.
 */
public class DMMtopBaseData implements Serializable {

    private String api;
    private String v;
    private String[] ret;
    private String data;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String[] getRet() {
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
