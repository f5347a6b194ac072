/*
 * Plain holder for media details that CloudMultiScreen reads from the command manager.
 */
package com.youku.multiscreen;

public class CloudMediaInfo {
    public long duration;
    public String metadata;
    public String url;
    public long volume;
}
