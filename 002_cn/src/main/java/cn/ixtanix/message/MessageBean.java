/*
 * Holds one message row from the server as shown by MessageAdapter. index identifies it for
 * deletion, actionType picks the tap target, contextValue carries that target's argument, and
 * toString lists all seven fields for logging.
 */
package cn.ixtanix.message;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public int index;
    public String title;
    public String content;
    public int actionType;
    public String contextValue;
    public String datetime;
    public String cover;
    @Override
    public String toString() {
        return "MsgBean{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", actionType=" + actionType +
                ", contextValue='" + contextValue + '\'' +
                ", datetime='" + datetime + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
