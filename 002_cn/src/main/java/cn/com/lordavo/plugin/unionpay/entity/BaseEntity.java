/*
 * Supplies the shared envelope that most entity classes in this package extend: application and
 * version markers, a response code and description, free-form misc and extension text, and the
 * terminal's model, operating system and physical number. Every field is a private String behind a
 * plain public getter and setter, so subclasses reach them only through these methods. Fields
 * start as null and stay null until a setter runs, and nothing checks their format or length.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 /**
  * The class does not implement Serializable. When a Serializable subclass is written with Java
  * serialization, these inherited fields are not written, and they come back null after the
  * implicit no-argument constructor runs on reading.
  */
 public class BaseEntity {


    private String application;
    private String misc;
    private String msgExt;
    private String pluginVersion;
    private String respCode;
    private String respDesc;
    private String terminalModel;
    private String terminalOs;
    private String terminalPhysicalNo;
    private String version;

    public String getApplication() {
        return this.application;
    }

    public String getMisc() {
        return this.misc;
    }

    public String getMsgExt() {
        return this.msgExt;
    }

    public String getPluginVersion() {
        return this.pluginVersion;
    }

    public String getRespCode() {
        return this.respCode;
    }

    public String getRespDesc() {
        return this.respDesc;
    }

    public String getTerminalModel() {
        return this.terminalModel;
    }

    public String getTerminalOs() {
        return this.terminalOs;
    }

    public String getTerminalPhysicalNo() {
        return this.terminalPhysicalNo;
    }

    public String getVersion() {
        return this.version;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public void setMsgExt(String msgExt) {
        this.msgExt = msgExt;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }

    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    public void setTerminalPhysicalNo(String terminalPhysicalNo) {
        this.terminalPhysicalNo = terminalPhysicalNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
