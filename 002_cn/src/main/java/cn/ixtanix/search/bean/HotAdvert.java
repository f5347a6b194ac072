/*
 * Holds the hot advert response: an os flag and one image, name and action entry.
 */
package cn.ixtanix.search.bean;

public class HotAdvert {

    public Advert data;
    public boolean os;

    public class Advert {

        public String img;
        public String name;
        public int action;
        public String actionValue;
    }
}
