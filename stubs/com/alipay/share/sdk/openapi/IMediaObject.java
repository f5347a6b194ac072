// Stand-in for the Alipay share SDK's media object type (com.alipay.share.sdk.openapi).
package com.alipay.share.sdk.openapi;

public interface IMediaObject {
}
