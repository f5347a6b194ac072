/*
 * Request holder for a comment-list call: it carries an API name, a version, two flags that both
 * default to false, and three string parameters p, ps and id that start null. Every field has a
 * plain getter and setter, so a caller sets the parameters it needs before passing the request on.
 */
package cn.ixtanix.trade.request;

import cn.ixtanix.common.net.mtop.MtopBaseRequest;

public class ProjectCommentsRequest extends MtopBaseRequest {

    private String API_NAME = "mtop.damai.wireless.projectcommentlist";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * These three parameters stay null until their setters are called.
     */
    private String p = null;
    private String ps = null;
    private String id = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
