// Stand-in for the PopLayer popup SDK (outside code, not served): the popup engine. It keeps the
// view types the app registers for popups; it downloads no popup configs and shows no popups.
package com.alibaba.poplayer;

import java.util.ArrayList;
import java.util.List;

public class PopLayer {
    private final List<Class<?>> viewTypes = new ArrayList<>();

    public void registerViewType(Class<?> viewType) {
        if (!viewTypes.contains(viewType)) {
            viewTypes.add(viewType);
        }
    }
}
