/*
 * Builds maps from each region's vid to a "#"-prefixed color string for drawing SVG seat regions,
 * and prunes the per-region color lists in a RegionColorListResult before they are used. The two
 * filter methods drop color entries whose priceId has no matching SeatPrice or whose price is not
 * enabled, copy priceValue onto the rest, sort each list and flag its first entry maxPrice. Within
 * this class maxPrice is set only by those filters, so buildRegionColorData colors a region only
 * when a filter has run first or the flag arrived already set. Building also writes region.state
 * on each Region as a side effect. When no color data is given, colors come from each Region's own
 * color field instead.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata;

import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPriceInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.utils.SetUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SVGRegion extends BaseRegion{

    /**
     * Returns null, not an empty map, when regionData, its ri or its regionList is null.
     */
    public HashMap<String, String> getRegionColorData(RegionData regionData, RegionColorListResult regionColorData){
        return buildRegionColorData(regionData,regionColorData);
    }

    /**
     * 使用color接口数据
     * @param regionData
     * @param regionColorData
     * @return
     */
    private HashMap<String, String> buildRegionColorData(final RegionData regionData, RegionColorListResult regionColorData) {
        HashMap<String, String> regionColorList = null;

        if(regionData != null && regionData.ri != null && regionData.ri.regionList != null)
        {
            //解析RegionColorList接口数据
            if(regionColorData != null && regionColorData.getData() != null)
            {
                regionColorList = new HashMap<>();
                for(Region region:regionData.ri.regionList)
                {
                    //null数据，默认没有票
                    if(regionColorData.getData().standColor == null)
                    {
                        regionColorList.put(region.vid, "#E9E9E9");
                        region.state = 0;
                        continue;
                    }

                    //获取标签对应的最高价格
                    ArrayList<RegionColorListResult.RegionColorList.RegionColor> regionColorList1 = regionColorData.getData().standColor.get(""+region.id);
                    if(regionColorList1 == null || regionColorList1.isEmpty()){
                        regionColorList.put(region.vid, "#E9E9E9");
                        region.state = 0;
                    }else{
                        // State becomes 1 for any non-empty list, but a color is put only for an
                        // entry flagged maxPrice, so a list with no flagged entry leaves the
                        // region at state 1 with no map entry.
                        region.state = 1;
                        //解析出最高价格标签颜色
                        for(int i = 0; i < regionColorList1.size(); i++)
                        {
                            RegionColorListResult.RegionColorList.RegionColor regionColor1 = regionColorList1.get(i);
                            // If several entries are flagged, put overwrites, so the last flagged
                            // entry in list order wins.
                            if(regionColor1.maxPrice){
                                //#0df03b
                                String regionColor = regionColor1.color;
                                // A stored value such as "0df03b" becomes "#0df03b"; values that
                                // already start with "#" are kept as they are.
                                if(!regionColor.startsWith("#")){
                                    regionColor = "#" + regionColor;
                                }
                                regionColorList.put(region.vid, regionColor);
                            }
                        }

                    }
                }
            }else{
                //解析region的区域颜色数据
                regionColorList = buildRegionColorData(regionData);
            }
        }

        return regionColorList;
    }


    /**
     * Unlike getRegionColorData, this picks the color of the first entry whose priceId equals any
     * priceId in payInfo.priceInfoList. It returns null when payInfo is null or its list is null
     * or empty, even if region data is present.
     */
    public HashMap<String, String> buildRegionColorDataWithPayInfo(final RegionData regionData, RegionColorListResult regionColorData, OrderFirstPayChooseSeat payInfo) {
        HashMap<String, String> regionColorList = null;

        if(regionData != null && regionData.ri != null && regionData.ri.regionList != null && payInfo != null && payInfo.priceInfoList != null && !payInfo.priceInfoList.isEmpty() )
        {
            //解析RegionColorList接口数据
            if(regionColorData != null && regionColorData.getData() != null)
            {
                regionColorList = new HashMap<>();
                for(Region region:regionData.ri.regionList)
                {
                    //null数据，默认没有票
                    if(regionColorData.getData().standColor == null)
                    {
                        regionColorList.put(region.vid, "#E9E9E9");
                        region.state = 0;
                        continue;
                    }

                    //获取标签对应的最高价格
                    ArrayList<RegionColorListResult.RegionColorList.RegionColor> regionColorList1 = regionColorData.getData().standColor.get(""+region.id);
                    // A region with no entries or an empty list is shown grey with state 0, as in
                    // the maxPrice path.
                    if(regionColorList1 == null || regionColorList1.isEmpty()){
                        regionColorList.put(region.vid, "#E9E9E9");
                        region.state = 0;
                    }else{
                        //解析出第一个订单fragment价格标签颜色
                        boolean findColorOrderPrice = false;
                        //判断regioncolorvo的优惠id与context的优惠id是一致
                        for(int i = 0; i < regionColorList1.size() ; i++)
                        {
                            RegionColorListResult.RegionColorList.RegionColor regionColor1 = regionColorList1.get(i);
                            // Entries with an empty priceId are skipped and can never match.
                            if(!TextUtils.isEmpty(regionColor1.priceId))
                            {
                                for(OrderDetailPriceInfo priceInfo : payInfo.priceInfoList)
                                {
                                    if(regionColor1.priceId.equals(priceInfo.priceId))
                                    {
                                        String regionColor = regionColor1.color;
                                        if(!regionColor.startsWith("#"))
                                        {
                                            regionColor = "#" + regionColor;
                                        }
                                        regionColorList.put(region.vid, regionColor);
                                        region.state = 1;
                                        findColorOrderPrice = true;
                                        // The outer loop walks the color list, so list order
                                        // decides the match: with entries [A(p1), B(p2)] and
                                        // payInfo listing p2 before p1, A is chosen. A region
                                        // whose entries match nothing gets no color, and its
                                        // previous state is left unchanged.
                                        break;
                                    }
                                }
                            }

                            if(findColorOrderPrice){
                                break;
                            }
                        }
                    }
                }
            }else{
                //解析region的区域颜色数据
                regionColorList = buildRegionColorData(regionData);
            }
        }

        return regionColorList;
    }

    /**
     * 使用region.color字段
     * @param regionData
     * @return
     */
    private HashMap<String, String> buildRegionColorData(RegionData regionData) {
        // Fallback path. State 0 gives grey; any other state puts region.color exactly as stored,
        // without adding a "#" prefix.
        HashMap<String, String> regionColorList = new HashMap<String, String>();
        for(Region region:regionData.ri.regionList)
        {
            if(region.state == 0)
            {
                regionColorList.put(region.vid, "#E9E9E9");
            }else{
                regionColorList.put(""+region.vid, region.color);
            }
        }
        return regionColorList;
    }
    /**
     * 过滤SVG区域价格信息，与演出详情的region比较，有区别的把区域id删除掉
     * @param regionData
     * @param regionColorListData
     */
    public void fliterRegionColorWithPrivilegeInfo(RegionData regionData, RegionColorListResult regionColorListData) {
        // Any missing input leaves standColor untouched.
        if(regionData == null || regionData.regionPriceMap == null || regionData.regionPriceMap.isEmpty()
                || regionColorListData == null || regionColorListData.getData() == null || regionColorListData.getData().standColor == null){
            return ;
        }
        // Edits standColor in place. Removals go through the iterators, so the lists and the map
        // can shrink while they are being walked.
        Set<Map.Entry<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>>> regionColorMapEntrySet = regionColorListData.getData().standColor.entrySet();
        Iterator<Map.Entry<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>>> regionColorMapEntryIterator = regionColorMapEntrySet.iterator();
        //比较器
        RegionColorListResult.RegionColorList.RegionColor.RegionColorCompartor regionColorCompartor = new RegionColorListResult.RegionColorList.RegionColor.RegionColorCompartor();
        while (regionColorMapEntryIterator.hasNext())
        {
            Map.Entry<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>> regionColorMapEntry = regionColorMapEntryIterator.next();

            ArrayList<RegionColorListResult.RegionColorList.RegionColor> regionColorList = regionColorMapEntry.getValue();

            // After pruning, the list is sorted with RegionColorCompartor and whatever it puts
            // first is flagged maxPrice. Earlier flags on other entries are never cleared.
            if(regionColorList != null)
            {
                Iterator<RegionColorListResult.RegionColorList.RegionColor> regionColorIterator = regionColorList.iterator();
                //删除无效的，和价格与演出过期的
                while (regionColorIterator.hasNext())
                {
                    RegionColorListResult.RegionColorList.RegionColor regionColor = regionColorIterator.next();

                    // regionPriceMap is looked up by the entry's priceId string. Entries with no
                    // match are dropped, and a disabled price drops the entry after its priceValue
                    // has been copied.
                    SeatPrice seatPrice = regionData.regionPriceMap.get(regionColor.priceId);

                    if(seatPrice == null)
                    {
                        regionColorIterator.remove();
                    }else
                    {
                        //记录价格
                        regionColor.priceValue = seatPrice.priceValue;
                        //判断演出区域是否为可选
                        if(!seatPrice.priceEnable)
                        {
                            //已过期删除
                            regionColorIterator.remove();
                        }
                    }
                }
                //候场区没有相关的演出
                if(regionColorList.isEmpty())
                {
                    // Removing the whole key makes the build methods find no list for this region
                    // and show it grey with state 0.
                    regionColorMapEntryIterator.remove();
                }else
                {
                    //价格排序
                    Collections.sort(regionColorList, regionColorCompartor);
                    //第一个是最高价
                    regionColorList.get(0).maxPrice = true;
                }
            }

        }
    }

    /**
     * 第一个订单fragment
     * 过滤SVG区域价格信息，与演出详情的region比较，有区别的把区域id删除掉
     * @param regionData
     * @param regionColorListData
     */
    public void fliterRegionColorWithPrivilegeInfoPayFirst(RegionData regionData, RegionColorListResult regionColorListData) {
        // Pay-first variant: it looks up the regionPriceList list instead of regionPriceMap, with
        // the same pruning, sorting and flagging steps.
        if(regionData == null || SetUtil.isEmpty(regionData.regionPriceList) )
        {
            return ;
        }

        HashMap<String, SeatPrice> priceMap = new HashMap<>();

        for(SeatPrice price : regionData.regionPriceList)
        {
            // Each SeatPrice is indexed under both its maitixPriceId and its priceLevelId, so a
            // price with ids 5 and 9 matches priceId "5" or "9". When ids collide, the later price
            // in the list replaces the earlier one.
            priceMap.put(""+price.maitixPriceId, price);
            priceMap.put(""+price.priceLevelId, price);
        }

        // Checked only after the lookup map is built; a missing standColor returns without
        // changes.
        if(regionColorListData == null || regionColorListData.getData() == null || regionColorListData.getData().standColor == null){
            return ;
        }
        Set<Map.Entry<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>>> regionColorMapEntrySet = regionColorListData.getData().standColor.entrySet();
        Iterator<Map.Entry<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>>> regionColorMapEntryIterator = regionColorMapEntrySet.iterator();
        //比较器
        RegionColorListResult.RegionColorList.RegionColor.RegionColorCompartor regionColorCompartor = new RegionColorListResult.RegionColorList.RegionColor.RegionColorCompartor();
        while (regionColorMapEntryIterator.hasNext())
        {
            Map.Entry<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>> regionColorMapEntry = regionColorMapEntryIterator.next();

            ArrayList<RegionColorListResult.RegionColorList.RegionColor> regionColorList = regionColorMapEntry.getValue();

            if(regionColorList != null)
            {
                Iterator<RegionColorListResult.RegionColorList.RegionColor> regionColorIterator = regionColorList.iterator();
                //删除无效的，和价格与演出过期的
                while (regionColorIterator.hasNext())
                {
                    RegionColorListResult.RegionColorList.RegionColor regionColor = regionColorIterator.next();

                    // An entry matches when its priceId equals either id of some price.
                    SeatPrice seatPrice = priceMap.get(regionColor.priceId);

                    if(seatPrice == null)
                    {
                        regionColorIterator.remove();
                    }else
                    {
                        //记录价格
                        regionColor.priceValue = seatPrice.priceValue;
                        //判断演出区域是否为可选
                        if(!seatPrice.priceEnable)
                        {
                            //已过期删除
                            regionColorIterator.remove();
                        }
                    }
                }
                //候场区没有相关的演出
                if(regionColorList.isEmpty())
                {
                    regionColorMapEntryIterator.remove();
                }else
                {
                    //价格排序
                    Collections.sort(regionColorList, regionColorCompartor);
                    //第一个是最高价
                    regionColorList.get(0).maxPrice = true;
                }
            }

        }
    }

}
