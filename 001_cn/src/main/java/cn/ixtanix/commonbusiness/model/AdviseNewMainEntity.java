package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/**
 * One item of a channel pane: its picture, titles and where a tap leads (type and context, as
 * LocalBanner's type and value).
 */
public class AdviseNewMainEntity implements Serializable {
    public String title;
    public String subTitle;
    public String picUrl;
    public int type;
    public String context;
}
