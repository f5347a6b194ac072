package com.youku.network;

/**
 * The app's view of one network response.
 */
public class YKResponse {
}
