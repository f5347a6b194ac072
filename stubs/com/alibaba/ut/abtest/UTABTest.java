// Stand-in for the A/B test SDK's entry (com.alibaba.ut.abtest.UTABTest, outside code): no
// experiment server can be reached here, so activating a component's experiments finds none and
// answers an empty variation set.
package com.alibaba.ut.abtest;

public class UTABTest {
    public static VariationSet activate(String component, String module) {
        return new VariationSet();
    }
}
