/*
 * Serializable bundle of the values that seat selection starts from: city, project, changCiId,
 * privilege, item, a seat process id, whether region selection is skipped, the chosen region's vid
 * and name, an order id and a first-pay flag. All fields are public and mutable. The constructor
 * copies each argument straight into its field, except for the process id.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.params;

import java.io.Serializable;

public class BBCSeatParams implements Serializable {

    private static final long serialVersionUID = 345L;

    public long cityId;
    public long projectId;
    public long changCiId;
    public String privilegeId;
    public long itemId ;
    public long seatProcessId;
    public boolean skipSelectRegion;
    public String selectedRegionVid;
    public String regionName;
    public String orderId;
    public boolean firstPayChooseSeat;

    public BBCSeatParams(long cityId,
                         long projectId,
                         long changCiId,
                         String privilegeId,
                         long itemId,
                         long seatProcessId,
                         boolean skipSelectRegion,
                         String vid,
                         String regionName,
                         String orderId,
                         boolean firstPayChooseSeat) {
        this.cityId = cityId;
        this.projectId = projectId;
        this.changCiId = changCiId;
        this.privilegeId = privilegeId;
        this.itemId = itemId;
        // a non-positive process id is replaced by the current time
        this.seatProcessId = seatProcessId <= 0 ? System.currentTimeMillis() : seatProcessId;
        this.skipSelectRegion = skipSelectRegion;
        // The constructor's vid argument is stored under selectedRegionVid.
        this.selectedRegionVid = vid;
        this.regionName = regionName;
        this.orderId = orderId;
        this.firstPayChooseSeat = firstPayChooseSeat;
    }


}
