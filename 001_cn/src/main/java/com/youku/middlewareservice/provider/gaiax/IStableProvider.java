/*
 * Declares checks for whether a component's template exists in memory, in assets or remotely, plus
 * synchronous and asynchronous remote template requests.
 */
package com.youku.middlewareservice.provider.gaiax;

public interface IStableProvider {

    boolean templateExistWithMemory(String componentName,String templateID);
    boolean templateExistWithAssets(String componentName,String templateID);
    boolean templateExistWithRemote(String componentName,String templateID);
    void requestRemoteTemplatesWithAsync(String componentName);
    void requestRemoteTemplatesWithSync(String componentName);
}
