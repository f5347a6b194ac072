package cn.ixtanix.ticklet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ticklet.exchangesite.list: the sites near a venue, nearest first.
 */
public class TickletExchangeSiteNearbyResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<ExchangeSiteInfo> exchangeSiteInfoList;
}
