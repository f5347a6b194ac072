// Stand-in for the A/B test SDK's variation set (com.alibaba.ut.abtest.VariationSet, outside
// code): the variations of the experiments a user is in, by name; with no experiment, none.
package com.alibaba.ut.abtest;

import java.util.HashMap;
import java.util.Map;

public class VariationSet {
    private final Map<String, Variation> variations = new HashMap<>();

    public Variation getVariation(String name) {
        return variations.get(name);
    }
}
