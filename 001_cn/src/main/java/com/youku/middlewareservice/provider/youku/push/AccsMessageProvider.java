/*
 * Declares one call, applyUpload, that takes a single string argument.
 */
package com.youku.middlewareservice.provider.youku.push;

public interface AccsMessageProvider {
    void applyUpload(String str);
}
