/*
 * Boolean switches for layout and image behaviour, answered by an implementation that the same
 * package's proxy loads.
 */
package com.youku.middlewareservice.provider.youku_resource;

public interface AppPerfABUtilsProvider {
	
	public boolean isInSimpleLayoutPageBlackList(String currentPageName);
	
	public boolean isOpenSimpleLayout();
	
	public boolean isInSimpleLayoutBlackList(int oldValue);
	
	public boolean isUseDoubleFeedVisualOpti();
	
	public boolean isForbidGifImg();
}
