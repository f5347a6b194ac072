/*
 * Declares the item value type, a FeedItemValue with a no-argument constructor and a Node
 * constructor.
 */
package com.youku.gaiax.container.arch.item;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class GaiaXItemValue extends FeedItemValue {

    public GaiaXItemValue() {
        super();
    }

    public GaiaXItemValue(Node node) {
        super(node);
    }

}
