/*
 * Abstract base for parsers that turn raw data into component elements, adding a shared Render
 * lookup.
 */
package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;

import java.util.List;

/**
 * 解析Node生成Component
 */
public abstract class ComponentParser<RAW, ELEMENT> implements IParser<RAW, ELEMENT> {

	/**
	 * 解析config
	 */
	public Render parseConfig(Node config){
        // Only the first Render is used; a null or empty list yields null.
        List<Render> renderList = config.getRender();
        if(renderList != null && renderList.size() > 0){
            return renderList.get(0);
        }
        return null;
    }
}
