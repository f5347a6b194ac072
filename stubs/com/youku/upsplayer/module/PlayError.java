/* Stand-in for the UPS play-info SDK's PlayError (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class PlayError {
    public int code;
    public String note;
}
