/* Stand-in for the UPS play-info SDK's FirstSlice (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class FirstSlice {
    public String firstSlice;
    public String openingSlice;
}
