/*
 * Serializable description of one chosen screening (movie, cinema, schedule, hall and purchase
 * limits), with every field held as a string.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;

public class MovieInfo implements Serializable {

    public String showid;// 电影id
    public String showname;// 电影名字
    public String cinemaid;// 影院id
    public String cinemaname;// 影院名字
    public String scheduleid;// 场次id
    public String showtime;// 场次时间
    public String hallname;// 场次影厅名称
    public String VI;// 场次VI
    /**
     * Starts as a constant source tag, so an object built without setting it still reports a
     * source; toString prints it last.
     */
    public String from = "damai";
    public String maxcanbuy;// 最大购票数量
    public String partnermaxcanbuy;// 合作Vi最大购票数量
    public String flag;

    @Override
    public String toString() {
        // Builds a one-line dump with each value wrapped in single quotes; a null field prints as
        // the text null inside the quotes.
        return "MovieInfo{" + "showid='" + showid + '\'' + ", showname='" + showname + '\'' + ", cinemaid='"
                + cinemaid + '\'' + ", cinemaname='" + cinemaname + '\'' + ", scheduleid='" + scheduleid + '\''
                + ", showtime='" + showtime + '\'' + ", hallname='" + hallname + '\'' + ", VI='" + VI + '\''
                + ", maxcanbuy='" + maxcanbuy + '\'' + ", partnermaxcanbuy='" + partnermaxcanbuy + '\'' + ", flag='"
                + flag + '\'' + ", from='" + from + '\'' + '}';
    }
}
