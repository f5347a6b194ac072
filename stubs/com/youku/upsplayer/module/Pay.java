/* Stand-in for the UPS play-info SDK's Pay (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Pay {
    public boolean can_play;
    public double price;
    public int duration;
}
