/*
 * Wraps a network response whose payload carries a standColor map of string pairs. getData
 * overrides the base accessor so callers receive the typed RegionColorStatus, but it goes through
 * the static IpChange hook first when one is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;

public class RegionColorStatusResult extends BaseOutDo {
    public transient static IpChange $ipChange;
    private RegionColorStatus data;

    @Override
    public RegionColorStatus getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (RegionColorStatus) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionColorStatusResult$RegionColorStatus;", new Object[]{this}) : this.data;
    }

    public static class RegionColorStatus {
        public HashMap<String, String> standColor;
    }
}
