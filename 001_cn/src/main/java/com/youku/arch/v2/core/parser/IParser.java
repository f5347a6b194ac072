package com.youku.arch.v2.core.parser;

/**
 * Parses a raw node into the value of an item, component, module or page.
 */
public interface IParser<RAW, ELEMENT> {
    ELEMENT parseElement(RAW raw);
}
