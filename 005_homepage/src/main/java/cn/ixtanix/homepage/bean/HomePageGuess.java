/*
 * Guess-you-like payload: a main title plus a list of recommended projects, each with its name,
 * picture, venue, city, lowest price, show time, status, market tags and link schema.
 */
package cn.ixtanix.homepage.bean;

import java.util.List;

public class HomePageGuess {

    public List<HomePageGuessItem> data;
    public String mainTitle;

    public static class HomePageGuessItem {

        public String alg;
        public String atmospheric_pic;
        public String categoryName;
        public String city_name;
        public String distance;
        public boolean is_atmospheric;
        public String isSelectSeat;
        /**
         * Market tags arrive as a list of plain strings.
         */
        public List<String> market;
        public String priceLow;
        public String projectDatetime;
        public String project_pic;
        public String project_id;
        public String project_name;
        public String schema;
        public String scm;
        public String showStatus;
        public String tips;
        public String venuesName;
    }
}
