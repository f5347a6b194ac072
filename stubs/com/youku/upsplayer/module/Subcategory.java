/* Stand-in for the UPS play-info SDK's Subcategory (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Subcategory {
    public String id;
}
