/*
 * Collects the constants of all eight event interfaces into one EventType class.
 */
package com.youku.arch.event;

public class ArchConstants {
    public class EventType implements ActivityEvent, BusinessEvent, ComponentEvent, FragmentEvent
                                            , ModuleEvent, RefreshEvent, ViewHolderEvent, ViewPagerEvent{

    }
}
