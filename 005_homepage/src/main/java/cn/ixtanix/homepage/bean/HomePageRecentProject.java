/*
 * Recent-projects module: a main title, a "more" text, a custom label bounded by start and end
 * dates, and a list of labels, each grouping project items under its label text.
 */
package cn.ixtanix.homepage.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageRecentProject {

    public String mainTitle;
    public CustomLabel customLabel;
    public List<Labels> labels;

    public static class Labels {

        public String label;
        public List<HomePageRecentItems> items;


        /**
         * Only this innermost type implements Serializable; the enclosing label and module classes
         * do not.
         */
        public static class HomePageRecentItems implements Serializable {

            public String alg;
            public String categoryName;
            public int position;
            public String priceLow;
            public String projectDatetime;
            public String projectId;
            public String projectName;
            public String projectPic;
            public String schema;
            public String scm;
        }
    }

    public static class CustomLabel {

        public String endDate;
        public String startDate;
        public String text;
    }

    public String moreText;
}
