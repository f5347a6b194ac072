/* Stand-in for the UPS play-info SDK's VideoInfo (com.youku.upsplayer.module): one play-info reply, as the player service reads it. */
package com.youku.upsplayer.module;

public class VideoInfo {
    private AfterVideoInfo afterVideoStream;
    public Controller controller;
    public Dvd dvd;
    public PlayError error;
    public Fee fee;
    public FirstSlice[] firstSlice;
    public Master[] master;
    public Pay pay;
    public Show show;
    public Stream[] stream;
    public Subtitle[] subtitles;
    public Trial trial;
    public Ups ups;
    public User user;
    public Video video;
    public Domain domain;

    public AfterVideoInfo getAfterVideoStream() { return afterVideoStream; }
    public void setAfterVideoStream(AfterVideoInfo afterVideoStream) { this.afterVideoStream = afterVideoStream; }
    public Controller getController() { return controller; }
    public Dvd getDvd() { return dvd; }
    public PlayError getError() { return error; }
    public Fee getFee() { return fee; }
    public FirstSlice[] getFirstSlice() { return firstSlice; }
    public Master[] getMaster() { return master; }
    public Pay getPay() { return pay; }
    public Show getShow() { return show; }
    public Stream[] getStream() { return stream; }
    public Subtitle[] getSubtitles() { return subtitles; }
    public Trial getTrial() { return trial; }
    public Ups getUps() { return ups; }
    public User getUser() { return user; }
    public Video getVideo() { return video; }
    public Domain getDomain() { return domain; }
}
