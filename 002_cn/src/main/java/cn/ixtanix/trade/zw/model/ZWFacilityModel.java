package cn.ixtanix.trade.zw.model;

import java.util.List;

/**
 * A venue of the ZW seat system as its facility file describes it: the root's attributes, the
 * prices, the package tickets with their prices, the floors and the areas.
 */
public class ZWFacilityModel {
    public String rs;
    public String fbg;
    public String snb;
    public String vn;
    public String pfid;
    public List<ZWPrices> mPricesList;
    public List<Tp> mTpList;
    public List<Floors> mFlooorsList;
    public List<Areas> mAreasList;

    /** A price (ch) or, inside a package ticket, one of its prices with a count (p). */
    public static class ZWPrices {
        public String id;
        public String c;
        public String nm;
        public float p;
        public int num;
    }

    /** A package ticket. */
    public static class Tp {
        public String id;
        public String nm;
        public float p;
        public int num;
        public int pots;
        public int olsl;
        public String pgid;
        public List<ZWPrices> mTpPricesList;
    }

    public static class Floors {
        public String n;
    }

    public static class Areas {
        public String id;
        public String bid;
        public String zb;
        public String nm;
        public String gs;
    }
}
