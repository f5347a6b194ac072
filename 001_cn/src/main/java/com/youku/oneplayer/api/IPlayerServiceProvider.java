package com.youku.oneplayer.api;

public interface IPlayerServiceProvider {
    IPlayerService getService(String name);

    void setService(String name, IPlayerService service);
}
