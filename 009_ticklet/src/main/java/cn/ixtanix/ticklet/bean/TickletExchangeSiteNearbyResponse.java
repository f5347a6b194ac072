/*
 * Response body for the exchange-site request; the parsed payload lives in data, which getData
 * returns with the specific result type in place of the base type.
 */
package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class TickletExchangeSiteNearbyResponse extends BaseOutDo implements Serializable {
    private static final long serialVersionUID = 1L;
    public TickletExchangeSiteNearbyResult data;

    @Override
    public TickletExchangeSiteNearbyResult getData(){
        return data;
    }

    public void setData(TickletExchangeSiteNearbyResult data){
        this.data = data;
    }
}
