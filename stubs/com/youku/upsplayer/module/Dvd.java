/* Stand-in for the UPS play-info SDK's Dvd (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Dvd {
    public String head;
    public String tail;
    public AudioLang[] audiolang;
}
