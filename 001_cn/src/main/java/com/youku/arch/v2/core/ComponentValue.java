package com.youku.arch.v2.core;

/**
 * The data of a component node.
 */
public class ComponentValue extends Node {

    public ComponentValue() {
    }

    public ComponentValue(Node node) {
        super(node);
    }
}
