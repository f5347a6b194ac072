package com.youku.arch.v2.pom.feed;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

/**
 * An item of a feed.
 */
public class FeedItemValue extends ItemValue {

    public FeedItemValue() {
    }

    public FeedItemValue(Node node) {
        super(node);
    }
}
