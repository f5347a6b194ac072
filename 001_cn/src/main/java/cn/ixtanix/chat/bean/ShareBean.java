/*
 * Carries a share payload as public fields: all are strings except projectId, which is a long
 * defaulting to 0.
 */
package cn.ixtanix.chat.bean;

public class ShareBean {
    public String cityName;
    public String imageModeUrl;
    public String imageurl;
    public String message;
    public String operaId;
    public String price;
    public String producturl;
    public long projectId;
    public String shareType;
    public String showDate;
    public String title;
    public String venueName;
}
