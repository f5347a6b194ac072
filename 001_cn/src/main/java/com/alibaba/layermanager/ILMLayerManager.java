package com.alibaba.layermanager;

/**
 * Layers of a player UI, each a container of type T, stacked in one root container.
 */
public interface ILMLayerManager<T> {
    T getRootUIContainer();

    T getLayerContainer(String layerId);

    void removeAllLayers();

    void release();
}
