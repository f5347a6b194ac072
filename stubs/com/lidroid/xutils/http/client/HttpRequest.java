// Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (outside code, not served):
// its request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
