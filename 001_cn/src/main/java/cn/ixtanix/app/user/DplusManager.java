/*
 * Turns app events (page views, ad and list clicks, logins, search steps, seat and goods choices)
 * into calls on the Umeng analytics package. Every method is static and the class keeps no state
 * beyond one constant, so each call stands alone. Most methods build a fresh HashMap keyed by
 * fixed Chinese property names and hand it, with an event name, to UMADplus.a. Several methods
 * (onResum, dplusBrowserMain, dplusBrowserLogin, projectDetailPage, projectDetail) first call
 * MobclickAgent.a(BROWSER_PAGE) then MobclickAgent.b(context). onPause and dplusBrowserPause call
 * the same two methods in mirrored order, so they form the matching closing half. checkIsNull
 * filters null keys and values out of some maps before they are passed on.
 */
package cn.ixtanix.app.user;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.ixtanix.app.DamaiShareperfence;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;

import java.util.HashMap;
import java.util.Map;

public class DplusManager {

	/**
	 * Serves twice: as the event name for every page-view map passed to UMADplus.a, and as the
	 * string argument to the MobclickAgent calls, so both paths use the same label.
	 */
	private static final String BROWSER_PAGE = "页面浏览";

	/**
	 * 页面暂停监控
	 * */
	public static void dplusBrowserPause(Context context) {
		// Mirror of the order used by onResum: b with the page name comes first, then a with the
		// context. This method's body is the same as onPause.
		MobclickAgent.b(BROWSER_PAGE);
		MobclickAgent.a(context);
	}

	/**
	 * 大麦首页
	 * */
	public static void dplusBrowserMain(Context context) {
		// 城市站
		UMADplus.a(context, "城市站", DamaiShareperfence.getCityName());
		// 页面浏览
		MobclickAgent.a(BROWSER_PAGE);
		// Same two MobclickAgent calls as onResum, run before the page-view map is built.
		MobclickAgent.b(context);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "首页");
		UMADplus.a(context, BROWSER_PAGE, map);

	}

	/**
	 * 登陆页
	 * */
	public static void dplusBrowserLogin(Context context) {

		// 页面浏览
		MobclickAgent.a(BROWSER_PAGE);
		// Same MobclickAgent pair as dplusBrowserMain; only the page title differs.
		MobclickAgent.b(context);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "登陆页");
		UMADplus.a(context, BROWSER_PAGE, map);

	}

	/**
	 * u+登陆成功
	 * */
	public static void dplusLoginSuccese(Context context, String chuangjiantime, String loginid) {
		// Runs the login-key step first, so a stored key reaches UMADplus.a before the login event
		// map. A null key is skipped inside dplusLoginSuccessProperty. The chuangjiantime argument
		// is not read.
		dplusLoginSuccessProperty(context, DamaiShareperfence.getLoginKey());
		// Raw Map type, so puts are unchecked; the HashMap's String generics are not enforced
		// here.
		Map map = new HashMap<String, String>();
		// String concatenation turns a null loginid into the text "null" instead of
		// dropping the entry.
		map.put("用户名", "" + loginid);

		// Shares the event name "用户登陆" with dplusClickOtherLogin; the two are told apart only by
		// the keys in the map.
		UMADplus.a(context, "用户登陆", map);
	}

	/**
	 * 页面浏览 -开机屏页
	 * */
	public static void dplusBrowserSplash(Context context) {
		// Unlike the home and login page views, the splash page view makes no MobclickAgent call,
		// so only the map reaches the analytics package.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "开机屏页");
		UMADplus.a(context, BROWSER_PAGE, map);
	}

	/**
	 * 开机屏页-广告点击
	 * */
	public static void dplusClickSplash(Context context, String miaoShu) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Position is fixed at "1" because the splash screen has a single ad slot.
		map.put("位置", "1");
		map.put("标识", miaoShu);//String 描述信息
		map.put("栏位名称", "开机屏广告");
		UMADplus.a(context, "开机屏广告点击", map);
	}

	/**
	 * 大麦头条广告--点击
	 * */
	public static void dplusClickHead(Context context, int position, String adId, String currCityName, String advTitle) {
		Map map = new HashMap<String, String>();
		// Position is sent as given, not shifted by one. An int 0 becomes "0", and the value is a
		// String, not a boxed Integer as in the discovery methods.
		map.put("位置", "" + position);//int 位置
		map.put("标识", adId);//String 广告id
		map.put("栏位名称", "大麦头条广告");
		map.put("城市站", currCityName);//String  城市名
		map.put("广告语", advTitle);//String

		UMADplus.a(context, "大麦头条广告点击", map);

	}

	/**
	 * 大麦首页banner--点击 栏位名称 格式：xx&xx String
	 * */
	public static void dplusClickBanner(Context context, String adId, String category, String subpageName, String currCityName) {

		Map map = new HashMap<String, String>();
		map.put("标识", adId);//String 广告id
		// A null category becomes "", so the equals call below cannot throw.
		if (category == null) {
			category = "";
		}
		// Builds the "xx&xx" slot name. Category "演出" with subpage "话剧" gives "演出&话剧". Category
		// "演出" with a null subpage gives just "演出". An empty or null category gives "", even when
		// a subpage is given.
		if (category.equals("") || subpageName == null) {
			subpageName = category;
		} else {
			subpageName = category + "&" + subpageName;
		}
		map.put("栏位名称", subpageName);
		map.put("城市站", currCityName);//  String 城市名

		UMADplus.a(context, "首页格子广告点击", map);

	}

	/**
	 * 记录链接中的utm参数
	 * 
	 * @param context
	 *            当前activity的上下文
	 * @param nativeUrl
	 *            带utm参数的链接
	 * */
	public static void dplusDetailRegisterSupportProperty(Context context, String nativeUrl) {
		// Each utm_* value comes from getQueryParameter, which returns null for an absent
		// parameter. That null is passed on unchanged, so all five calls run whatever the URL
		// holds. For a non-hierarchical URI such as "mailto:x", getQueryParameter throws
		// UnsupportedOperationException and no parameter is passed.
		Uri uri = Uri.parse(nativeUrl);
		String UTM_SOURCE = uri.getQueryParameter("utm_source");
		UMADplus.a(context, "utm_source", UTM_SOURCE);
		String UTM_MEDIUM = uri.getQueryParameter("utm_medium");
		UMADplus.a(context, "utm_medium", UTM_MEDIUM);
		String UTM_TERM = uri.getQueryParameter("utm_term");
		UMADplus.a(context, "utm_term", UTM_TERM);
		String UTM_CONTENT = uri.getQueryParameter("utm_content");
		UMADplus.a(context, "utm_content", UTM_CONTENT);
		String UTM_CAMPAIGN = uri.getQueryParameter("utm_campaign");
		UMADplus.a(context, "utm_campaign", UTM_CAMPAIGN);
	}

	/**
	 * 清理注册支持状态。
	 * 
	 * @param context
	 *            当前activity的上下文
	 * */
	public static void clearRegisterSupportProperty(Context context) {

		// Takes only the context and is the only use of UMADplus.b in this class.
		UMADplus.b(context);

	}

	//**********************埋点start***************************//

	/**
	 * 发现二级页面-点击
	 * */
	public static void dplusClickFindSecond(Context context, long seckillID, int postion) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-每日秒杀");
		map.put("项目ID", seckillID);
		// Pre-increment turns the adapter's zero-based index into a one-based position: postion 0
		// is stored as Integer 1. Changing the local does not touch the caller's variable.
		map.put("位置", ++postion);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现头部广告栏位-点击
	 * */
	public static void dplusClickFindBanner(Context context, int index) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-头部窗格");
		// Same zero-to-one shift as above: the first banner, index 0, is stored as "序号" 1.
		map.put("序号", ++index);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现>每日秒杀>提醒我-点击
	 */
	public static void dplusClickFindSecondt(Context context, Object id, int postion) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-每日秒杀-提醒我");
		// The id is an Object and is stored as given, so its boxed type reaches the analytics call
		// unchanged.
		map.put("项目ID", id);
		map.put("位置", ++postion);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现>每日秒杀>马上去抢-点击
	 */
	public static void dplusClickFindSecondts(Context context, Object id, int postion) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-每日秒杀-马上去抢");
		map.put("项目ID", id);
		map.put("位置", ++postion);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现>麦浪社区列表-点击
	 * */
	public static void dplusClickMaiLangTitle(Context context, String title, Object special_id) {

		// Any of these values may be null. This map is not passed through checkIsNull, so null
		// entries are sent as they are.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-麦浪社区");
		map.put("专栏标题", title);
		map.put("专栏ID", special_id);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 麦浪头条-点击专栏详情
	 * */
	public static void dplusClickFindDetail(Context context, Object projectID, String special_id, String title) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-麦浪社区-专栏详细");
		map.put("项目ID", projectID);
		map.put("专栏ID", special_id);
		map.put("专栏标题", title);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 麦浪头条-专栏详细-喜欢
	 * */
	public static void dplusClickFindDetailLove(Context context, Object special_id, String title) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-麦浪社区-专栏详细-喜欢");
		map.put("专栏ID", special_id);
		map.put("专栏标题", title);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 麦浪头条-专栏详细-专栏项目点击
	 * */
	public static void dplusClickActivityProjectList(Context context, Object projectID, int index, String activityTitle, String title) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-专栏详情-专栏项目点击");
		map.put("专栏标题", activityTitle);
		map.put("项目ID", projectID);
		map.put("项目名称", title);
		// Position is one-based as in the other discovery methods: index 4 is stored as 5.
		map.put("位置", ++index);
		UMADplus.a(context, "点击统计", map);

	}

	/**
	 * 发现-专栏详情-免费福利点击
	 * */
	public static void dplusClickEventActivity(Context context, Object activityId, int index, String activityName) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-专栏详情-免费福利");
		map.put("活动ID", activityId);
		map.put("活动名称", activityName);
		// One-based again: the third item, index 2, is stored as 3.
		map.put("位置", ++index);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现-专栏详情-免费福利-活动-我要参加
	 * */
	public static void dplusClickEventContentActivity(Context context, Object activityId, String activityName) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-专栏详情-免费福利-活动-我要参加");
		map.put("活动ID", activityId);
		map.put("活动名称", activityName);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现-专栏详情-免费福利-活动-活动详情点击
	 * */
	public static void dplusClickEventContentDetail(Context context, Object project_id) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-专栏详情-免费福利-活动-查看详情");
		map.put("项目ID", project_id);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现>缤纷游展>Banner
	 * */
	public static void dplusClickSportsCity(Context context, String special_id, String name) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-缤纷游展-banner点击");
		map.put("标识", special_id);
		// A null or empty name is replaced by the placeholder title, so the "标题" key always holds
		// a non-empty string.
		if (null == name || name.equals("")) {
			map.put("标题", "无标题模块");
		} else {
			map.put("标题", name);
		}
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现>缤纷游展>游乐园奇遇记>项目
	 * */
	public static void dplusClickSportsItem(Context context, Object project_id, String name, int index) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-缤纷游展-游乐园奇遇记-项目点击");
		map.put("项目ID", project_id);
		map.put("项目标题", name);
		// One-based position, same rule as the other list clicks.
		map.put("位置", ++index);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 发现>缤纷游展>本周top3项目-点击
	 * */
	public static void dplusClickSportsTdProject(Context context, Object project_id, String name, int index, String type) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "发现-缤纷游展-游乐园奇遇记-本周top3项目点击");
		map.put("项目ID", project_id);
		map.put("项目标题", name);
		map.put("项目类型", type);
		// The type string is stored as passed, without a null check; the position is shifted to
		// one-based.
		map.put("位置", ++index);
		UMADplus.a(context, "点击统计", map);
	}

	/**
	 * 大麦电影频道列表>项目点击
	 * */
	public static void dplusClickCinemaProject(Context context, long project_id, long index, String name) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", project_id);
		map.put("项目名称", name);
		// Unlike the discovery lists, the index is stored as a Long without adding one, so the
		// caller decides the base.
		map.put("位置", index);
		map.put("栏位名称", "电影频道首页列表");
		// checkIsNull drops a null name. With project_id 12 and a null name, only "项目ID", "位置" and
		// "栏位名称" remain.
		UMADplus.a(context, "电影_列表点击", checkIsNull(map));
	}

	/**
	 * 大麦电影频道详情-点击
	 * */
	public static void dplusClickCinemaDetail(Context context, String project_id, String name) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", project_id);
		map.put("项目名称", name);
		map.put("栏位名称", "电影频道首页列表");
		UMADplus.a(context, "电影_立即购买点击", checkIsNull(map));
	}

	/**
	 * 大麦电影频道-影院-点击
	 * */
	public static void dplusClickSeclectCinema(Context context, String project_id, String name, String time, String number, String cinemaId) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", project_id);
		map.put("项目名称", name);
		map.put("时间", time);
		map.put("数量", number);
		// The value stored under "位置" is the cinemaId argument.
		map.put("位置", cinemaId);
		UMADplus.a(context, "电影_选择影院_影院点击", checkIsNull(map));
	}

	/**
	 * 大麦电影频道-影院首页-选择点击
	 * */
	public static void dplusClickSeclectCinemaBuy(Context context, String project_id, String name, String cinemaName, String cinemaId, String time) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", project_id);
		map.put("项目名称", name);
		map.put("影院ID", cinemaId);
		map.put("影院名称", cinemaName);
		map.put("时间", time);
		UMADplus.a(context, "电影_影院首页_选择购买点击", checkIsNull(map));
	}

	/**
	 * 大麦电影频道-正在热映详情且头部==广告
	 * */
	public static void dplusClickCinemaHotReceiverBanner(Context context, String position, String titleDesc, String citySite, String icnId) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("标识", icnId);
		map.put("位置", position);
		map.put("栏位名称", "正在热映_顶部轮播banner");
		map.put("城市站", citySite);
		map.put("标题", titleDesc);
		// Shares the event name "电影_广告点击" with the coming-soon banner; the "栏位名称" value tells the
		// two apart.
		UMADplus.a(context, "电影_广告点击", checkIsNull(map));
	}

	/**
	 * 大麦电影频道-即将上映详情且头部==广告
	 * */
	public static void dplusClickShowReceiverCinemaBanner(Context context, String location, String titleDesc, String citySite, String icnId) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("标识", icnId);
		map.put("位置", location);
		map.put("栏位名称", "即将上映_顶部轮播banner");
		map.put("城市站", citySite);
		map.put("标题", titleDesc);
		UMADplus.a(context, "电影_广告点击", checkIsNull(map));
	}

	/**
	 * 页面浏览-大麦电影列表
	 * */
	public static void dplusBrowserCinemaList(Context context, String column) {

		// With no column, nothing at all is passed on; this is an early exit, not an empty event.
		if (column == null)
			return;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "电影_列表页");
		map.put("栏位名称", column);
		UMADplus.a(context, BROWSER_PAGE, map);
	}

	/**
	 * 页面浏览-大麦电影影院详情
	 * */
	public static void dplusBrowserCinemaDetail(Context context, String id, String title) {

		// Both id and title are required; if either is null the page view is skipped.
		if (id == null || title == null)
			return;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "电影_详情页");
		map.put("项目ID", id);
		map.put("项目名称", title);
		UMADplus.a(context, BROWSER_PAGE, map);
	}

	/**
	 * 页面浏览-大麦电影选择影院
	 * */
	public static void dplusBrowserSelectCinema(Context context, String itemId, String itemName, String date, String favourableCount) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "电影_选择影院");
		map.put("项目ID", itemId);
		map.put("项目名称", itemName);
		map.put("时间", date);
		map.put("数量", favourableCount);
		// Any null date or count is removed by checkIsNull before the call, so the map may hold
		// fewer keys than it was built with.
		UMADplus.a(context, BROWSER_PAGE, checkIsNull(map));
	}

	/**
	 * 页面浏览-大麦电影影院首页
	 * */
	public static void dplusBrowserCinemaMain(Context context, String cinemaId, String cinemaName, String itemId, String itemName, String date,
			String favourableCount) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "电影_影院首页");
		map.put("影院ID", cinemaId);
		map.put("影院名称", cinemaName);
		map.put("时间", date);
		map.put("数量", favourableCount);
		map.put("项目ID", itemId);
		map.put("项目名称", itemName);
		UMADplus.a(context, BROWSER_PAGE, checkIsNull(map));
	}

	//*****************埋点end************************//  

	/**
	 * @param loginKey
	 *            纯文本字符串，放置大麦的loginKey内容。
	 * */
	public static void dplusLoginSuccessProperty(Context context, String loginKey) {
		// Only null is filtered; an empty string is still passed on as the login key.
		if (loginKey != null) {
			UMADplus.a(context, "loginkey", loginKey);
		}
	}

	/**
	 * 第三方登陆，在第三方登录成功后调用。
	 * 
	 * @param context
	 *            当前activity的上下文
	 * @param delivery
	 *            第三方
	 * @param userName
	 *            第三方ID
	 * */
	public static void dplusClickOtherLogin(Context context, String delivery, String userName) {
		// Both values must be non-null, or no event is passed on; unlike dplusLoginSuccese, this
		// path never touches the stored login key.
		if (delivery != null && userName != null) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("第三方", delivery);
			map.put("第三方ID", userName);
			UMADplus.a(context, "用户登陆", map);
		}
	}

	//***********************页面**********************//
	/**
	 * 页面浏览-选择座位页
	 * */
	public static void dplusBrowserSeat(Activity context, long projectId) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "选择座位页");
		// The long ID is turned into a String, so the value type matches the other purchase-flow
		// events below.
		map.put("项目ID", String.valueOf(projectId));
		UMADplus.a(context, BROWSER_PAGE, map);
	}

	//*************************埋点分割线*********************************//
	/**
	 * "终极页(选座之前)-选座购买”按钮"
	 */
	public static void dplusClickSelectSeatBuyBtn(Context context, long projectId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", String.valueOf(projectId));
		// The map holds one non-null String, so checkIsNull returns an equal copy here.
		UMADplus.a(context, "选座购买点击", checkIsNull(map));
	}

	/**
	 * "终极页(选座之前)-立即购买”按钮"
	 */
	public static void dplusClickBuyNow(Context context, long projectId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", String.valueOf(projectId));
		UMADplus.a(context, "立即购买点击", checkIsNull(map));
	}

	/**
	 * "选座页(选座完成)-提交订单/座位选好了提交”按钮"
	 * @param projectId 项目ID
	 * @param areaName 区域名称
	 * @param number 数量
	 * @param seatName 座位名称
	 */
	public static void dplusClickSelectSeatFinished(Context context, long projectId, String areaName, int number, String seatName) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", String.valueOf(projectId));
		map.put("区域名称", areaName);
		// The quantity is sent as text: number 2 becomes "2".
		map.put("数量", String.valueOf(number));
		map.put("座位名称", seatName);
		UMADplus.a(context, "座位选好了提交点击", checkIsNull(map));
	}

	/**
	 * "选座页(图形选座)-选择商品/商品选好了提交”按钮"
	 * @param projectId 项目ID
	 * @param goodsId   商品ID
	 * @param number    数量
	 * @param priceName 价格名称
	 */
	public static void dplusClickSelectGoodsFinished(Context context, long projectId, long goodsId, int number, String priceName) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", String.valueOf(projectId));
		// goodsId is turned into a String like the project ID, so both reach the analytics call as
		// text.
		map.put("商品ID", String.valueOf(goodsId));
		map.put("数量", String.valueOf(number));
		map.put("价格名称", priceName);
		UMADplus.a(context, "选择商品选好了提交点击", checkIsNull(map));
	}

	/**
	 * Sends nothing unless TrackFlag is exactly 1. Pairs with TimeSearchStar: both use the event
	 * "接口加载" and differ only in the "阶段" value.
	 */
	public static void TimeSearchEnd(Context mContext, String search, int TrackFlag) {

		if (TrackFlag == 1) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("栏位名称", "搜索-实时搜索");
			map.put("阶段", "结束");
			map.put("关键词", search);
			UMADplus.a(mContext, "接口加载", map);
		}
	}

	/**
	 * Start half of the live-search timing pair. It uses the same TrackFlag == 1 gate, so a caller
	 * that passes another flag sends neither half.
	 */
	public static void TimeSearchStar(Context mContext, String search, int TrackFlag) {

		if (TrackFlag == 1) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("栏位名称", "搜索-实时搜索");
			map.put("阶段", "开始");
			map.put("关键词", search);
			UMADplus.a(mContext, "接口加载", map);
		}
	}

	/**
	 * Gated on TrackFlag == 1 like the timing pair. The result count is sent as text, so
	 * projectCount 0 gives "0".
	 */
	public static void SearchEnd(Context mContext, String search, int projectCount, int TrackFlag) {

		if (TrackFlag == 1) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("页面标题", "搜索结果页");
			map.put("关键词", search);
			map.put("数量", String.valueOf(projectCount));
			UMADplus.a(mContext, BROWSER_PAGE, map);
		}

	}

	/**
	 * Has no arguments besides the context, so every search-page view sends the same one-key map.
	 */
	public static void SearchPager(Context mContext) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "搜索页");
		UMADplus.a(mContext, BROWSER_PAGE, map);
	}

	/**
	 * Position is sent as-is as text, without the one-based shift: 0 gives "0".
	 */
	public static void HotSeachActionEvent(Context mContext, String search, int position) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索页-热词");
		map.put("关键词", search);
		map.put("位置", String.valueOf(position));
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * Here the caller already supplies the position as a String, which is stored unchanged.
	 */
	public static void HistoryActionEvent(Context mContext, String search, String position) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索页-搜索历史");
		map.put("关键词", search);
		map.put("位置", position);
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * The ad's title text is stored under the identifier key "标识".
	 */
	public static void AdvertActionEvent(Context mContext, String titleDesc) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("标识", titleDesc);
		map.put("栏位名称", "搜索页-底部广告");
		UMADplus.a(mContext, "搜索广告点击", map);
	}

	/**
	 * First step of clearing history; HistoryClearOkActionEvent sends the follow-up confirm click
	 * under the same event name.
	 */
	public static void HistoryClearActionEvent(Context mContext) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索页-搜索历史-清空");
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * Confirm step of the clear-history pair.
	 */
	public static void HistoryClearOkActionEvent(Context mContext) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索页-搜索历史-清空-确认");
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * Position is zero- or one-based as the caller passes it, converted to text.
	 */
	public static void ProjectActionEvent(Context mContext, String productId, String search, int position) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", productId);
		map.put("关键词", search);
		map.put("位置", String.valueOf(position));
		UMADplus.a(mContext, "搜索项目结果列表点击", map);
	}

	/**
	 * No keyword is sent, only the fixed slot name.
	 */
	public static void CloseActionEvent(Context mContext) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索页-搜索结果-取消");
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * Keyword may be null; it is passed on without checkIsNull.
	 */
	public static void SearchEnterActionEvent(Context mContext, String search) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索页-搜索");
		map.put("关键词", search);
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * This no-argument overload sends the event "手指滑动监控". The String overload below sends "点击统计",
	 * so the chosen overload decides which event is passed on.
	 */
	public static void SearchEnterUpActionEvent(Context mContext) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "搜索结果页");
		UMADplus.a(mContext, "手指滑动监控", map);
	}

	/**
	 * Artist ID and name come in as Strings and are stored without null filtering.
	 */
	public static void AristActionEvent(Context mContext, String userid, String username) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索结果页-艺人");
		map.put("艺人ID", userid);
		map.put("艺人名称", username);
		UMADplus.a(mContext, "点击统计", map);
	}

	/**
	 * Overload of the swipe method, but it sends a back-to-top click with the keyword.
	 */
	public static void SearchEnterUpActionEvent(Context mContext, String search) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("栏位名称", "搜索结果页-回到顶部");
		map.put("关键词", search);
		UMADplus.a(mContext, "点击统计", map);
	}

	//***********************演出列表页***************************//
	/**
	 * 演出分类-页面浏览
	 * 
	 * @param categoryName
	 *            分类名称
	 * */
	public static void categoryDplus(Context context, String categoryName) {
		// A null categoryName is still stored, because this map skips checkIsNull.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "演出列表页");
		map.put("分类名称", categoryName);
		UMADplus.a(context, BROWSER_PAGE, map);
	}

	/**
	 * 演出分类列表-点击
	 * 
	 * @param categoryName
	 *            分类名称
	 * */
	public static void categoryClickDplus(Context context, String categoryName, int postion, long activityId) {

		Map<String, Object> map = new HashMap<String, Object>();
		// One-based position as in the discovery lists, while activityId is stored as a boxed Long
		// rather than as text.
		map.put("位置", ++postion);
		map.put("项目ID", activityId);
		map.put("分类名称", categoryName);
		UMADplus.a(context, "演出分类列表点击", map);
	}

	//***********终极页（点击进入）**********//
	public static void projectDetailPage(Context mContext, long itemId, String key, String fromActivityName) {
		// 页面浏览
		MobclickAgent.a(BROWSER_PAGE);
		MobclickAgent.b(mContext);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("页面标题", "项目页");
		map.put("项目ID", String.valueOf(itemId));
		// The caller picks the key. If it equals an existing key, such as "页面标题", it overwrites
		// that entry; a null key is allowed by HashMap and stored.
		map.put(key, fromActivityName);
		UMADplus.a(mContext, BROWSER_PAGE, map);

	}

	//***********终极页- 收藏 点击**********//	
	public static void projectDetailCollect(Context mContext, long itemId, String key, String fromActivityName) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("项目ID", String.valueOf(itemId));
		// The same caller-chosen key rule applies: a clash with "项目ID" replaces the item ID with
		// fromActivityName.
		map.put(key, fromActivityName);
		UMADplus.a(mContext, "项目收藏点击", map);
	}

	//***********终极页- 猜你喜欢**********//
	public static void projectDetailGuessLike(Context mContext, String citySite, String key, String guessLikeFlag) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("城市站", citySite);
		map.put("栏位名称", "终极页-猜你喜欢");
		// The caller-chosen key is added last, so it can overwrite "城市站" or "栏位名称" if it repeats
		// one.
		map.put(key, guessLikeFlag);
		UMADplus.a(mContext, "模块加载", map);
	}

	//***********终极页- 猜你喜欢列表点击**********//
	public static void projectDetailListClick(Context mContext, int position, long id, String recommend, String key, String guessLikeFlag) {

		Map<String, Object> map = new HashMap<String, Object>();
		// One-based position: the first guess-you-like card, position 0, is sent as 1.
		map.put("位置", ++position);
		map.put("项目ID", String.valueOf(id));
		map.put("推荐标识", recommend);
		map.put("栏位名称", "终极页猜你喜欢");
		map.put(key, guessLikeFlag);
		UMADplus.a(mContext, "猜你喜欢点击", map);
	}

	/**
	 * Builds the same map as projectDetailPage, but takes an Activity and uses a raw Map. The ID
	 * is turned into text by string concatenation, so iten 42 gives "42".
	 */
	public static void projectDetail(Activity activity, long iten, String key, String value) {
		// 页面浏览
		MobclickAgent.a(BROWSER_PAGE);
		MobclickAgent.b(activity);
		Map map = new HashMap<String, String>();
		map.put("页面标题", "项目页");
		map.put("项目ID", iten + "");
		map.put(key, value);
		UMADplus.a(activity, BROWSER_PAGE, map);
	}

	/**
	 * Opening half of the MobclickAgent pair, with no map attached.
	 */
	public static void onResum(Context activity) {
		MobclickAgent.a(BROWSER_PAGE);
		MobclickAgent.b(activity);
	}

	/**
	 * Closing half: the same two methods as onResum, called in reverse order.
	 */
	public static void onPause(Context activity) {
		MobclickAgent.b(BROWSER_PAGE);
		MobclickAgent.a(activity);
	}

	/**
	 * Copies only entries whose key and value are both non-null. For example, {"项目ID":"12",
	 * "项目名称":null} gives {"项目ID":"12"}, and an empty map gives an empty map. The returned map is
	 * always a new one unless an exception occurs.
	 */
	public static Map<String, Object> checkIsNull(Map<String, Object> mapOld) {

		try {
			Map<String, Object> mapNew = new HashMap<String, Object>();
			for (Map.Entry<String, Object> entry : mapOld.entrySet()) {

				if (entry.getValue() != null && entry.getKey() != null)
					mapNew.put(entry.getKey(), entry.getValue());
			}
			return mapNew;
		} catch (Exception e) {
			// On any exception the input is returned as-is. A null mapOld makes entrySet throw, so
			// the result is then null.
			return mapOld;
		}
	}
}
