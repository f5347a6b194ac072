package com.youku.arch.v2.core;

/**
 * The data of a page (activity) node.
 */
public class ActivityValue extends Node {
}
