package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * An entry card of the ticket list (history performances, exchange sites...): its size in pixels,
 * picture or default drawable, titles, and entryNum, the count of entries sharing the row.
 */
public class EntranceModuleBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int cardWidth;
    public int cardHeight;
    public String picUrl;
    public int defaultId;
    public int entryNum;
    public String mainTitle;
    public String subTitle;
}
