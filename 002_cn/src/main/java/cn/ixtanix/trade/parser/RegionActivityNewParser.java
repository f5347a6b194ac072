package cn.ixtanix.trade.parser;

import android.text.TextUtils;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionDataQuYu;
import cn.ixtanix.activity.choose_seat.RegionDataQuYuInfo;
import cn.ixtanix.activity.choose_seat.RegionDataSeatPrice;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.activity.choose_seat.SeatNetGetData;
import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionDataNew;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the region map answer of the old region page (Seat/getSeatInfo.aspx, b2b2c/seat/getAreaInfo.aspx):
 * {"seatQuYu":{seatimg, var, maitixPfId, compressMode ("gzip/xml": a ZW seat map), ver, seatPriceList:[{c,damaiPriceId,maitixPriceId,dm,p}],
 * quyu:[{i,n,s,c,pis,j}]}, "tpList":[package tickets]} into rd (regions with their outlines and
 * price levels, with the map picture seatQuYu.seatimg) and the package ticket list. A half-roaming
 * map's picture is loaded by the region page itself. flage is set for the b2b2c request.
 */
public class RegionActivityNewParser extends BaseJsonParser {

    public boolean flage;

    public RegionDataQuYu seatQuYu;

    public RegionData rd;

    private List<RegionTopListModel> regionTopListModelList;

    @Override
    public int parser(String json) {
        int result = 0;
        try {
            RegionDataNew regionData = gson.fromJson(json, RegionDataNew.class);
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            JsonElement tpList = root.get("tpList");
            if (tpList != null && tpList.isJsonArray()) {
                regionTopListModelList = gson.fromJson(tpList, new TypeToken<List<RegionTopListModel>>() {
                }.getType());
            }
            result = 1;
            seatQuYu = regionData.seatQuYu;
            rd = new RegionData();
            rd.seatPriceList = new ArrayList<SeatPrice>();
            for (RegionDataSeatPrice rdsp : seatQuYu.seatPriceList) {
                SeatPrice sp = new SeatPrice();
                sp.priceColor = rdsp.c;
                sp.priceLevelId = rdsp.damaiPriceId;
                sp.maitixPriceId = rdsp.maitixPriceId;
                sp.priceLevelName = rdsp.dm;
                sp.priceValue = rdsp.p;
                rd.seatPriceList.add(sp);
            }
            RegionInfo ri = new RegionInfo();
            rd.ri = ri;
            ri.vesion = seatQuYu.var;
            ri.performanceId = seatQuYu.maitixPfId;
            ri.zwvesion = seatQuYu.ver;
            ri.isZWB2b2c = "gzip/xml".equals(seatQuYu.compressMode);
            ri.regionList = new ArrayList<Region>();
            for (RegionDataQuYuInfo info : seatQuYu.quyu) {
                Region re = new Region();
                // A one-character colour code is replaced by white; "#cf" makes it an ARGB colour.
                if (info.c.length() == 1) {
                    info.c = "ffffff";
                }
                re.color = "#cf" + info.c;
                re.id = info.i;
                re.name = info.n;
                re.state = info.s;
                // pis holds x,y pairs separated by '|'; the first point is repeated to close the outline.
                re.regionLocationList = new ArrayList<RegionLocation>();
                for (String string : info.pis.split("\\|")) {
                    if (!TextUtils.isEmpty(string)) {
                        String[] pxy = string.split(",");
                        RegionLocation regionLocation = new RegionLocation();
                        regionLocation.x = Float.parseFloat(pxy[0]);
                        regionLocation.y = Float.parseFloat(pxy[1]);
                        re.regionLocationList.add(regionLocation);
                    }
                }
                re.regionLocationList.add(re.regionLocationList.get(0));
                re.priceLevelIdList = new ArrayList<Float>();
                // j is a comma-separated list of price ids.
                if (!TextUtils.isEmpty(info.j)) {
                    for (String string : info.j.split(",")) {
                        re.priceLevelIdList.add(Float.parseFloat(string));
                    }
                }
                ri.regionList.add(re);
            }
            if (!ri.isZWB2b2c) {
                rd.bitmap = SeatNetGetData.GetPerformanceBitmap(seatQuYu.seatimg, DamaiApplication.getSelf());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public List<RegionTopListModel> getRegionTopListModelList() {
        return regionTopListModelList;
    }
}
