package cn.ixtanix.message.bean;

import java.io.Serializable;

/**
 * One message of a message list (MessageList.data): its title and body, when it was created
 * (gmtCreate "yyyy-MM-dd HH:mm:ss", gmtCreateText as shown), its picture, what it opens
 * (actionType, actionValue), and for comment and follow messages the quoted text (extJson), the
 * reply title (motion) and the sender's verified badge (vTag, shown above zero).
 */
public class MessageItem implements Serializable {

    private String title;
    private String msgBody;
    private String gmtCreate;
    private String gmtCreateText;
    private String imageUrl;
    private int actionType;
    private String actionValue;
    private String extJson;
    private String motion;
    private int vTag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtCreateText() {
        return gmtCreateText;
    }

    public void setGmtCreateText(String gmtCreateText) {
        this.gmtCreateText = gmtCreateText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public String getMotion() {
        return motion;
    }

    public void setMotion(String motion) {
        this.motion = motion;
    }

    public int getvTag() {
        return vTag;
    }

    public void setvTag(int vTag) {
        this.vTag = vTag;
    }
}
