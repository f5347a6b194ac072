/* Stand-in for the UPS play-info SDK's User (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class User {
    public boolean vip;
}
