// Stand-in for the IM push SDK's HTTP method (com.alibaba.tcms.request, outside code).
package com.alibaba.tcms.request;

public enum HttpMethod {
    GET, POST
}
