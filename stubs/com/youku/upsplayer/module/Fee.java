/* Stand-in for the UPS play-info SDK's Fee (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Fee {
    public String[] paid_type;
}
