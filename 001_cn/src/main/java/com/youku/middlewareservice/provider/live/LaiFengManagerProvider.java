/*
 * Contract for entering a home page, either by alias and uid or by bid, or for entering a room.
 */
package com.youku.middlewareservice.provider.live;

public interface LaiFengManagerProvider {
    public void enterLaifengHomePageNavi(String entranceAlias, String uid);
    public void enterLaifengHomePage(String bid);
    public void enterLaifengRoom(String bid, String screenid, int jumpModel);
}
