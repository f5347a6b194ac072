package com.youku.arch.v2.core;

/**
 * The data of a module node.
 */
public class ModuleValue extends Node {

    public ModuleValue() {
    }

    public ModuleValue(Node node) {
        super(node);
    }
}
