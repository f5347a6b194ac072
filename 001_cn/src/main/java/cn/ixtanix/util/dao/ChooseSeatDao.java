/*
 * Fetches seat-selection data for a performance from remote services and turns it into the
 * choose_seat model objects. getPriceInfo and getRegionData read the same stand list XML through
 * SAX handlers. getSeatInfo parses one region's seat XML with two precompiled patterns,
 * getSeatState decodes a binary state feed, and the remaining methods parse JSON or pipe-separated
 * text. Each XML lookup first calls getVersion, so the URL gains a version folder when one is
 * published. The class holds no mutable state; only the two compiled patterns are shared.
 */
package cn.ixtanix.util.dao;

import android.content.Context;

import cn.ixtanix.activity.choose_seat.ComparatorSeatXY;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.MyContentHandler;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.MyContentHandler2;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.PriceContentHandler;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionInfo;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.RegionState;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatInfo;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.activity.choose_seat.SeatState;
import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ChooseSeatDao implements BaseDao {

	/**
	 * 获取价格信息
	 * 
	 * @param cityId
	 * @param performId
	 * @return
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public static ArrayList<SeatPrice> getPriceInfo(int cityId, long performId, Context context)
			throws IOException, ParserConfigurationException, SAXException {
		// Version 0 selects the unversioned path; any other value becomes an extra path segment
		// before the file name.
		int version = getVersion(cityId, performId, context);
		String url;
		if (version == 0)
			url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId
					+ "/standlist.xml";
		else
			url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId + "/" + version
					+ "/standlist.xml";
		String xml = Common.requestApi(url, false, context);
		ArrayList<SeatPrice> priceInfo = new ArrayList<SeatPrice>();
		// The handler collects one string per price level, each '@'-separated as id, color, price
		// and name.
		PriceContentHandler contentHandler = (PriceContentHandler) parseXml(xml,
				new PriceContentHandler());
		ArrayList<String> list = contentHandler.lists;
		for (int i = 0; i < list.size(); i++) {
			SeatPrice seatPrice = new SeatPrice();
			String[] str = list.get(i).split("@");
			seatPrice.priceLevelId = Long.parseLong(str[0]);
			seatPrice.priceColor = str[1];
			// Splitting on commas and concatenating the parts removes every comma, so '1,280'
			// parses as 1280.0.
			String[] strPrice = str[2].split(",");
			StringBuffer priceValue = new StringBuffer();
			for (int k = 0; k < strPrice.length; k++)
				priceValue.append(strPrice[k]);
			seatPrice.priceValue = Float.parseFloat(priceValue.toString());
			seatPrice.priceLevelName = str[3];
			priceInfo.add(seatPrice);
		}
		return priceInfo;
	}

	/**
	 * ("获取区座位信息");
	 * 
	 * @param cityId
	 * @param performId
	 * @param regionId
	 * @return
	 */
	public static RegionSeatInfo getSeatInfo(int cityId, long performId, long regionId, Context context) {
		String url;
		int version = getVersion(cityId, performId, context);
		if (version == 0)
			url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId + "/" + regionId
					+ ".xml";
		else
			url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId + "/" + version
					+ "/" + regionId + ".xml";
		String xml = Common.requestApi(url, true, context);
		RegionSeatInfo regionSeatInfo = new RegionSeatInfo();
		regionSeatInfo.seatList = new ArrayList<Seat>();
		// The header supplies the base seat id and base price-group id that each seat's values are
		// offsets from, plus the '@'-separated floor names; without a header match the seat list
		// stays empty.
		Matcher matcher = headerPattern.matcher(xml);
		if (matcher.find()) {
			regionSeatInfo.psid = Integer.parseInt(matcher.group(1));
			regionSeatInfo.basesid = Integer.parseInt(matcher.group(2));
			regionSeatInfo.basegid = Integer.parseInt(matcher.group(3));
			regionSeatInfo.fnames = matcher.group(4).split("@");
			matcher = seatPattern.matcher(xml);
			while (matcher.find()) {
				Seat seat = new Seat();
				// Stored values are relative: with basesid 1000 and a first v field of '5', the
				// seat id is 1005.
				seat.id = regionSeatInfo.basesid + Long.parseLong(matcher.group(1));
				seat.priceLevel = regionSeatInfo.basegid + Long.parseLong(matcher.group(2));
				seat.state = Integer.parseInt(matcher.group(3));
				seat.x = Integer.parseInt(matcher.group(4));
				seat.y = Integer.parseInt(matcher.group(5));
				seat.rowNumber = matcher.group(6);
				seat.seatNumber = matcher.group(7);
				seat.seatValue = Float.parseFloat(matcher.group(8));
				seat.isTaoPiao = Integer.parseInt(matcher.group(9));
				seat.combineTaoPiaoId = Integer.parseInt(matcher.group(10));
				seat.seatFloorIndex = Integer.parseInt(matcher.group(11));
				// The floor name is set only when the index falls inside fnames; otherwise louName
				// keeps its default.
				if (regionSeatInfo.fnames != null && seat.seatFloorIndex >= 0
						&& seat.seatFloorIndex < regionSeatInfo.fnames.length)
					seat.louName = regionSeatInfo.fnames[seat.seatFloorIndex];
				// An empty twelfth field leaves taoPiaoCount at its default instead of setting an
				// empty string.
				if (!"".equals(matcher.group(12)))
					seat.taoPiaoCount = matcher.group(12);
				regionSeatInfo.seatList.add(seat);
			}
		}
		// Sorting happens before the bounds pass, but the bounds themselves do not depend on
		// order.
		Collections.sort(regionSeatInfo.seatList, new ComparatorSeatXY());
		int totals = regionSeatInfo.seatList.size();
		// The extents start from RegionSeatInfo's own initial maxx, minx, maxy and miny values,
		// which this loop can only widen.
		for (int k = 0; k < totals; k++) {
			if (regionSeatInfo.seatList.get(k).x > regionSeatInfo.maxx)
				regionSeatInfo.maxx = regionSeatInfo.seatList.get(k).x;
			if (regionSeatInfo.seatList.get(k).x < regionSeatInfo.minx)
				regionSeatInfo.minx = regionSeatInfo.seatList.get(k).x;
			if (regionSeatInfo.seatList.get(k).y > regionSeatInfo.maxy)
				regionSeatInfo.maxy = regionSeatInfo.seatList.get(k).y;
			if (regionSeatInfo.seatList.get(k).y < regionSeatInfo.miny)
				regionSeatInfo.miny = regionSeatInfo.seatList.get(k).y;
		}
		return regionSeatInfo;
	}

	/**
	 * ("获取区座位状态");
	 * 
	 * @param cityId
	 * @param performId
	 * @param regionId
	 * @return
	 */
	public static SeatState getSeatState(int cityId, long performId, long regionId) {
		String url = "http://flashxml.ixtanix.cn/Interface.aspx?cid=" + cityId
				+ "&t=9&p1=" + performId + "&p2=" + regionId;
		SeatState seatState = new SeatState();
		seatState.seatInfo = new ArrayList<SeatInfo>();
		// The response is an 8-byte base id followed by 5-byte records, each a 4-byte
		// little-endian seat offset and a 1-byte state code.
		byte[] buffer = downloadBytes(url);
		byte[] stateBaseIdbyte = new byte[8];
		// A response shorter than 8 bytes leaves the base id at zero.
		if (buffer.length >= 8)
			System.arraycopy(buffer, 0, stateBaseIdbyte, 0, 8);
		// little-endian 64-bit base id
		long l = (stateBaseIdbyte[0] & 0xffL)
				+ ((stateBaseIdbyte[1] & 0xffL) << 8)
				+ ((stateBaseIdbyte[2] & 0xffL) << 16)
				+ ((stateBaseIdbyte[3] & 0xffL) << 24)
				+ ((stateBaseIdbyte[4] & 0xffL) << 32)
				+ ((stateBaseIdbyte[5] & 0xffL) << 40)
				+ ((stateBaseIdbyte[6] & 0xffL) << 48)
				+ ((stateBaseIdbyte[7] & 0xffL) << 56);
		seatState.seatBaseId = l;
		// With a 13-byte buffer the loop runs once, for i=8: bytes 8 to 11 give the offset and
		// byte 12 the state.
		for (int i = 8; i < buffer.length; i += 5) {
			byte[] seatIdbyte = new byte[4];
			// A trailing partial record still adds an entry, with a zero offset and a zero state.
			if (i + 4 < buffer.length) {
				System.arraycopy(buffer, i, seatIdbyte, 0, 4);
			}
			byte[] stateCodebyte = new byte[1];
			if (i + 4 < buffer.length) {
				System.arraycopy(buffer, i + 4, stateCodebyte, 0, 1);
			}
			SeatInfo info = new SeatInfo();
			// Masks keep each shifted byte unsigned while the little-endian offset is assembled,
			// and the offset is then added to the base id.
			info.seatId = seatState.seatBaseId
					+ ((seatIdbyte[0] & 0x000000ff)
							| ((seatIdbyte[1] << 8) & 0x0000ff00)
							| ((seatIdbyte[2] << 16) & 0x00ff0000)
							| ((seatIdbyte[3] << 24) & 0xff000000));
			// State code 6 is stored as 8; every other code is kept unchanged.
			info.seatState = (short) stateCodebyte[0] == 6 ? (short) 8 : (short) stateCodebyte[0];
			seatState.seatInfo.add(info);
		}
		return seatState;
	}

	/**
	 *()获取不可选座位
	 */
	public static ArrayList<Long> GetInvalidSeat(String seatIDs, int cityId, Context context) {
		ArrayList<Long> invalidSeatIds = new ArrayList<Long>();
		String url = "http://mapi.ixtanix.cn/GetInvalidSeat.aspx?seatIds=" + seatIDs + "&cityid=" + cityId;
		String rs = Common.requestApi(url, false, context);
		// A JSON error is printed, and whatever ids were read before it are returned, so the list
		// may be partial or empty.
		try {
			JSONObject json = new JSONObject(rs);
			JSONArray mArray = json.getJSONArray("seatIds");
			int length = mArray.length();
			for (int i = 0; i < length; i++) {
				// Each element is converted through its string form, so both numeric and string
				// ids parse.
				invalidSeatIds.add(Long.parseLong(mArray.get(i).toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return invalidSeatIds;
	}

	/**
	 * 获取区域信息
	 * 
	 * @param cityId
	 * @param performId
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public static RegionInfo getRegionData(int cityId, long performId, Context context) throws IOException,
			ParserConfigurationException, SAXException {
		int version = getVersion(cityId, performId, context);
		String url;
		if (version == 0)
			url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId
					+ "/standlist.xml";
		else
			url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId + "/" + version
					+ "/standlist.xml";
		String xml = Common.requestApi(url, false, context);
		RegionInfo regionInfo = new RegionInfo();
		regionInfo.vesion = version;
		regionInfo.cityId = cityId;
		regionInfo.performanceId = performId;
		// The same XML is parsed twice: MyContentHandler collects one '@'-separated record per
		// region, and MyContentHandler2 collects the ids whose first entry becomes
		// maitixReigionId.
		MyContentHandler contentHandler = (MyContentHandler) parseXml(xml, new MyContentHandler());
		MyContentHandler2 contentHandler2 = (MyContentHandler2) parseXml(xml, new MyContentHandler2());
		ArrayList<String> regionIdlist = contentHandler2.lists;
		ArrayList<String> list = contentHandler.lists;
		regionInfo.maitixReigionId = Long.parseLong(regionIdlist.get(0).toString());
		Iterator<String> iterator = list.iterator();
		regionInfo.regionList = new ArrayList<Region>();
		while (iterator.hasNext()) {
			Region region = new Region();
			String reigonStr = iterator.next();
			// The fields are id, name, state, color, image URL and '|'-separated 'x,y' outline
			// points, plus comma-separated price levels when a seventh field is present.
			String[] str = reigonStr.split("@");
			region.id = Long.parseLong(str[0]);
			region.name = str[1];
			region.state = Integer.parseInt(str[2]);
			// The '0x' prefix is dropped, so '0xFF0000' becomes 'FF0000'.
			region.color = str[3].replace("0x", "");
			region.imaggeurl = str[4];
			String[] locationStr = str[5].split("\\|");
			// Price levels are read only when the record has exactly seven fields.
			if (str.length == 7) {
				if (str[6].contains(",")) {
					for (String priceLevel : str[6].split(",")) {
						region.priceLevelIdList.add((Float.parseFloat(priceLevel)));
					}
				} else {
					region.priceLevelIdList.add((Float.parseFloat(str[6])));
				}
			}
			region.regionLocationList = new ArrayList<RegionLocation>();
			for (String loc : locationStr) {
				String[] l = loc.split(",");
				RegionLocation location = new RegionLocation();
				location.x = Float.parseFloat(l[0]);
				location.y = Float.parseFloat(l[1]);
				region.regionLocationList.add(location);
			}
			// 服务端数据第一个和最后一个坐标不相同
			region.regionLocationList.add(region.regionLocationList.get(0));
			regionInfo.regionList.add(region);
		}
		return regionInfo;
	}

	/**
	 * 获取区状态信息
	 * 
	 * @param cityId
	 * @param performId
	 * @return
	 */
	public static ArrayList<RegionState> getRegionStateList(int cityId, long performId, Context context) {
		String url = "http://flashxml.ixtanix.cn/StandData.aspx"
				+ "?cid=" + cityId + "&t=8&p3=" + performId + "&r=844%2E200886785984";
		ArrayList<RegionState> regionStateList = new ArrayList<RegionState>();
		// The response holds '|'-separated 'regionId,state' pairs, so '12,1|13,0' gives two
		// RegionState entries.
		String[] regionStateStr = Common.requestApi(url, context).split("\\|");
		for (int i = 0; i < regionStateStr.length; i++) {
			RegionState region = new RegionState();
			String[] r = regionStateStr[i].split(",");
			region.seatRegionId = Long.parseLong(r[0]);
			region.seatRegionState = Integer.parseInt(r[1]);
			regionStateList.add(region);
		}
		return regionStateList;
	}

	/**
	 * Captures psid, basesid, basegid and fnames, in that order, from the region header tag; the
	 * two base fields match only digits.
	 */
	private static final Pattern headerPattern = Pattern
			.compile("psid=\"(.*?)\"\\s*basesid=\"(\\d*?)\"\\s*basegid=\"(\\d*?)\"\\s*fnames=\"(.*?)\"\\s*>");
	/**
	 * Matches each self-closing s element whose v attribute holds twelve comma-separated fields;
	 * the lazy groups split at the first eleven commas, so any extra commas end up in the last
	 * field.
	 */
	private static final Pattern seatPattern = Pattern
			.compile("<s\\s*v=\"(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?)\"\\s*/>");

	/**
	 * 获取版本号
	 * 
	 * @param cityId
	 * @param performId
	 * @return
	 */
	private static int getVersion(int cityId, long performId, Context context) {
		String url = "http://sseat.ixtanix.cn/xuanzuo/xml/" + cityId + "/" + performId + "/Versions.txt";
		// Only the text before the first '@' is parsed; a null response yields version 0 and the
		// unversioned paths.
		String versionStr = Common.requestApi(url, context);
		if (versionStr != null)
			return Integer.parseInt(versionStr.split("@")[0]);
		else
			return 0;
	}

	/**
	 * Runs the handler over the string and returns the same instance, so callers cast it back to
	 * read what it collected.
	 */
	private static DefaultHandler parseXml(String xml, DefaultHandler lz) throws IOException,
			ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		// External entity resolution is turned off where the parser supports it; if the parser
		// refuses, parsing proceeds with its default settings.
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the parser does not support turning these features off
		}
		DefaultHandler lzz = lz;
		xr.setContentHandler(lzz);
		xr.parse(new InputSource(new StringReader(xml)));
		return lzz;
	}

	private static byte[] downloadBytes(String url) {
		byte[] buffer = null;
		ByteArrayOutputStream outstream = null;
		InputStream in = null;
		try {
			// The URL is passed through BackendSettings.rewrite before the stream is opened.
			URL getUrl = new URL(BackendSettings.rewrite(url));
			try {
				in = getUrl.openStream();
			} catch (Exception ex) {
				// retry once after a short pause
				Thread.sleep(100);
				in = getUrl.openStream();
			}
			byte[] ioBuff = new byte[1024];
			outstream = new ByteArrayOutputStream();
			int len = 0;
			// Reads 1024-byte chunks until the end of the stream, appending each one to the
			// in-memory buffer.
			while (true) {
				len = in.read(ioBuff);
				if (len == -1) {
					break;
				} else {
					outstream.write(ioBuff, 0, len);
					outstream.flush();
				}
			}
			buffer = outstream.toByteArray();
		} catch (Exception ex) {
			System.out.println("seat state err...");
		} finally {
			// Both streams are closed whether or not the download succeeded; a close error is
			// printed and not rethrown.
			try {
				if (outstream != null)
					outstream.close();
				if (in != null)
					in.close();
			} catch (Exception ios) {
				System.out.println("stream close err...");
			}
		}
		return buffer;
	}
}
