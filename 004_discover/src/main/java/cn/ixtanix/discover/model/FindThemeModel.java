/*
 * Response body for a themed content list: status and error fields plus data, holding a total and
 * the VerticalItem entries.
 */
package cn.ixtanix.discover.model;

import java.io.Serializable;
import java.util.List;

public class FindThemeModel implements Serializable {

    public class SubFindThemeModel {
        public int total;
        public List<DiscoveryItem.VerticalItem> verticalItems;
    }


    public boolean os;
    public String error;
    public int usercode;
    public int us;
    public int errorCode;

    public SubFindThemeModel data;

}
