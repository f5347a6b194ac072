// Stand-in for Taobao's uikit round-corner feature (com.taobao.uikit, not served): keeps the corner
// radius an image view's picture is drawn with.
package com.taobao.uikit.feature.features;

public class RoundFeature {

    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
