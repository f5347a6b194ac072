package com.yunos.tvhelper.youku.dlna.biz.proj;

/** The main part of a projection, once the device is ready: starts the request and then follows and drives the TV's player. */
interface ProjTrunkBiz {
    void start();

    void stop();

    void play();

    void pause();

    void seek(int prog);

    void setVolume(int v);

    void onProjReqComplete();

    void onProjSucc();

    void closeObj();
}
