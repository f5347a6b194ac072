package com.youku.light;

import java.io.Serializable;

/**
 * The pre-render props of an item whose view is drawn ahead of binding (the light engine's props).
 */
public interface IPreRenderProps<I extends Serializable> extends com.alibaba.light.IPreRenderProps<I> {
}
