/* Stand-in for the UPS play-info SDK's Ups (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Ups {
    public String psid;
}
