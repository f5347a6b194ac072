/*
 * Composes module notification URIs from the IEvent scheme and the module entry in Subject.
 * PRE_MODULE is the shared prefix.
 */
package com.youku.arch.event;

public interface ModuleEvent extends IEvent {
    // kubus://module/notification/tabChanged
    String PRE_MODULE = SCHEME + "://" + Subject.MODULE + "/";
    String ON_MODULE_TAB_CHANGED = PRE_MODULE + NOTIFICATION + "/tabChanged";
}
