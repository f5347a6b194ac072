package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

/**
 * The districts of a city that the new trade order's address editor offers.
 */
public class OrderAddAddress {
    public List<RegionAddAddress> regionList;

    public List<RegionAddAddress> getRegionList() {
        return regionList;
    }

    /** One district; the spinner shows its name. */
    public static class RegionAddAddress {
        public String districtName;
        public int districtId;
        public String countyName;
        public int countyId;

        public String getDistrictName() {
            return districtName;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getCountyName() {
            return countyName;
        }

        public int getCountyId() {
            return countyId;
        }

        @Override
        public String toString() {
            return districtName;
        }
    }
}
