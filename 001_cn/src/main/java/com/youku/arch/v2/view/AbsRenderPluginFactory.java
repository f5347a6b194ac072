/*
 * Factory that supplies a new AbsRenderPlugin on each getPlugin call.
 */
package com.youku.arch.v2.view;

import tb.RenderPluginFactory;
import tb.RenderPluginV2;

public class AbsRenderPluginFactory extends RenderPluginFactory {

	@Override
	public RenderPluginV2 getPlugin() {
		return new AbsRenderPlugin();
	}
}
