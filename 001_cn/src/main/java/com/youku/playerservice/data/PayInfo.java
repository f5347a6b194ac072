package com.youku.playerservice.data;

import java.util.List;

/**
 * What the play-info reply says about paying for a video.
 */
public class PayInfo {
    public boolean play;
    public String oriprice;
    public String duration;
    public List<String> payType;
    public String showid;
    public String showname;
    public boolean paid;
    public String vip;
    public TrialInfo trail;

    public static class TrialInfo {
        public String type;
        public int time;
        public int episodes;
        public String trialStr;
    }
}
