package com.youku.arch.io;

/**
 * A response from the mtop gateway: its HTTP response code and the mapping code beside the result.
 */
public interface IMtopResponse extends IResponse {
    int getResponseCode();

    String getMappingCode();
}
