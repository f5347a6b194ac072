package com.youku.oneplayer;

import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.IPlayerServiceProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the services of one player context by name.
 */
public class DefaultPlayerServiceProvider implements IPlayerServiceProvider {
    private final Map<String, IPlayerService> mServices = new ConcurrentHashMap<>();

    @Override
    public IPlayerService getService(String name) {
        return mServices.get(name);
    }

    @Override
    public void setService(String name, IPlayerService service) {
        mServices.put(name, service);
    }
}
