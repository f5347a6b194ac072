package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The delivery ways handed to the delivery way chooser: all of them, and the current one's type
 * and refresh flag.
 */
public class DmDeliveryWayList implements Serializable {
    public String currentType;
    public boolean isCurrentRefresh;
    public List<DmDeliveryWayBean> dmDeliveryWayBeans;
}
