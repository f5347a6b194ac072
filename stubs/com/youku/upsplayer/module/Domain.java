/* Stand-in for the UPS play-info SDK's Domain (com.youku.upsplayer.module): the CDN domains to switch to by network. */
package com.youku.upsplayer.module;

public class Domain {
    public String wifiDomain;
    public String cellularDomain;
}
