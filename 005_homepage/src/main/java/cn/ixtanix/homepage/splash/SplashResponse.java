package cn.ixtanix.homepage.splash;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response of the splash advert request (mtop.damai.wireless.home.welcome): the adverts to show at
 * start, each with its picture, target schema and display window.
 */
public class SplashResponse extends BaseOutDo implements Serializable {

    public SplashData data;

    @Override
    public SplashData getData() {
        return data;
    }

    public static class SplashData implements Serializable {
        public List<SplashItem> items;
    }

    public static class SplashItem implements Serializable {
        public String id;
        public String pic;
        public String schema;
        public String scm;
        /** Seconds the advert stays on screen. */
        public int duration;
        public long startTime;
        public long endTime;
    }
}
