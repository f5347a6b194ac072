/*
 * Serializable model of a film list. movieList holds FilmEntity items, each with its own
 * FilmCouponEntity list, and couponEntrance carries a show flag, title and url. Each nested class
 * is Serializable too, so nested objects do not block Java serialization of the whole model.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;
import java.util.List;

public class FilmData implements Serializable{


    public List<FilmEntity> movieList;
    public FilmCouponEntrance couponEntrance;
    public static class FilmEntity implements Serializable{
        public long id;
        public String name;
        public String showTime;
        public String pic;
        public String s_pic;
        public String director;
        public String mainPerson;
        public List<FilmCouponEntity> filmCoupons;

        public String grade;
        public String rightTopData;
    }
    public static class FilmCouponEntrance  implements Serializable{
        public boolean isShow;
        public String title;
        public String url;
    }
    public static class FilmCouponEntity implements Serializable{
        public String url;
        public String ruleDes;
        public String name;
        public int type;
        public long couponId;
    }

}
