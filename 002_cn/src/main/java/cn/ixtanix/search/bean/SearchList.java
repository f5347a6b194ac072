/*
 * Holds one search result page: the total, matching artists and matching projects, with Artist
 * holding id, name, picture and project count.
 */
package cn.ixtanix.search.bean;

import java.util.List;

public class SearchList {


    public int total;

    public List<cn.ixtanix.search.bean.SearchList.Artist> artistsHit;

    public List<SearchListItem> proj_list;

    public static class Artist {

        public int projSum;

        public String ArtistID;

        public String pic;

        public String ArtistName;

    }
}
