/*
 * Builds a HEAD request from the url, tag, params and headers that GetBuilder collects, passing
 * OtherRequest no body.
 */
package cn.ixtanix.net.okhttp.builder;

import cn.ixtanix.net.okhttp.request.OtherRequest;
import cn.ixtanix.net.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder{

    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
