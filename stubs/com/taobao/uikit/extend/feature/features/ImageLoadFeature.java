// Stand-in for Taobao's uikit image load feature (com.taobao.uikit, not served): the feature an
// image view holds to load its URL; this one adds nothing to the view's own loading.
package com.taobao.uikit.extend.feature.features;

public class ImageLoadFeature {
}
