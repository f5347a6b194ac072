/*
 * Lists the subject segments that follow the scheme in event URIs. ModuleEvent uses the module
 * entry to build its prefix.
 */
package com.youku.arch.event;

public interface Subject {
    String PAGE      = "page";
    String FUNCTION  = "function";
    String MODULE    = "module";
    String COMPONENT = "component";
    String ITEM      = "item";
    String ACTIVITY  = "activity";
    String FRAGMENT  = "fragment";
    String REFRESH   = "refresh";
    String VIEWPAGER = "viewpager";
    String BUSINESS  = "business";
}
