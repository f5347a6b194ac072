package com.youku.arch.v2.core;

/**
 * The data of a page model node.
 */
public class ModelValue extends Node {

    public ModelValue() {
    }

    public ModelValue(Node node) {
        super(node);
    }
}
