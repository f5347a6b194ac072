// Stand-in for the WeChat open SDK's Build constants (com.tencent.mm.opensdk.constants): the
// lowest API level of an installed WeChat that can pay. No WeChat is installed here.
package com.tencent.mm.opensdk.constants;

public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private Build() {
    }
}
