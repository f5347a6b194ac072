/* Stand-in for the UPS play-info SDK's Trial (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Trial {
    public int look_ten_type;
    public String type;
    public String time;
    public String episodes;
    public String trial_str;
}
