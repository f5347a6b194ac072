/*
 * Item-level Node that adds one field for pre-render props, preRenderDTO.
 */
package com.youku.arch.v2.core;

import com.alibaba.light.IPreRenderProps;

/**
 * 组件对应数据结构
 */

public class ItemValue extends Node {

    public ItemValue(){

    }

    public ItemValue(Node node){
        super(node);
    }

    public IPreRenderProps<ItemValue> preRenderDTO;

}
