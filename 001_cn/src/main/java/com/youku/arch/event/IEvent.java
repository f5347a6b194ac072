/*
 * Shared pieces for building event URI strings: the kubus scheme, the message-kind segments and
 * the path separator.
 */
package com.youku.arch.event;

/**
 * 事件的schema的一些公共的元素或者元素内容，请根据公共性理解
 *
 */
public interface IEvent {
    String SCHEME = "kubus";
    String NOTIFICATION = "notification";
    String REQUEST = "request";
    String ASYNC_REQUEST = "async_request";
    String RESPONSE = "response";
    String SEPARATOR = "/";
}
