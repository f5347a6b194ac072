/*
 * Model of one film's details. movieInfo holds a FilmInfoEntity whose fields are all strings apart
 * from a FilmCoupons list. Only the nested classes implement Serializable, so FilmInfoEntity can
 * be serialized on its own while FilmDataInfo cannot.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;
import java.util.List;

public class FilmDataInfo {
    public FilmInfoEntity movieInfo;

    public static class FilmInfoEntity  implements Serializable{
        public String film_id;
        public String area;
        public String pic;
        public String name;
        public String director;
        public String sort;
        public String showTime;
        public String duration;
        public String mainPerson;
        public String desc;
        public String pageView;
        public List<FilmCoupons> filmCoupons;
    }

    public static class FilmCoupons implements Serializable{

        public String ruleDes;
        public String url;
        public String name;
        public int type;
        public long couponId;
    }

}
