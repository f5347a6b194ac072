package cn.ixtanix.commonbusiness.model;

/**
 * A tapped banner, headline or pane as PageManager opens it: the kind of page (type, as in
 * PageManager.bannerJump) and what it opens (value: an id, a URL or a name).
 */
public class LocalBanner {
    public int type;
    public String value;
}
