package com.youku.network;

/**
 * One network request of the app, before a transport takes it.
 */
public class YKRequest {
}
