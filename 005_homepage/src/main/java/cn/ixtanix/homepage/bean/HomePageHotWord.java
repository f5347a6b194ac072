/*
 * Shapes that HotWordComponent parses: the search tip keyword, and hot words with position, url
 * and action.
 */
package cn.ixtanix.homepage.bean;

public class HomePageHotWord {

    public static class SearchTip {

        public String keyword;
    }

    public static class HotWords {

        public String alg;
        public String keyword;
        public int   position;
        public String url;
        public int action;
    }
}
