/*
 * Serializable list of shows a user has seen; each UserTrip holds the date, venue name, show name
 * and city name as strings.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

//用户看过的演出
public class UserTripData implements Serializable {

    public List<UserTrip> list;

    public static class UserTrip implements Serializable {
        public String date;//日期
        public String venueName; //场馆名字
        public String projName;//演出名字
        public String cityName;//城市名字

    }

}
