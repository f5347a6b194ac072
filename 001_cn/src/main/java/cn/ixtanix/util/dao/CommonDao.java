/*
 * Wraps remote catalogue, venue, artist, messaging and ticket-check endpoints as stateless static
 * calls: each method builds a query-string URL from its arguments, hands it with the Context to a
 * Common helper, and maps the returned text through the gson parser the class reaches through
 * BaseDao. No fields are held, so calls can be made in any order. Methods that need an identity
 * take a login key or derive a device token from a fresh DeviceUuidFactory. List results are
 * parsed with a Type from a helper type class, because a class literal cannot carry the element
 * type. A few methods return the body unparsed or convert it with Integer.parseInt or
 * Boolean.parseBoolean, and detectPushMessage runs its own HttpClient with custom timeouts instead
 * of using Common.requestApi.
 */
package cn.ixtanix.util.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.AllCategoryResp;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.ArtistColList;
import cn.ixtanix.model.ArtistDetailObj;
import cn.ixtanix.model.ArtistNewsModelData;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.model.Category;
import cn.ixtanix.model.CheckTicketResult;
import cn.ixtanix.model.City;
import cn.ixtanix.model.CommentList;
import cn.ixtanix.model.DetectPushMesageResult;
import cn.ixtanix.model.HotProjectList;
import cn.ixtanix.model.HotRect;
import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.model.LenevoSearchResult;
import cn.ixtanix.model.LocationList;
import cn.ixtanix.model.LyricList;
import cn.ixtanix.model.LyricProjectList;
import cn.ixtanix.model.MatchProjectList;
import cn.ixtanix.model.Message;
import cn.ixtanix.model.MessageList;
import cn.ixtanix.model.NearVenueResult;
import cn.ixtanix.model.NewVenueList;
import cn.ixtanix.model.PakingLotList;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.model.ProjectList;
import cn.ixtanix.model.QuestionModel;
import cn.ixtanix.model.SpecialProjectList;
import cn.ixtanix.model.Venue;
import cn.ixtanix.model.VenueList;
import cn.ixtanix.model.VenueSearchResultList;
import cn.ixtanix.util.Common;
import cn.ixtanix.util.DeviceUuidFactory;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import unnamed.CityListType;
import unnamed.ArtistDetailType;
import unnamed.QuestionListType;
import unnamed.CityListByVenType;
import unnamed.CategoryListType;
import unnamed.VenueCategoryListType;
import unnamed.IndexBannerListType;
import unnamed.LenevoSearchResultListType;
import unnamed.SearchHotWordsType;
import unnamed.HotRectListType;
import unnamed.ArtistSearchType;

/**
 * 通用数据访问
 */
@SuppressLint(value = { "ParserError", "ParserError" })
public class CommonDao implements BaseDao {

	/**
	 * 根据城市名获取城市信息
	 * 
	 * @param context
	 * @param cityName
	 * @return
	 */
	public static City getCityByCityName(Context context, String cityName) {
		// The city name is passed through Common.encode because it is free text, while numeric ids
		// elsewhere in this class are appended as plain decimal text.
		String result = Common.requestApi(
				"http://mapi.ticketshop.example/gpscity.aspx?cityname="+Common.encode(cityName), context);
		// Parses the body straight into a single City; no status or content check happens here, so
		// whatever requestApi returns is what Gson sees.
		return gson.fromJson(result, City.class);
	}

	/***
	 * 获取全国所有的城市
	 * 
	 * @param context
	 * @return
	 */
	public static List<City> getNCityList(Context context) {
		String result = Common.requestApi(
				"http://mapi.ticketshop.example/NCityList.ASPX", context);
		// List results need a Type from a helper such as CityListType, because List.class alone
		// loses the City element type to erasure and Gson would not know to build City objects.
		return gson.fromJson(result, new CityListType().getType());
	}

	/***
	 * 获取有场馆的城市
	 * 
	 * @param context
	 * @return
	 */
	public static List<City> getNCityListByVen(Context context) {
		String result = Common.requestApi(
				"http://mapi.ticketshop.example/NCityListByVen.ASPX", context);
		// Same list shape as getNCityList, but parsed through its own helper, CityListByVenType.
		return gson.fromJson(result, new CityListByVenType().getType());
	}

	/***
	 * 扫描二维码后的查询
	 * 
	 * @param code
	 * @param context
	 * @return
	 */
	public static String getQRCodeQueryResult(String code, Context context) {
		// Returns the raw response text without parsing; checkTicketByScan builds an identical
		// request to the same port-888 host.
		return Common.requestApi(
				"http://MobileValidate.ticketshop.example:888/Default.aspx?code=" + Common.encode(code),
				context);
	}

	/**
	 * 获取城市下的演出分类
	 * 
	 * @param cityId
	 * @param context
	 * @return
	 */
	public static List<Category> getProjCategoryListByCityId(int cityId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/NProjCategory.ASPX?cityid=" + cityId,
				context);
		// Parsed as List<Category> through CategoryListType; getVenCategoryListByCityId uses the
		// same element type but a separate VenueCategoryListType helper.
		return gson.fromJson(jsonData, new CategoryListType().getType());
	}

	/**
	 * 获取所有分类
	 * 
	 * @param cityId
	 * @param context
	 * @return
	 */
	public static AllCategoryResp getAllProjCategoryListByCityId(int cityId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/NProjFilter.aspx?cityid=" + cityId,
				context);
		// Unlike the list variant above, this endpoint maps to one AllCategoryResp object.
		return gson.fromJson(jsonData, AllCategoryResp.class);
	}

	/**
	 * 获取所有有场馆的一级分类
	 * 
	 * @param cityId
	 * @param context
	 * @return
	 */
	public static List<Category> getVenCategoryListByCityId(int cityId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/NProjCategoryByVen.ASPX?cityid=" + cityId,
				context);
		return gson.fromJson(jsonData, new VenueCategoryListType().getType());
	}

	/**
	 * 根据分类获取该分类下的演出
	 * 
	 * @param cityId
	 * @param firstCategoryId
	 * @param secondCategoryId
	 * @param page
	 * @param pagesize
	 * @param orderBy
	 *            排序方式
	 * @param startTime
	 * @param endTime
	 * @param context
	 * @return
	 */
	public static ProjectList getProjectListByCategory(int cityId,
			int firstCategoryId, int secondCategoryId, int page, int pagesize,
			int orderBy, String startTime, String endTime, Context context) {
		// The query parameters are built in a fixed order; ints are appended as decimal text, and
		// only the two time strings go through Common.encode. For example, cityId 1, page 2,
		// pagesize 20 and orderBy 0 yield cityid=1, then mc and cc, then p=2&ps=20&ot=0, followed
		// by the encoded StartTime and EndTime.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/ProjLst.aspx?cityid=" + cityId + "&mc="
						+ firstCategoryId + "&cc=" + secondCategoryId + "&p="
						+ page + "&ps=" + pagesize + "&ot=" + orderBy
						+ "&StartTime=" + Common.encode(startTime)
						+ "&EndTime=" + Common.encode(endTime), context);
		return gson.fromJson(jsonData, ProjectList.class);
	}

	/**
	 * 根据分类id和城市ID获取场馆
	 * 
	 * @param cid
	 * @param cityid
	 * @param page
	 * @param pagesize
	 * @param context
	 * @return
	 */
	public static VenueList getVenueList(int cid, int cityid, int page,
			int pagesize, Context context) {
		// The category id cid is sent as the id parameter and the city id as cid, so the query key
		// names do not line up with the argument names.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/VenList.aspx?id=" + cid + "&cid=" + cityid
						+ "&p=" + page + "&ps=" + pagesize, context);
		return gson.fromJson(jsonData, VenueList.class);
	}

	/**
	 * 根据场馆id获取该场馆下的所有演出
	 * 
	 * @param veneueId
	 * @param page
	 * @param pagesize
	 * @param context
	 * @return
	 */
	public static ProjectList getProjectListByVenueId(long veneueId, int page,
			int pagesize, Context context) {
		// Uses the same ProjLst endpoint as getProjectListByCategory but filters only by venue
		// through v, and parses into the same ProjectList shape.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/ProjLst.aspx?v=" + veneueId + "&p="
						+ page + "&ps=" + pagesize, context);
		return gson.fromJson(jsonData, ProjectList.class);
	}

	/**
	 * 搜索演出
	 * 
	 * @param keyword
	 * @param cityId
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public static ProjectList searchProjects(String keyword, int cityId,
			int page, int pagesize, Context context) {
		// The keyword is encoded; cityId, page and pagesize follow as plain decimal numbers.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/search1.aspx?word="
						+ Common.encode(keyword) + "&cityid=" + cityId + "&p="
						+ page + "&ps=" + pagesize, context);
		return gson.fromJson(jsonData, ProjectList.class);
	}

	/**
	 * 根据项目ID获取演出详细信息
	 * 
	 * @param id
	 * @param context
	 * @return
	 */
	public static Project getProjectById(long id, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/nProj.aspx?id=" + id, context);
		return gson.fromJson(jsonData, Project.class);
	}

	/**
	 * 获取演出的制作人等介绍
	 * 
	 * @param id
	 * @param context
	 * @return
	 */
	public static String getProjectProductionById(long id, Context context) {
		String html = Common.requestApi(
				"http://mapi.ticketshop.example/NProjdesc.aspx?id=" + id, context);
		// The body is HTML and is returned as-is, not parsed.
		return html;
	}

	/**
	 * 获取演出评论列表
	 * 
	 * @param id
	 * @param page
	 * @param pagesize
	 * @param context
	 * @return
	 */
	public static CommentList getProjectCommentById(long id, int page,
			int pagesize, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/ProjComment.aspx?id=" + id + "&p=" + page
						+ "&ps=" + pagesize, context);
		return gson.fromJson(jsonData, CommentList.class);
	}

	/**
	 * 根据邮寄方式的ID获取可以选择配送信息的省市信息
	 * 
	 * @param deliveryId
	 *            邮寄方式id
	 * @param cityId
	 *            城市id
	 * @param loginKey
	 *            用户登陆密钥
	 * @param context
	 * @return
	 */
	public static LocationList getLocationListById(int deliveryId, int cityId,
			String loginKey, Context context) {
		// deliveryId is sent as aid and cityId as cid.
		String jsonResult = Common.requestApi(
				"http://mapi.ticketshop.example/PerAddrAdd.aspx?aid=" + deliveryId
						+ "&cid=" + cityId + "&loginkey=" + loginKey, context);
		return gson.fromJson(jsonResult, LocationList.class);
	}

	/**
	 * 根据场馆id获取场馆详情信息
	 * 
	 * @param venueId
	 * @param context
	 * @return
	 */
	public static Venue getVenueDetailById(long venueId, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Ven.aspx?id=" + venueId, context);
		return gson.fromJson(jsonData, Venue.class);
	}

	/**
	 * 获取更新版本配置文档
	 * 
	 * @param context
	 */
	public static int getAppVersionCode(Context context) {
		String version = Common.requestApi(
				"http://mapi.ticketshop.example/staticfile/version/10101/version.htm", context);
		// Integer.parseInt accepts only an optional sign followed by digits. A body of 42 returns
		// 42, but any whitespace, trailing newline or non-numeric text throws
		// NumberFormatException out of this method.
		return Integer.parseInt(version);
	}

	/**
	 * 获取应用程序升级日志
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppUpdates(Context context) {
		String log = Common.requestApi(
				"http://mapi.ticketshop.example/staticfile/version/10101/update.htm", context);
		// Returns the raw update log text without parsing it.
		return log;
	}

	/**
	 * 获取首页发现
	 * 
	 * @param context
	 * @return
	 */
	public static List<IndexBanner> getIndexBanner(int cityId, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/hot201303/nindex.aspx?cityid=" + cityId,
				context);
		// Parsed as a List of IndexBanner via IndexBannerListType.
		return gson.fromJson(jsonData, new IndexBannerListType().getType());
	}

	/**
	 * 获取搜索联想
	 * 
	 * @param context
	 * @param word
	 * @return
	 */
	public static List<LenevoSearchResult> getLenevoSearchResult(
			Context context, String word) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/lenovowords.aspx?word="
						+ Common.encode(word), context);
		// The word is encoded before it is appended, and the reply is parsed as a list through
		// LenevoSearchResultListType.
		return gson.fromJson(jsonData,
				new LenevoSearchResultListType().getType());
	}

	/**
	 * 获取Push消息列表
	 * 
	 * @param context
	 * @return
	 */
	public static MessageList getPushMessageList(Context context,
			String loginKey) {
		// A new DeviceUuidFactory is built on every call, and its getAppDeviceUUid value becomes
		// the token; setMessageRead and setToken derive their token the same way.
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		// from=2 is a fixed value shared with setMessageRead and setToken; only the device id is
		// encoded.
		String requestParams = "token=" + Common.encode(uuid.getAppDeviceUUid())
				+ "&from=2&loginkey=" + loginKey;
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/message/MessageList1.aspx?"
						+ requestParams, context);
		return gson.fromJson(jsonData, MessageList.class);
	}

	/**
	 * 把某条推送设为已读
	 * 
	 * @param context
	 * @param loginKey
	 * @param messageId
	 * @return
	 */
	public static Message setMessageRead(Context context, String loginKey,
			int messageId) {
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		// Adds messageid between from and loginkey; otherwise the parameters match
		// getPushMessageList.
		String requestParams = "token=" + Common.encode(uuid.getAppDeviceUUid())
				+ "&from=2&messageid=" + messageId + "&loginkey=" + loginKey;
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/message/ReadMessage1.aspx?"
						+ requestParams, context);
		return gson.fromJson(jsonData, Message.class);
	}

	/**
	 * 把token注册上送服务器
	 * 
	 * @param context
	 * @param loginKey
	 * @return
	 */
	public static boolean setToken(Context context, String loginKey) {
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		String requestParams = "token=" + Common.encode(uuid.getAppDeviceUUid())
				+ "&from=2&loginkey=" + loginKey;
		String result = Common.requestApi(
				"http://mapi.ticketshop.example/message/settoken.aspx?" + requestParams,
				context);
		// Boolean.parseBoolean returns true only for the text true, in any letter case. Any other
		// body, including null, yields false.
		return Boolean.parseBoolean(result);
	}

	/**
	 * 取搜索框热词列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> getSearchHotWords(Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/hotkeyword.aspx", context);
		// Parsed as List<String> through SearchHotWordsType.
		return gson.fromJson(jsonData, new SearchHotWordsType().getType());
	}

	/**
	 * 请求达人演出列表
	 * 
	 * @param pageSize
	 * @param pageIndex
	 * @param context
	 * @return
	 */
	public static ArtistProjectList getArtistProjectList(int pageSize,
			int pageIndex, Context context) {
		// The signature takes pageSize before pageIndex, while the query sends p before ps. So
		// getArtistProjectList(20, 1, ctx) requests p=1&ps=20.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/ArtistProjectList.aspx?p=" + pageIndex
						+ "&ps=" + pageSize, context);
		return gson.fromJson(jsonData, ArtistProjectList.class);
	}

	/**
	 * 我的达人接口
	 * 
	 * @param context
	 * @param pkIds
	 * @return
	 */
	public static ArtistProjectList getMyArtistProjectList(Context context,
			String pkIds) {
		// pkIds is a single string, encoded and sent as names; joining multiple ids into it is
		// left to the caller.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Artist/ArtistSync.aspx?names="
						+ Common.encode(pkIds), context);
		return gson.fromJson(jsonData, ArtistProjectList.class);
	}

	/**
	 * 同步我的达人收藏接口
	 * 
	 * @param context
	 * @param loginKey
	 * @return
	 */
	public static ArtistColList getArtistColList(Context context, String loginKey) {

		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Artist/artistuser.aspx?loginkey="
						+ loginKey, context);

		return gson.fromJson(jsonData, ArtistColList.class);
	}

	/**
	 * 收藏达人
	 * 
	 * @param context
	 * @param loginKey
	 * @param artistId
	 * @return
	 */
	public static ArtistAddDelResult addArtist(Context context,
			String loginKey, int artistId) {
		// addArtist and delArtist share the ArtistAddDelResult shape and differ only in the
		// endpoint path; artistId goes in pkid.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Artist/artistadduser.aspx?loginkey="
						+ loginKey + "&pkid=" + artistId, context);
		return gson.fromJson(jsonData, ArtistAddDelResult.class);
	}

	/**
	 * 取消收藏达人
	 * 
	 * @param context
	 * @param loginKey
	 * @param artistId
	 * @return
	 */
	public static ArtistAddDelResult delArtist(Context context,
			String loginKey, int artistId) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Artist/artistdeluser.aspx?loginkey="
						+ loginKey + "&pkid=" + artistId, context);
		return gson.fromJson(jsonData, ArtistAddDelResult.class);
	}

	/**
	 * 根据分类获取其所有的场馆
	 * 
	 * @param cid
	 *            分类id
	 * @param cityId
	 *            城市id
	 * @param skey
	 *            搜索关键字
	 * @param context
	 * @return
	 */
	public static NewVenueList getNewVenueList(int cid, int cityId, String skey,
			Context context) {
		// skey is encoded and appended; no paging parameters are sent, unlike getVenueList.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/nVenList.aspx?id=" + cid + "&cid="
						+ cityId + "&skey=" + Common.encode(skey), context);
		return gson.fromJson(jsonData, NewVenueList.class);
	}

	/**
	 * 提问接口
	 * 
	 * @param projectId
	 * @param askQuestionContent
	 * @param loginKey
	 * @param context
	 * @return
	 */
	public static AfterLoginObject askQuestionToProject(long projectId,
			String askQuestionContent, String loginKey, Context context) {
		// The question text is encoded because it is free-form content; the reply is mapped to
		// AfterLoginObject.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/ProjCommentSend.aspx?id=" + projectId
						+ "&content=" + Common.encode(askQuestionContent)
						+ "&loginkey="
						+ loginKey, context);
		return gson.fromJson(jsonData, AfterLoginObject.class);
	}

	/**
	 * 根据演出id判断演出是否被用户收藏
	 * 
	 * @param projectId
	 *            演出id
	 * @param loginKey
	 *            登录密钥
	 * @param context
	 * @return
	 */
	public static ProjectCollectionState isCollectionByUser(long projectId,
			String loginKey, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/GetUserSubProjByProjId.aspx?projid="
						+ projectId + "&loginkey=" + loginKey, context);
		return gson.fromJson(jsonData, ProjectCollectionState.class);
	}

	/**
	 * 根据入场码获取是否合法入场
	 * 
	 * @param code
	 *            入场码
	 * @param context
	 * @return
	 */
	public static CheckTicketResult checkTicketByEntryCode(String code,
			Context context) {
		// The entry code is encoded and sent as Tcode. This path parses a CheckTicketResult,
		// whereas checkTicketByScan returns raw text from a different host.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/CheckTicket.aspx?Tcode="
						+ Common.encode(code), context);
		return gson.fromJson(jsonData, CheckTicketResult.class);
	}

	/**
	 * 扫描二维码后的验证
	 * 
	 * @param code
	 * @param context
	 * @return
	 */
	public static String checkTicketByScan(String code, Context context) {
		// Builds exactly the same request as getQRCodeQueryResult and returns the body unparsed.
		return Common.requestApi(
				"http://MobileValidate.ticketshop.example:888/Default.aspx?code=" + Common.encode(code),
				context);
	}

	/**
	 * 根据地理位置搜索场馆
	 * 
	 * @param lat
	 *            Gps纬度
	 * @param lng
	 *            Gps经度
	 * @param context
	 * @return
	 */
	public static NearVenueResult getNearVenueList(double lat, double lng,
			Context context) {
		// Coordinates are appended through Double.toString, so 39.9 stays 39.9, while magnitudes
		// below 0.001 appear in E notation, such as 1.0E-4.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/nearvenue.aspx?lat=" + lat + "&lng="
						+ lng, context);
		return gson.fromJson(jsonData, NearVenueResult.class);
	}

	/**
	 * 取四区半信息
	 * 
	 * @param cityId
	 * @param context
	 * @return
	 */
	public static List<HotRect> getHotRect(int cityId, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/rect.aspx?cityId=" + cityId, context);
		// Parsed as List<HotRect> via HotRectListType.
		return gson.fromJson(jsonData, new HotRectListType().getType());
	}

	/**
	 * 图像识别来识别演出名称
	 * 
	 * @param bitmap
	 * @param context
	 * @return
	 */
	public static MatchProjectList getRecognitionImage(Bitmap bitmap,
			Context context) {
		// Sends the Bitmap through Common.requestImageRecognitionApi instead of requestApi; the
		// reply is mapped to MatchProjectList.
		String jsonData = Common.requestImageRecognitionApi(
				"http://mapi.ticketshop.example/up.aspx", bitmap, context);
		return gson.fromJson(jsonData, MatchProjectList.class);
	}

	/**
	 * 搜索达人列表
	 * 
	 * @param context
	 * @param page
	 * @param pageSize
	 * @param searchString
	 * @return
	 */
	public static ArtistProjectList searchAtistInfo(Context context, int page,
			int pageSize, String searchString) {
		// Page and size come before the encoded search word in the query. The return type is
		// declared as ArtistProjectList, but the parse uses the Type from ArtistSearchType, so the
		// two must describe the same shape.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/ArtistSearch.aspx?p=" + page + "&ps="
						+ pageSize + "&word=" + Common.encode(searchString),
				context);
		return gson.fromJson(jsonData, new ArtistSearchType().getType());
	}

	/**
	 * 搜索达人资讯接口
	 * 
	 * @param cacheTimeStamp
	 * @param page
	 * @param pageSize
	 * @param artistIds
	 * @param context
	 * @return
	 */
	public static ArtistNewsModelData getArtistNewsInfo(String cacheTimeStamp,
			int page, int pageSize, String artistIds, Context context) {
		// cacheTimeStamp is sent in the ip parameter and the artist ids in word, and both are
		// encoded. The query order (ip, ps, word, p) differs from the argument order.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Artist/News.aspx?ip=" + Common.encode(cacheTimeStamp)
						+ "&ps=" + pageSize + "&word="
						+ Common.encode(artistIds) + "&p=" + page, context);
		return gson.fromJson(jsonData, ArtistNewsModelData.class);
	}

	/**
	 * 取达人详细信息接口
	 * 
	 * @param artistId
	 * @param loginKey
	 * @param context
	 * @return
	 */
	public static ArtistDetailObj getArtistDetailInfo(long artistId,
			String loginKey, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Artist/info.aspx?id=" + artistId
						+ "&loginkey=" + loginKey, context);
		// Parses with the Type from ArtistDetailType rather than ArtistDetailObj.class, so that
		// Type and the declared return type must stay in agreement.
		return gson.fromJson(jsonData, new ArtistDetailType().getType());
	}

	/**
	 * 场馆周边停车场
	 * 
	 * @param venueId
	 * @param context
	 * @return
	 */
	public static PakingLotList getPakingLotByVenueId(long venueId,
			Context context) {
		// The parking, food, hotel and bank lookups that follow all parse into PakingLotList and
		// differ only in the endpoint path.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/MapAroundParking.aspx?venueid=" + venueId,
				context);
		return gson.fromJson(jsonData, PakingLotList.class);
	}

	// Same request and result shape as getPakingLotByVenueId, sent to the MapAroundFood endpoint.
	public static PakingLotList getNearRestaurantByVenueId(long venueId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/MapAroundFood.aspx?venueid=" + venueId,
				context);
		return gson.fromJson(jsonData, PakingLotList.class);
	}

	// Same request and result shape as getPakingLotByVenueId, sent to the mapAroundHotel endpoint.
	public static PakingLotList getWineshopStayByVenueId(long venueId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/mapAroundHotel.aspx?venueid=" + venueId,
				context);
		return gson.fromJson(jsonData, PakingLotList.class);
	}

	// Same request and result shape as getPakingLotByVenueId, sent to the MapAroundBank endpoint.
	public static PakingLotList getNearBankByVenueId(long venueId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/MapAroundBank.aspx?venueid=" + venueId,
				context);
		return gson.fromJson(jsonData, PakingLotList.class);
	}

	/**
	 * 按地图缩放搜索场馆
	 * 
	 * @param minLat
	 * @param minLong
	 * @param key
	 * @param cityid
	 * @param p
	 * @param ps
	 * @param context
	 * @return
	 */
	public static VenueSearchResultList getSearchVenueModel(double minLat,
			double minLong, String key, int cityid, int p, int ps, Context context) {
		// minLat and minLong are sent as lat and lng; key is encoded, and the remaining arguments
		// are plain numbers.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/venue/getsearchvenue.aspx?lat=" + minLat
						+ "&lng=" + minLong + "&key=" + Common.encode(key)
						+ "&cityid=" + cityid + "&p=" + p + "&ps=" + ps,
				context);
		return gson.fromJson(jsonData, VenueSearchResultList.class);
	}

	/**
	 * 推送消息同步
	 * 
	 * @param context
	 * @return
	 */
	public static DetectPushMesageResult detectPushMessage(Context context)
			throws IOException {
		// The device token comes from a new DeviceUuidFactory, as in the message calls, but this
		// request goes to a separate host on port 60500.
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		String url = "http://npapi.ticketshop.example:60500/g.aspx?key="
				+ Common.encode(uuid.getAppDeviceUUid());
		// The URL passes through BackendSettings.rewrite before the HttpGet is built; the other
		// methods leave URL handling to Common.
		HttpGet get = new HttpGet(BackendSettings.rewrite(url));
		// Starts empty so that a non-200 reply still reaches the parse step. Gson returns null for
		// empty input, so in that case the caller gets null rather than an exception.
		String result = "";
		// A fresh client is created per call, so no connection state is shared with other
		// requests.
		HttpClient httpClient = new DefaultHttpClient();
		// 10000 ms gives a 10-second limit for establishing the connection.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				10000);
		// 1800000 ms allows 30 minutes without data while reading, so this call can block its
		// thread for that long.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				1800000);
		try {
			HttpResponse httpResponse = httpClient.execute(get);
			// Only status 200 reads the entity; any other status leaves result empty.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body must be read here, before the finally block shuts the connection
				// manager down, because the entity is streamed from that connection.
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} finally {
			// Runs both on success and when execute or toString throws, releasing the client's
			// connections; an IOException still propagates through the throws clause.
			httpClient.getConnectionManager().shutdown();
		}
		return gson.fromJson(result, DetectPushMesageResult.class);
	}

	/**
	 * 获取歌词类演出列表
	 * 
	 * @param context
	 * @return
	 */
	public static LyricProjectList getLyricProjectList(Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Lyrics/getProjLyrics.aspx", context);
		// Parsed into LyricProjectList; the request takes no parameters.
		return gson.fromJson(jsonData, LyricProjectList.class);
	}

	/**
	 * 取歌词列表
	 * 
	 * @param projectId
	 *            演出id
	 * @param context
	 * @return
	 */
	public static LyricList getLyricByProjectId(long projectId, Context context) {
		// projectId is sent as projid, and the reply is parsed into LyricList.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Lyrics/getProjLyricsList.aspx?projid="
						+ projectId, context);
		return gson.fromJson(jsonData, LyricList.class);
	}

	/**
	 * 取某城市的热门推荐项目
	 * 
	 * @param cityId
	 * @param context
	 * @return
	 */
	public static HotProjectList getHotRectListByCityId(int cityId,
			Context context) {
		// The reply comes from the proj/HotProj path and is parsed as HotProjectList, unlike
		// getHotRect, which returns a list of HotRect.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/proj/HotProj.aspx?CityId=" + cityId,
				context);
		return gson.fromJson(jsonData, HotProjectList.class);
	}

	/**
	 * 取专题activity
	 * 
	 * @param projectId
	 * @param context
	 * @return
	 */
	public static SpecialProjectList getActivityInfoByProjectId(long projectId,
			Context context) {
		// projectId goes in id, and the result maps to SpecialProjectList.
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/hot201303/ActivityProject.aspx?id="
						+ projectId, context);
		return gson.fromJson(jsonData, SpecialProjectList.class);
	}

	/**
	 * 根据项目ID来返回其问题列表
	 * 
	 * @param projectId
	 * @param context
	 * @return
	 */
	public static List<QuestionModel> getQuestionListByProjectId(long projectId,
			Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/Answer/Answer.aspx?id=" + projectId,
				context);
		// Parsed as List<QuestionModel> through QuestionListType.
		return gson.fromJson(jsonData, new QuestionListType().getType());
	}
}
