// Stand-in for the A/B test SDK's variation (com.alibaba.ut.abtest.Variation, outside code): one
// experiment parameter's value, read as a boolean with a default.
package com.alibaba.ut.abtest;

public class Variation {
    private String value;

    public boolean getValueAsBoolean(boolean defaultValue) {
        return "true".equalsIgnoreCase(value) || (!"false".equalsIgnoreCase(value) && defaultValue);
    }
}
