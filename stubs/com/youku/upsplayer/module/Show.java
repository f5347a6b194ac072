/* Stand-in for the UPS play-info SDK's Show (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Show {
    public String[] showkind;
    public String title;
    public String show_thumburl;
    public String show_thumburl_big_jpg;
    public String show_vthumburl_big_jpg;
    public int stage;
    public boolean exclusive;
    public String copyright;
    public String encodeid;
    public boolean video_pay;
}
