/*
 * Creates preconfigured DamaiUTKey.Builder objects for analytics keys, one method per screen or
 * tapped control, from a single lazily created shared instance. Screen methods set a page name
 * plus, for some screens, a city, title label, keyword or id, mostly through the
 * createUTKeyBuilder overloads. Click methods also set a widget name and an OpenNewActivity flag,
 * and attach a property map from the private map helpers. Those helpers add only non-empty fields
 * and end with an "spm-url" entry made from page, area and widget, except the custom login map,
 * which has no such entry. Most methods return a new builder, and some return null when a required
 * argument is missing.
 */
package cn.ixtanix.app.user;

import cn.ixtanix.common.user.DamaiUTKey;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.ixtanix.app.DamaiShareperfence;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless singleton: it has no instance fields, so any thread can call it without coordination.
 * The builder that comes back belongs to the caller, who adds more fields or builds it.
 */
public class DamaiUTKeyBuilder
{

	/**
	 * Private so that the Holder field is the only instance; callers must go through
	 * getInstance().
	 */
	private DamaiUTKeyBuilder()
	{
	}

	/**
	 * Initialization-on-demand holder: the JVM loads and initializes this nested class only on the
	 * first getInstance() call, and class initialization runs once and is synchronized, so the
	 * instance is created lazily without explicit locking.
	 */
	private static class Holder
	{
		private static final DamaiUTKeyBuilder INSTANCE = new DamaiUTKeyBuilder();
	}

	public static final DamaiUTKeyBuilder getInstance()
	{
		return Holder.INSTANCE;
	}

	/**
	 * Sets the content label and the "welcome" page name; the label passes through unchanged,
	 * including null.
	 */
	public DamaiUTKey.Builder getSplashBuilder(String contentLabel)
	{
		return new DamaiUTKey.Builder().ContentLabel(contentLabel).PageName("welcome");
	}


	/**
	 * 获取首页footer上面的Builder
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getHomeBuilder()
	{
		// Goes through the two-argument city overload, so a null stored city becomes the default
		// literal there.
		return createUTKeyBuilder(DamaiShareperfence.getCityName(), "home");
	}

	/**
	 * 城市选择
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getCitySelectBuilder()
	{
		return createUTKeyBuilder(DamaiShareperfence.getCityName(), "cityselect");
	}

	/**
	 * 搜索
	 *
	 * @param keyword 搜索关键字
	 * @return
	 */
	public DamaiUTKey.Builder getSearchBuilder(String keyword)
	{
		// Builds the chain directly instead of using a createUTKeyBuilder overload, so the stored
		// city name reaches City(...) unchanged, null included, and the keyword is not checked
		// either.
		return new DamaiUTKey.Builder().City(DamaiShareperfence.getCityName()).KeyWord(keyword).PageName
				("search");
	}

	public DamaiUTKey.Builder getMessageBuilder()
	{
		return createUTKeyBuilder("message");
	}

	/**
	 * 消息详情
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getMessageDetailBuilder(String titleLabel)
	{
		// Only the title label and page name are set; no city is added for message detail.
		return new DamaiUTKey.Builder().TitleLabale(titleLabel).PageName("messagelist");
	}

	/**
	 * 通过Sport获取首页运动项目Builder
	 *
	 * @param title
	 * @return
	 */
	public DamaiUTKey.Builder getHomeSportBuilder(String title)
	{

		// Keywords are checked in a fixed order and the first substring found picks the page name.
		// A title that contains both the first and the third keyword maps to "concert" because
		// that test runs first. The original title is kept as the title label in every branch, and
		// the city comes from the stored city name with the usual null fallback.
		if (!TextUtils.isEmpty(title))
		{
			if (title.contains("演唱"))
			{
				return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "concert");
			}
			else if (title.contains("戏剧"))
			{
				return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "drama");
			}
			else if (title.contains("音乐"))
			{
				return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "musicale");
			}
			else if (title.contains("亲子"))
			{
				return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "family");
			}
			else if (title.contains("曲苑"))
			{
				return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "acrobatics");
			}

			// A non-empty title that matches none of the keywords gives null, the same as an empty
			// or null title, so every caller has to handle a null builder.
			return null;
		}

		return null;
	}


	public DamaiUTKey.Builder getHomeDamaiSportBuilder(String title)
	{
		// No keyword checks: any title, including null (which becomes ""), gets the "sports" page
		// name.
		return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "sports");
	}

	public DamaiUTKey.Builder getHomeMovieBuilder(String title)
	{
		return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "movie");
	}

	/**
	 * 获取分类Builder
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryBuilder()
	{

		// The empty title label marks the category screen itself, as opposed to the overload below
		// that records which category was opened.
		return createUTKeyBuilder(DamaiShareperfence.getCityName(), "", "category");


	}


	/**
	 * 获取分类Builder;要点击跳转的某一个分类
	 *
	 * @param title
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryBuilder(String title)
	{

		return createUTKeyBuilder(DamaiShareperfence.getCityName(), title, "category");
	}

	/**
	 * 获取底部第三栏
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFindBuilder()
	{
		return createUTKeyBuilder("discover");
	}

	public DamaiUTKey.Builder getFindCommunityDetail()
	{
		return createUTKeyBuilder("communitydetail");
	}

	public DamaiUTKey.Builder getFindSuperTickerBuilder()
	{
		// The title label is a fixed literal, so this builder is the same on every call.
		return new DamaiUTKey.Builder().TitleLabale("超级票").PageName("superticket");

	}

	/**
	 * 免费福利
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFindFreeBuilder()
	{
		return new DamaiUTKey.Builder().TitleLabale("免费福利").PageName("freeweal");
	}


	/**
	 * 演出日历
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFindCalendarBuilder()
	{
		return new DamaiUTKey.Builder().TitleLabale("演出日历").PageName("showcalendar");
	}

	/**
	 * 演出地图
	 */
	public DamaiUTKey.Builder getFindNearMapBuilder()
	{
		return new DamaiUTKey.Builder().TitleLabale("演出地图").PageName("nearmap");
	}

	/**
	 * 演出项目Builder
	 *
	 * @param projectId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectBuilder(long projectId)
	{
		// The numeric id is turned into a string by createUTKeyBuilder(long, String) and stored
		// through Id(...).
		return createUTKeyBuilder(projectId, "project");
	}

	/**
	 * 通过Intent参数获取跳转到演出项目的Builder
	 *
	 * @param intent
	 * @return
	 */
	public DamaiUTKey.Builder getProjectBuilder(Intent intent)
	{
		// Works out the project id from whichever launch route produced the intent, trying the
		// branches in order: custom "damai" scheme, "dmextension" scheme, a push summary extra, a
		// push_from marker, then any plain extras. The first branch whose test passes decides, and
		// the id stays 0 if that branch finds nothing usable. Any exception, such as a null
		// intent, a null data string or a non-numeric id, is caught and null is returned instead
		// of a builder.
		try
		{

			long projectId = 0;

			if (intent.getScheme() != null && "damai".equals(intent.getScheme()))
			{
				String uri = intent.getDataString();
				int index = uri.lastIndexOf("/");
				// A data string ending in "/" has nothing after the slash, so the id stays 0
				// rather than parsing an empty string.
				if (index != uri.length() - 1)
				{
					projectId = Long.parseLong(uri.substring(index + 1));
				}

			}
			else if (intent.getScheme() != null && "dmextension".equals(intent.getScheme()))
			{
				//外部分享的跳转统计
				String uri = intent.getDataString();
				if (uri != null)
				{
					Uri uri_parse = Uri.parse(uri);
					// If the "code" query parameter is missing, getQueryParameter returns null and
					// Long.parseLong throws NumberFormatException, which the catch turns into a
					// null result.
					projectId = Long.parseLong(uri_parse.getQueryParameter("code"));
				}
			}
			else if (intent.getExtras() != null && intent.getExtras().containsKey("PUSH_MSG_SUMMARY"))
			{
				//push的跳转统计
				projectId = Long.parseLong(intent.getExtras().getString("PUSH_MSG_SUMMARY"));

			}
			else if (intent.getExtras() != null && "umeng".equals(intent.getStringExtra("push_from")))
			{
				//友盟推送的跳转统计
				String projectIdStr = intent.getExtras().getString("ProjectID");
				// An empty or missing "ProjectID" string leaves the id at 0; a non-numeric one
				// throws and ends in null.
				if (!TextUtils.isEmpty(projectIdStr))
				{
					projectId = Long.valueOf(projectIdStr);
				}

			}
			else if (intent.getExtras() != null)
			{
				//正常跳转的数据统计
				projectId = intent.getExtras().getLong("ProjectID");

			}

			return createUTKeyBuilder(projectId, "project");

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 演出项目详情Builder
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getProjectDetailBuilder(String projectId)
	{
		// An empty or null id is replaced by "0" so a string id is always set.
		return createUTKeyBuilder(TextUtils.isEmpty(projectId) ? "0" : projectId, "projectdetail");
	}

	/**
	 * @param id         艺人id
	 * @param name
	 * @param picurl_100
	 * @return
	 */
	public DamaiUTKey.Builder getProjectArtistBuilder(long id, String name, String picurl_100)
	{
		// Only the id is recorded; name and picurl_100 are not used when building the key.
		return createUTKeyBuilder(id, "artistdetail");
	}

	/**
	 * 开票登记构造Builder
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getProjectNoticketBuilder(String projectId)
	{
		// Same empty-to-"0" rule as getProjectDetailBuilder, with the "noticketregister" page
		// name.
		return createUTKeyBuilder(TextUtils.isEmpty(projectId) ? "0" : projectId, "noticketregister");
	}

	/**
	 * 常见问题
	 *
	 * @param projectId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectQuestionBuilder(long projectId)
	{
		return createUTKeyBuilder(projectId, "customeranswer");
	}

	/**
	 * 评论统计
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getProjectCommentBuilder(long projectId)
	{
		return createUTKeyBuilder(projectId, "usercomment");
	}

	/**
	 * 场馆地图Builder
	 *
	 * @param intent
	 * @return
	 */
	public DamaiUTKey.Builder getProjectVenueBuilder(Intent intent)
	{
		try
		{
			// getLongExtra returns the default 0 when the intent has no "projectId" extra.
			long projectId = intent.getLongExtra("projectId", 0);
			return createUTKeyBuilder(projectId, "venuemap");

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only if reading the intent threw, for example when the intent itself is null.
		return null;
	}

	/**
	 * 场次选择Builder
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getProjectScreeningMapBuilder()
	{
		return createUTKeyBuilder("screenings");
	}

	/**
	 * 商品选择Builder
	 *
	 * @param ptId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectGoodsMapBuilder(long ptId)
	{
		return createUTKeyBuilder(ptId, "goodsselect");
	}

	/**
	 * 区域选择
	 *
	 * @param ptId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectAreaMapBuilder(long ptId)
	{
		return createUTKeyBuilder(ptId, "areaselect");
	}

	/**
	 * 座位选择
	 *
	 * @param ptId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectSiteMapBuilder(long ptId)
	{
		return createUTKeyBuilder(ptId, "seatselect");
	}

	/**
	 * -------------------------------------------------- 演出选择============确定订单=========商品选择 ++++++++++
	 * 从商品选择页面点击确定订单，把控制权交给订单点击确定以后的UT统计
	 *
	 * @param ptId
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmGoodsMapBuilder(long ptId)
	{
		// The goods path and the seat path below both end at the "confirm" page name with the
		// price-level id; only the screen the user came from differs.
		return createUTKeyBuilder(ptId, "confirm");
	}

	/**
	 * 从座位选择页面跳转到确认订单之前创建的UT统计
	 *
	 * @param ptId
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmSiteMapBuilder(long ptId)
	{
		return createUTKeyBuilder(ptId, "confirm");
	}


	/**
	 * 优惠券列表
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmCouponsMapBuilder()
	{
		return createUTKeyBuilder("listcoupon");
	}

	/**
	 * 订单确认--------------------------------
	 */
	public DamaiUTKey.Builder getOrderConfirmPageName()
	{
		// Same "confirm" page name as above but without an id.
		return createUTKeyBuilder("confirm");
	}

	/**
	 * 购票人选择Map构造
	 *
	 * @param id
	 * @return
	 */
	public DamaiUTKey.Builder getOrderBuyPeopleMapBuilder(long id)
	{
		// The long id is stored as a decimal string under Id(...).
		return new DamaiUTKey.Builder().Id(String.valueOf(id)).PageName("buyperson");
	}

	/**
	 * 订单详情
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getOrderDetailBuilder(long itemId, String orderId)
	{
		// A null order id is stored as "0", while the item id is always present because it is a
		// primitive.
		return new DamaiUTKey.Builder().Id(String.valueOf(itemId)).OrderID(orderId == null ? "0" : orderId).PageName
				("orderdetails");
	}


	/**
	 * 手势密码
	 */
	public DamaiUTKey.Builder getGesturesafety()
	{
		return createUTKeyBuilder("gesturesafety");
	}

	/**
	 * --------------------------------------------------------------
	 * 底部tab：我
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getMyBuilder()
	{

		return createUTKeyBuilder("my");
	}

	public DamaiUTKey.Builder getScanBuilder()
	{
		return createUTKeyBuilder("scan");
	}

	/**
	 * 点击进入关于大麦网
	 */
	public DamaiUTKey.Builder getAboutMapBuild()
	{
		return createUTKeyBuilder("about");
	}

	/**
	 * 帮助与反馈
	 */
	public DamaiUTKey.Builder getMyHelpMapBuild()
	{
		return createUTKeyBuilder("help");
	}

	/**
	 * 我的设置
	 */
	public DamaiUTKey.Builder getSettingMapBuild()
	{
		return createUTKeyBuilder("setting");
	}

	/**
	 * 验证码登录注册
	 */
	public DamaiUTKey.Builder getCodeCheckMapBuild()
	{
		return createUTKeyBuilder("codecheck");
	}

	/**
	 * 意见建议
	 */
	public DamaiUTKey.Builder getSuggestMapBuild()
	{
		return createUTKeyBuilder("suggest");
	}

	/**
	 * 账号管理
	 */
	public DamaiUTKey.Builder getAccountManageMapBuild()
	{
		return createUTKeyBuilder("accoutmanage");
	}

	/**
	 * 修改昵称
	 */
	public DamaiUTKey.Builder getNickModifyMapBuild()
	{
		return createUTKeyBuilder("nickmodify");
	}

	/**
	 * 实名审核
	 */
	public DamaiUTKey.Builder getRealNameCheckMapBuild()
	{
		return createUTKeyBuilder("realnamecheck");
	}

	/**
	 * 在线客服
	 */
	public DamaiUTKey.Builder getMyAlimeMapBuild()
	{
		return createUTKeyBuilder("onlineservice");
	}

	/**
	 * 优惠券
	 */
	public DamaiUTKey.Builder getCouponMapBuild()
	{
		return createUTKeyBuilder("mycoupon");
	}

	/**
	 * 积分
	 */
	public DamaiUTKey.Builder getPointMapBuild()
	{
		return createUTKeyBuilder("point");
	}

	/**
	 * 演出订单
	 */
	public DamaiUTKey.Builder getShowOrderMapBuild()
	{
		return createUTKeyBuilder("showorder");
	}

	/**
	 * 电影订单
	 */
	public DamaiUTKey.Builder getMovieMapBuild()
	{
		return createUTKeyBuilder("movieorder");
	}

	/**
	 * 赛事订单
	 */
	public DamaiUTKey.Builder getGameMapBuild()
	{
		return createUTKeyBuilder("gameorder");
	}

	/**
	 * 收货地址
	 */
	public DamaiUTKey.Builder getAddresssMapBuild()
	{
		return createUTKeyBuilder("addressmanage");
	}

	/**
	 * 演出订阅
	 */
	public DamaiUTKey.Builder getSubscribeMapBuild()
	{
		return createUTKeyBuilder("rss");
	}

	/**
	 * 我的钱包
	 */
	public DamaiUTKey.Builder getMyWalletMapBuild()
	{
		return createUTKeyBuilder("mytickets");
	}

	/**
	 * 我的收藏
	 */
	public DamaiUTKey.Builder getCollectMapBuild()
	{
		return createUTKeyBuilder("collect");
	}

	/**
	 * 找回密码
	 */
	public DamaiUTKey.Builder getFindPwdBuild()
	{
		return createUTKeyBuilder("findpassword");
	}

	/**
	 * 登录 --------------------------------------------------
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getLoginBuilder()
	{
		return createUTKeyBuilder("login");
	}

	/**
	 * 快捷登录
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFastLoginBuilder()
	{
		return createUTKeyBuilder("fastlogin");
	}

	public DamaiUTKey.Builder getRegisterBuilder()
	{
		return createUTKeyBuilder("register");
	}

	/**
	 * 运动首页
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getSportsPageBuilder()
	{
		return createUTKeyBuilder("sports");
	}

	/**
	 * 运动详情页面
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getSportsCategoryPageBuilder()
	{
		return createUTKeyBuilder("sportscategory");
	}

	/**
	 * Base overload: page name only. Java picks between this and the other overloads from the
	 * argument types, so a single String argument always lands here.
	 */
	public DamaiUTKey.Builder createUTKeyBuilder(String PageName)
	{
		return new DamaiUTKey.Builder().PageName(PageName);
	}

	public DamaiUTKey.Builder createUTKeyBuilder(String city, String PageName)
	{
		// A null city is replaced by the fixed default literal, so every builder made here has a
		// city.
		return new DamaiUTKey.Builder().City(city == null ? "北京" : city).PageName(PageName);
	}

	public DamaiUTKey.Builder createUTKeyBuilder(long projectId, String PageName)
	{
		// Used by every page keyed by a numeric id; 0 is stored as "0" and no city is set.
		return new DamaiUTKey.Builder().Id(String.valueOf(projectId)).PageName(PageName);
	}

	public DamaiUTKey.Builder createUTKeyBuilder(String city, String titleLabel, String PageName)
	{
		// Both city and title label get defaults: null city becomes the fixed literal and null
		// title becomes "", so neither field is ever null here.
		return new DamaiUTKey.Builder().City(city == null ? "北京" : city).TitleLabale(titleLabel == null ? "" :
				titleLabel).PageName(PageName);
	}


	/**
	 * 启动时登录
	 *
	 * @param tel
	 * @param usercode
	 * @return
	 */
	public DamaiUTKey.Builder getAppLaunchBuild(String tel, String usercode)
	{
		// Returns null unless both tel and usercode are non-null. Passing null as the title label
		// means the map holds at most "tel" and "usercode", and no spm-url.
		return tel == null || usercode == null ? null : new DamaiUTKey.Builder().PageName("login").Properties
				(getClickCustomUTData(tel, usercode, null));
	}


	/**
	 * 获取首页/分类/我的TAB点击切换到相应页面按钮点击统计
	 *
	 * @param pagename
	 * @param index
	 * @return
	 */
	public DamaiUTKey.Builder getTabClickBuild(String pagename, int index)
	{

		// The tab's page name goes into the content-label position of the five-argument helper.
		// For index 2 the widget name is "item_2" and the spm-url ends in "home.tabbar.item_2"; a
		// null pagename becomes "", which the helper leaves out.
		return new DamaiUTKey.Builder().PageName("home").WidgetName("item_" + index).OpenNewActivity(true)
							 .Properties(getClickUTData(null, pagename == null ? "" : pagename, "home",
									 "tabbar", "item_" + index));
	}
	//----------------------------------------- 登录 ---------------------------------//

	/**
	 * 点击登录按钮
	 *
	 * @param usercode
	 * @return
	 */
	public DamaiUTKey.Builder getLoginClickBuild(String usercode, int loginType)
	{


		// The login type number doubles as the widget suffix, so loginType 1 gives "item_1" both
		// in WidgetName and at the end of spm-url; usercode is stored under "titlelabel" because
		// it sits in that argument position.
		return new DamaiUTKey.Builder().PageName("login").WidgetName("item_" + loginType).OpenNewActivity(false)
							 .Properties(getClickLoginUTData(null, null, usercode, "login",
									 "bottom", "item_" + loginType));
	}

	/**
	 * 登录点击跳转到登录页面验证登录
	 *
	 * @param tel
	 * @return
	 */
	public DamaiUTKey.Builder getLoginClickBuild(String tel)
	{
		// A null tel yields null. Otherwise the map carries "tel", the fixed label literal as
		// titlelabel, and spm-url "login.loginsubmit.loginbutton".
		return tel == null ? null : new DamaiUTKey.Builder().PageName("login").WidgetName("loginbutton")
									 .OpenNewActivity(false).Properties
									 (getClickLoginUTData(tel, null, "普通", "login", "loginsubmit",
											 "loginbutton"));
	}

	/**
	 * 点击快速登录
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFastLoginClickBuild()
	{
		// No user data is known before the fast-login screen opens, so the map holds only the
		// spm-url.
		return new DamaiUTKey.Builder().PageName("login").WidgetName("fastlogin").OpenNewActivity(true)
							 .Properties(getClickLoginUTData(null, null, null, "login",
									 "logintype", "fastlogin"));
	}

	/**
	 * 点击快速登录的登录按钮
	 *
	 * @param tel
	 * @return
	 */
	public DamaiUTKey.Builder getFastLoginClickBuild(String tel)
	{
		// Same shape as the password-login submit, but on the "fastlogin" page with its own fixed
		// label literal.
		return tel == null ? null : new DamaiUTKey.Builder().PageName("fastlogin").WidgetName("loginbutton")
									 .OpenNewActivity(false).Properties(getClickLoginUTData(tel, null, "快速",
										"fastlogin",
										"loginsubmit", "loginbutton"));

	}

	/**
	 * 每次点都要创建新的Customui信息
	 *
	 * @param builder  已经创建的UT对象
	 * @param tel
	 * @param usercode
	 * @return
	 */
	public DamaiUTKey.Builder getCustomLoginClickBuild(DamaiUTKey.Builder builder, String tel, String usercode)
	{
		// Returns null if the builder or usercode is null. It calls build() on the given builder
		// to read its title label, then attaches a fresh custom map with tel, usercode and that
		// label to the same builder. A new map is made for every click.
		return builder == null || usercode == null ? null : builder.Properties(getClickCustomUTData(tel, usercode,
				builder.build().getTitleLabel()));
	}

	/**
	 * 每次点击登录按钮，登录成功，在登录按钮未消失前连续点击
	 *
	 * @param tel
	 * @param usercode
	 * @param titleLabel 点击登录按钮的层级关系
	 * @return
	 */
	public DamaiUTKey.Builder getCustomLoginClickBuild(String tel, String usercode, String titleLabel)
	{
		// Unlike the overload above this one starts from an empty builder, so only the property
		// map is set; it needs both usercode and tel to be non-null.
		return usercode == null || tel == null ? null : new DamaiUTKey.Builder().Properties(getClickCustomUTData
				(tel, usercode, titleLabel));
	}


	/**
	 * 点击登录按钮之后，登录错误----即切换到别的用户登录时 设置TitleLabel
	 *
	 * @param titleLabel
	 * @return
	 */
	public DamaiUTKey.Builder getLoginNameClickBuild(String titleLabel)
	{
		// Only a title label is set; page name, widget and properties are left for the caller.
		return new DamaiUTKey.Builder().TitleLabale(titleLabel);
	}

	/**
	 * 从登录页面点击注册按钮
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getRegisterClickBuild()
	{
		// The register button has no WidgetName; the widget appears only in the spm-url as
		// "register".
		return new DamaiUTKey.Builder().PageName("login").OpenNewActivity(true).Properties(getClickLoginUTData(null, null, null, "login",
				"top", "register"));
	}

	/**
	 * 从登录页面点击忘记密码
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFindPwdClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("login")
									   .OpenNewActivity(true)
									   .Properties(getClickLoginUTData(null, null, null, "login",
											   "bottom", "findpassword"));
	}

	/**
	 * ---------------------------------------------注册--------------------------------------------------
	 */

	/**
	 * 注册页面点击注册按钮
	 *
	 * @param tel
	 * @return
	 */
	public DamaiUTKey.Builder getRegisterClickBuild(String tel)
	{
		// Widget and spm widget both use the literal "regsumbit" as written; a null tel gives
		// null.
		return tel == null ? null : new DamaiUTKey.Builder().PageName("register").WidgetName("regsumbit")
									 .OpenNewActivity(false).Properties(getClickLoginUTData(tel, null, null,
										"register",
										"bottom", "regsumbit"));

	}

	/**
	 * 点击启动页面，跳到首页，或者立即体验，到首页
	 *
	 * @param contentLabel 新的场景值
	 * @return
	 */
	public DamaiUTKey.Builder getWelecomeClickBuild(String contentLabel, int index)
	{

		// Only contentLabel and the spm parts reach the ten-argument helper, so the map holds at
		// most "contentlabel" and spm-url.
		return new DamaiUTKey.Builder().PageName("welcome").WidgetName("item_" + index).OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null,
									 null, contentLabel, "welcome", "item", "item_" + index));
	}

	/**
	 * 首页城市选择
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getHomeCityClickBuild()
	{



		// The stored city name is passed as the city argument, so the map records it with the
		// suffix added by the helper; a null or empty city leaves the key out.
		return new DamaiUTKey.Builder().PageName("home").WidgetName("city").OpenNewActivity(true)
							 .Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, null,
									 null, "home", "top", "city"));
	}

	/**
	 * 首页搜索
	 */
	public DamaiUTKey.Builder getHomeSearchClickBuild()
	{

		return new DamaiUTKey.Builder().PageName("home").WidgetName("searchtext").OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null, null, null, "home",
									 "top", "searchtext"));
	}

	/**
	 * 首页扫一扫
	 */
	public DamaiUTKey.Builder getHomeScanClickBuild()
	{
		// Uses the three-argument helper, which builds a map with only the spm-url entry.
		return new DamaiUTKey.Builder().PageName("home").WidgetName("scan").OpenNewActivity(true)
							 .Properties(getClickUTData("home",
									 "top", "scan"));
	}

	/**
	 * 首页点击消息图标
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getHomeMessageClickBuild()
	{

		return new DamaiUTKey.Builder().PageName("home").WidgetName("message").OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null, null, null, "home", "top",
									 "message"));
	}

	/**
	 * 消息列表统计
	 *
	 * @param position
	 * @param titleLable
	 * @return
	 */
	public DamaiUTKey.Builder getMessageListItemClickBuild(int position, String titleLable)
	{
		// The title label reaches the map through getConfirmClickUTData, which fills only
		// "titlelabel" besides spm-url.
		return new DamaiUTKey.Builder().PageName("message").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getConfirmClickUTData(titleLable, "message", "list", "item_" + position));
	}

	/**
	 * 首页banner
	 *
	 * @param titleLabel
	 * @param contentTitle
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getHomeBannerClickBuild(String contentTitle, String titleLabel, int position)
	{

		// Note the mapping: contentTitle is stored under "titlelabel" and titleLabel under
		// "contentlabel", because of the argument positions in the helper call.
		return new DamaiUTKey.Builder().PageName("home").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null,
									 contentTitle,
									 titleLabel, "home", "banner", "item_" + position));


	}

	/**
	 * 首页图标,icon,一层关系
	 *
	 * @param contentTitle
	 * @param contentLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getHomeIconClickBuild(String contentTitle, String contentLabel, int position)
	{
		return new DamaiUTKey.Builder().PageName("home").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, contentTitle,
									 contentLabel, "home", "icon", "item_" + position));
	}

	/**
	 * 首页头条
	 */
	public DamaiUTKey.Builder getHomeTouTiaoClickBuild(String titleLabel, String contentLabel, int position)
	{

		// Null labels become a single space, not "", so TextUtils.isEmpty is false and the helper
		// still writes both keys (with " " as value).
		if (null == titleLabel)
		{
			titleLabel = " ";
		}

		if (null == contentLabel)
		{
			contentLabel = " ";
		}


		return new DamaiUTKey.Builder().PageName("home").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, titleLabel,
									 contentLabel, "home", "toutiao", "item_" + position));
	}

	/**
	 * 首页各个分类卡片
	 *
	 * @param pageName
	 * @param titleLabel
	 * @param contentLabel
	 * @param cardPosition
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getHomePgaeCardClickBuild(String pageName, String titleLabel, String contentLabel,
														int cardPosition, int position)
	{
		// Delegates with a null alg, so the "alg" key is left out of the map.
		return getHomePgaeCardClickBuild(pageName, titleLabel, contentLabel, null, cardPosition, position);
	}

	public DamaiUTKey.Builder getHomePgaeCardClickBuild(String pageName, String titleLabel, String contentLabel,
														String alg,
														int cardPosition, int position)
	{

		// pageName is passed in the city position, so the helper stores it under "city" with the
		// suffix appended. For cardPosition 3 and position 1 the widget is "item_1" and spm-url
		// ends "home.card_3.item_1"; a non-empty alg adds an "alg" entry.
		return new DamaiUTKey.Builder().PageName("home").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, pageName, null, null,
									 titleLabel, contentLabel, alg, "home", "card_" + cardPosition, "item_" +
												 position));
	}

	/**
	 * 首页右侧浮窗广告统计
	 *
	 * @param pageName     广告类别
	 * @param contentLabel
	 * @return
	 */
	public DamaiUTKey.Builder getHomeAlertWindowAdvertClickBuild(String pageName, String contentLabel)
	{
		// The widget is fixed at "item_0"; pageName is recorded as the title label next to the
		// stored city.
		return new DamaiUTKey.Builder().PageName("home").WidgetName("item_0").OpenNewActivity(true)
							 .Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, pageName,
									 contentLabel, "home", "alertwindow", "item_0"));
	}

	/**
	 * 点击执行搜索
	 *
	 * @param KeyWord 搜索关键字
	 * @return
	 */
	public DamaiUTKey.Builder getSearchClickBuild(String KeyWord)
	{

		// The keyword goes to the "keyword" key only when non-empty; the click stays on the search
		// page.
		return new DamaiUTKey.Builder().PageName("search").WidgetName("searchbtn").OpenNewActivity(false)
							 .Properties(getClickUTData(null, null, KeyWord, null, null,
									 null, "search",
									 "top", "searchbtn"));
	}

	/**
	 * 点击列表跳转详情页面
	 *
	 * @param projectID
	 * @param keyword
	 * @param postion
	 * @return
	 */
	public DamaiUTKey.Builder getSearchListClickBuild(long projectID, String keyword, int postion)
	{
		// The project id becomes the "item_id" entry; an id of 0 is still written because "0" is
		// not empty.
		return new DamaiUTKey.Builder().PageName("search").WidgetName("item_" + postion).OpenNewActivity(true)
							 .Properties(getClickUTData(String.valueOf(projectID), null, keyword, null,
									 null, null, "search", "list", "item_" + postion));
	}

	/**
	 * 热门关键词
	 *
	 * @param titleLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getSearchHotWordClickBuild(String titleLabel, int position)
	{
		return new DamaiUTKey.Builder().PageName("search").WidgetName("item_" + position)
							 .OpenNewActivity(false).Properties(getConfirmClickUTData(titleLabel,
						"search", "hotword",
						"item_" + position));
	}

	/**
	 * 历史记录
	 *
	 * @param titleLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getSearchHistoryClickBuild(String titleLabel, int position)
	{
		return new DamaiUTKey.Builder().PageName("search").WidgetName("item_" + position)
							 .OpenNewActivity(false).Properties(getConfirmClickUTData(titleLabel,
						"search", "searchhistory",
						"item_" + position));
	}

	/**
	 * 清空记录
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getSearchClearHistoryClickBuild()
	{
		// Uses the three-argument helper, so nothing about the cleared history is recorded except
		// the spm-url.
		return new DamaiUTKey.Builder().PageName("search").WidgetName("clear")
									   .OpenNewActivity(false).Properties(getClickUTData("search",
										"clearhistory",
										"clear"));
	}

	/**
	 * 清空搜索框
	 *
	 * @param keyword
	 * @return
	 */
	public DamaiUTKey.Builder getSearchClearTextClickBuild(String keyword)
	{
		// The cleared text is recorded as the title label through getConfirmClickUTData.
		return new DamaiUTKey.Builder().PageName("search").WidgetName("clear")
									   .OpenNewActivity(false).Properties(getConfirmClickUTData(keyword,
										"search",
										"cleartext",
										"clear"));
	}

	/**
	 * 搜索无结果时推荐的人气结果可以跟首页的人气榜的统计一样
	 *
	 * @param content_label
	 * @param title_label
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getSearchArtistListClickBuild(String content_label, String title_label, int position)
	{
		// content_label is passed in the keyword position and title_label in the title position,
		// so they appear under "keyword" and "titlelabel".
		return new DamaiUTKey.Builder().PageName("search").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, content_label, null, title_label,
									 null, "search", "artislist", "item_" + position));
	}

	/**
	 * 点击调到顶部
	 */
	public DamaiUTKey.Builder getSearchTopClickBuild(String keyword)
	{
		return new DamaiUTKey.Builder().PageName("search").WidgetName("gotop").OpenNewActivity(false)
							 .Properties(getClickUTData(null, null, keyword, null, null, null,
									 "search", "bottom", "gotop"));
	}

	/**
	 * 热门城市--->横向ListView
	 *
	 * @param itemId
	 * @param position
	 * @return
	 */

	public DamaiUTKey.Builder getSearchOtherCityListClickBuild(long itemId, int position)
	{
		// The four-argument helper records only item_id and spm-url.
		return new DamaiUTKey.Builder().PageName("search").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(String.valueOf(itemId), "search", "recothercitylist",
									 "item_" + position));
	}

	/**
	 * 城市列表ListView
	 */
	public DamaiUTKey.Builder getCityListClickBuild(String cityname)
	{
		// The tapped city name is recorded under "city" with the suffix, not the stored city.
		return new DamaiUTKey.Builder().PageName("cityselect").WidgetName("cityname").OpenNewActivity(true)
							 .Properties(getClickUTData(null, cityname, null, null, null, null,
									 "cityselect", "citylist", "cityname"));
	}

	/**
	 * 推荐///
	 *
	 * @param titleLabel
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryRecommendClickBuild(String titleLabel)
	{
		// The single-argument filter methods record the opened filter button under area
		// "selectbtn"; their two-argument partners record the chosen value under area "select".
		// All return null when a required label is null.
		return titleLabel == null ? null : new DamaiUTKey.Builder().PageName("category").WidgetName("sorttype")
									 .OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, titleLabel,
										null, "category", "selectbtn", "sorttype"));
	}

	/**
	 * 推荐整体
	 *
	 * @param titleLabel
	 * @param contentLabel
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryRecommendClickBuild(String titleLabel, String contentLabel)
	{
		return titleLabel == null || contentLabel == null ? null : new DamaiUTKey.Builder().PageName
										  ("category").WidgetName("sorttype")
									 .OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, titleLabel,
										contentLabel, "category", "select", "sorttype"));
	}

	/**
	 * 时间//
	 */
	public DamaiUTKey.Builder getCategoryTimeClickBuild(String titleLabel)
	{
		return titleLabel == null ? null : new DamaiUTKey.Builder().PageName("category").WidgetName("timerange")
									 .OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, titleLabel,
										null, "category", "selectbtn", "timerange"));
	}

	/**
	 * 时间$//
	 */
	public DamaiUTKey.Builder getCategoryTimeClickBuild(String titleLabel, String contentLabel)
	{
		return titleLabel == null || contentLabel == null ? null : new DamaiUTKey.Builder()
																				.PageName("category")
																				.WidgetName
																						 (
																								 "timerange")
																				.OpenNewActivity(false)
																				.Properties(getClickUTData
																					(null, DamaiShareperfence.getCityName(), null, null, titleLabel, contentLabel, "category", "select", "timerange"));
	}

	/**
	 * 城市///
	 *
	 * @param titleLabel
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryCityClickBuild(String titleLabel)
	{
		return titleLabel == null ? null : new DamaiUTKey.Builder().PageName("category").WidgetName("city")
									 .OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, titleLabel,
										null, "category", "selectbtn", "city"));
	}

	/**
	 * 城市$//
	 *
	 * @param titleLabel
	 * @param contentLabel
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryCityClickBuild(String titleLabel, String contentLabel)
	{
		return titleLabel == null || contentLabel == null ? null : new DamaiUTKey.Builder().PageName("category").WidgetName("city").OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, titleLabel, contentLabel, "category", "select", "city"));
	}

	/**
	 * Tags列表
	 *
	 * @param titleLabel
	 * @param contentLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryLabelClickBuild(String titleLabel, String contentLabel, int position)
	{
		return titleLabel == null || contentLabel == null ? null : new DamaiUTKey.Builder().PageName
										  ("category").WidgetName("item_" + position)
									 .OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, titleLabel,
										contentLabel, "category", "selecttags", "item_" + position));
	}

	/**
	 * 分类广告
	 *
	 * @param contentLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryAdvertClickBuild(String contentLabel, int position)
	{
		// The title label is a fixed literal that ends in a space; contentLabel is required and a
		// null gives null.
		return contentLabel == null ? null : new DamaiUTKey.Builder().PageName("category").WidgetName
												  ("item_" + position)
									 .OpenNewActivity(true).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, "分类头部广告 ",
										contentLabel, "category", "adverts", "item_" + position));
	}


	/**
	 * 底部更多探索模块
	 *
	 * @param projectId
	 * @param city
	 * @param postion
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryExploreClickBuild(String projectId, String city, int postion)
	{
		// Both strings must be non-null; projectId is stored as "titlelabel" and city as
		// "contentlabel", while the "city" key comes from the stored city name.
		return projectId == null || city == null ? null : new DamaiUTKey.Builder().PageName("category")
																				  .WidgetName("item_" + postion)
																				  .OpenNewActivity(false)
																				  .Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, projectId, city, "category", "listexplore", "item_" + postion));
	}

	/**
	 * 点击item 到另一个分类页面
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryNameToClickBuild(String categoryname, int position)
	{
		// This one and the next differ only in OpenNewActivity (true here, false below). A null
		// category name becomes "", which the helper then leaves out.
		return new DamaiUTKey.Builder().PageName("category").WidgetName("item_" + position)
									   .OpenNewActivity(true).Properties(getClickUTData(null, DamaiShareperfence.getCityName(), null, null, categoryname == null ? "" : categoryname, null, "category", "categorynames", "item_" + position));

	}

	/**
	 * 点击item 到本页面
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryNameClickBuild(String categoryname, int position)
	{
		return new DamaiUTKey.Builder().PageName("category").WidgetName("item_" + position)
									   .OpenNewActivity(false).Properties(getClickUTData(null, DamaiShareperfence
									   .getCityName(), null, null,
									   (null == categoryname ? "" : categoryname), null, "category",
									   "categorynames", "item_" + position));
	}

	/**
	 * 最受欢迎,item 为标题+内容
	 *
	 * @param titleLabel
	 * @param contentLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryListClickBuild(String titleLabel, String contentLabel, int position)
	{
		// Only titleLabel is required; a null contentLabel just drops the "contentlabel" key.
		return titleLabel == null ? null : new DamaiUTKey.Builder().PageName("category").WidgetName
												  ("item_" + position)
									 .OpenNewActivity(true).Properties(getClickUTData(null, DamaiShareperfence
										.getCityName(), null, null, titleLabel,
										contentLabel, "category", "categorylist", "item_" + position));
	}

	/**
	 * 其他城份项目点击
	 *
	 * @param projectId
	 * @param city
	 * @param postion
	 * @return
	 */
	public DamaiUTKey.Builder getCategoryOtherListClickBuild(String projectId, String city, int postion)
	{
		// Unlike the explore list, no stored city is added; projectId and city go to titlelabel
		// and contentlabel.
		return projectId == null ? null : new DamaiUTKey.Builder().PageName("category")
																				.WidgetName("item_" + postion)
																				.OpenNewActivity(true)
																				.Properties(getClickUTData
																					(null, null, null, null, projectId, city, "category", "othercitylist", "item_" + postion));
	}

	/**
	 * 发现页顶部分类点击
	 *
	 * @param titleLabel
	 * @param contentLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getFindTopClickBuild(String titleLabel, String contentLabel, int position)
	{

		return new DamaiUTKey.Builder().PageName("discover").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null, titleLabel,
									 contentLabel, "discover", "top", "item_" + position));
	}


	/**
	 * 每日签到,
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFindDailySignClickBuild()
	{

		return new DamaiUTKey.Builder().PageName("discover").WidgetName("dailysign").OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null, null, null, "discover",
									 "show", "dailysign"));
	}

	/**
	 * 演出日历
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getFindCalendarClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("discover").WidgetName("calendar").OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null, null, null, "discover",
									 "show", "calendar"));
	}

	/**
	 * 发现页社区列表点击
	 *
	 * @param titleLable
	 * @param itemId
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getFindListClickBuild(String titleLable, long itemId, int position)
	{


		// The numeric item id is stored as the content label text, and a null title becomes "" and
		// is left out.
		return new DamaiUTKey.Builder().PageName("discover").WidgetName("item_" + position).OpenNewActivity
																										  (true)
									 .Properties(getClickUTData(null, null, null, null,
											 titleLable == null ? "" : titleLable
											 , String.valueOf(itemId),
											 "discover", "community", "item_" + position));
	}

	/**
	 * ======================================我的部分
	 *
	 * @return
	 */

	public DamaiUTKey.Builder getMyLoginClickBuild()
	{
		// No WidgetName is set here; the widget is named only inside the spm-url.
		return new DamaiUTKey.Builder().PageName("my").OpenNewActivity(true).Properties(getClickUTData
				("my", "top", "loginbutton"));
	}

	/**
	 * 我的点击更多
	 */
	public DamaiUTKey.Builder getMyMoreClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("my").WidgetName("more").OpenNewActivity(true).Properties
				(getClickUTData("my", "top", "more"));
	}

	/**
	 * 我点击账号管理
	 */
	public DamaiUTKey.Builder getMyAccountClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("my").WidgetName("account").OpenNewActivity(true).Properties
				(getClickUTData("my", "top", "account"));
	}

	/**
	 * 我点击大麦会员
	 */
	public DamaiUTKey.Builder getMyMemberClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("my").WidgetName("member").OpenNewActivity(true).Properties
				(getClickUTData("my", "top", "member"));
	}

	/**
	 * 我的卡片点击
	 *
	 * @param title
	 * @param cardposition
	 * @param position
	 */
	public DamaiUTKey.Builder getMyCardClickBuild(String title, int cardposition, int position)
	{
		// The card index and item index form both the spm area and the widget, e.g. card 2 item 4
		// gives "card_2" and "item_4".
		return new DamaiUTKey.Builder().PageName("my").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData(null, null, null, null, title == null ? "" : title, null,
									 "my", "card_" + cardposition, "item_" + position));
	}

	/**
	 * 点击底部item
	 */
	public DamaiUTKey.Builder getMyAdvertClickBuild(int position)
	{
		// Only the spm-url is recorded, using the three-argument helper.
		return new DamaiUTKey.Builder().PageName("my").WidgetName("item_" + position).OpenNewActivity(true)
							 .Properties(getClickUTData("my", "bottomad", "item_" + position));
	}

	/**
	 * 我的消息
	 */
	public DamaiUTKey.Builder getMyMessageClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("my").WidgetName("message").OpenNewActivity(true).Properties
				(getClickUTData(null, null, null, null, null, null, "my", "top", "message"));
	}


	/**
	 * 我的设置里每一行 跳转到当前页面的
	 */
	public DamaiUTKey.Builder getMySettingClickBuild(String title, int position)
	{
		// This method and the next differ only in the OpenNewActivity flag.
		return new DamaiUTKey.Builder().PageName("setting").WidgetName("item_" + position).OpenNewActivity
																										  (false)
									 .Properties(getClickUTData(null, null, null, null, title == null ? "" : title,
											 null, "setting", "list", "item_" + position));
	}

	/**
	 * 我的设置里每一行 跳转到另一个页面的
	 */
	public DamaiUTKey.Builder getMySettingToClickBuild(String title, int position)
	{
		return new DamaiUTKey.Builder().PageName("setting").WidgetName("item_" + position).OpenNewActivity
																										 (true)
									 .Properties(getClickUTData(null, null, null, null, title == null ? "" : title,
											 null,
											 "setting", "list", "item_" + position));
	}

	/**
	 * 账号管理跳转到另一页面的里面每一行
	 */
	public DamaiUTKey.Builder getAccountToClickBuild(String contentLabel, String titleLabel, int position)
	{
		// Here a null title becomes "" and is dropped from the map, whereas getAccountClickBuild
		// below uses " " and keeps the key.
		if (null == titleLabel)
		{
			titleLabel = "";
		}
		return new DamaiUTKey.Builder().PageName("accoutmanage").WidgetName("item_" + position)
									   .OpenNewActivity(true).Properties(getClickUTData(null, null,
						null, null, contentLabel, titleLabel, "accoutmanage", "list", "item_" + position));
	}

	/**
	 * 账号管理跳转到本页面的里面每一行
	 */
	public DamaiUTKey.Builder getAccountClickBuild(String contentLabel, String titleLabel, int position)
	{

		if (null == titleLabel)
		{
			titleLabel = " ";
		}


		return new DamaiUTKey.Builder().PageName("accoutmanage").WidgetName("item_" + position)
									   .OpenNewActivity(false).Properties(getClickUTData(null, null,
						null, null, contentLabel, titleLabel, "accoutmanage", "list", "item_" + position));
	}


	/**
	 * ==========================项目详情页+开售提醒
	 */
	/**
	 * 收藏项目
	 *
	 * @param isCollected 是否被收藏
	 * @return
	 */
	public DamaiUTKey.Builder getProjectCollectClickBuild(long projectId, boolean isCollected)
	{
		// The favourite state is encoded as "1" or "0" and stored as the title label.
		return new DamaiUTKey.Builder().PageName("project").WidgetName("favorite").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), null, null, null,
											   isCollected ? "1" : "0",
											   null, "project", "top", "favorite"));

	}

	public DamaiUTKey.Builder getProjectShareClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("share").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project", "top",
											   "share"));
	}

	public DamaiUTKey.Builder getProjectAddressItemClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("item").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "address", "item"));
	}

	public DamaiUTKey.Builder getProjectDetailItemClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("item").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "detail", "item"));
	}

	public DamaiUTKey.Builder getProjectServiceClickBuild(long projectId)
	{

		return new DamaiUTKey.Builder().PageName("project").WidgetName("service").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "service"));

	}

	public DamaiUTKey.Builder getProjectBuyToClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("buy").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "buy"));
	}

	/**
	 * Same properties as getProjectBuyToClickBuild; only OpenNewActivity is false here.
	 */
	public DamaiUTKey.Builder getProjectBuyClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("buy").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "buy"));
	}

	public DamaiUTKey.Builder getProjectSaleRemindToClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("saleremind").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "saleremind"));
	}

	public DamaiUTKey.Builder getProjectSaleRemindToClickBuild(String projectId)
	{
		// An empty or null string id returns null instead of a builder, unlike the long overload,
		// which always builds.
		return TextUtils.isEmpty(projectId) ? null : new DamaiUTKey.Builder().PageName("project")
																												 .WidgetName
																														 (
																																 "saleremind")
																												 .OpenNewActivity(true)
																												 .Properties
																													 (getClickUTData(projectId, "project", "bottom", "saleremind"));
	}

	public DamaiUTKey.Builder getProjectSaleRemindClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("saleremind").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "saleremind"));
	}

	public DamaiUTKey.Builder getProjectSaleSubmitbtnClickBuild(String projectId)
	{
		// An empty id is replaced by "0", so item_id is always present in the map.
		projectId = TextUtils.isEmpty(projectId) ? "0" : projectId;
		return new DamaiUTKey.Builder().PageName("project").WidgetName("submitbtn").OpenNewActivity(false)
									   .Properties(getClickUTData(projectId, "project", "saleremind",
											   "submitbtn"));
	}

	public DamaiUTKey.Builder getProjectAwayBuyClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("rightawaybuy").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "rightawaybuy"));
	}

	public DamaiUTKey.Builder getProjectAwayReserveClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("rightawayreserve").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "rightawayreserve"));
	}

	public DamaiUTKey.Builder getProjectSoonStartBuyClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("soonstartbuy").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "soonstartbuy"));
	}

	public DamaiUTKey.Builder getProjectRegisterRemindClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("registerreserve").OpenNewActivity
																											(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "registerreserve"));
	}

	public DamaiUTKey.Builder getProjectRegisterSumbitClickBuild(String projectId)
	{
		projectId = TextUtils.isEmpty(projectId) ? "0" : projectId;
		return new DamaiUTKey.Builder().PageName("project").WidgetName("submitbtn").OpenNewActivity(false)
									   .Properties(getClickUTData(projectId, "project", "registerreserve",
											   "submitbtn"));
	}

	public DamaiUTKey.Builder getProjectCancelShowClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("cancelshow").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "cancelshow"));
	}

	public DamaiUTKey.Builder getProjectSelectClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("select").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "bottom", "select"));
	}

	public DamaiUTKey.Builder getProjectTicketClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("ticketexplain").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "center", "ticketexplain"));
	}

	public DamaiUTKey.Builder getProjectPreferentialExplainClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("preferentialexplain").OpenNewActivity
																											(false)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "center", "preferentialexplain"));
	}

	public DamaiUTKey.Builder getProjectSelectTimeClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("selecttime").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), "project",
											   "center", "selecttime"));
	}

	public DamaiUTKey.Builder getProjectRoadShowClickBuild(long projectId, String contentLabel)
	{

		// A null content label falls back to the project id string, so "contentlabel" is always
		// written.
		if (null == contentLabel)
		{
			contentLabel = String.valueOf(projectId);
		}
		return new DamaiUTKey.Builder().PageName("project").WidgetName("roadshow").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel,
											   "project", "center", "roadshow"));
	}

	/**
	 * @param itemId
	 * @param content
	 * @param title_name
	 * @return
	 */
	public DamaiUTKey.Builder getProjectArtistDetailClickBuild(long itemId, String content, String title_name)
	{
		// content becomes the title label and title_name the content label.
		return new DamaiUTKey.Builder().PageName("project").WidgetName("artistdetail").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(itemId), null, null, null, content,
											   title_name, "project", "center", "artistdetail"));
	}

	public DamaiUTKey.Builder getProjectArtistSubscribeClickBuild(long itemId, String titleLabel)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("artistsubscribe").OpenNewActivity
																										(false)
									   .Properties(getClickUTData(String.valueOf(itemId), null, null, null, titleLabel,
											   null, "project", "center", "artistsubscribe"));
	}

	public DamaiUTKey.Builder getProjectQuestionClickBuild(long itemId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("askgo").OpenNewActivity(true).Properties
				(getClickUTData(String.valueOf(itemId), "project", "bottom", "askgo"));
	}

	public DamaiUTKey.Builder getProjectCommentClickBuild(long itemId)
	{

		return new DamaiUTKey.Builder().PageName("project").WidgetName("commentgo").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(itemId), "project", "bottom",
											   "commentgo"));

	}

	/**
	 * 开售提醒点击确定后的UT统计
	 *
	 * @param itemId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectSaleSumbitClickBuild(long itemId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("submitbtn").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(itemId), "project",
											   "saleremind", "submitbtn"));
	}

	/**
	 * --------------项目详情里的
	 *
	 * @param itemId
	 * @return
	 */
	public DamaiUTKey.Builder getProjectRegisterServeClickButton(long itemId)
	{
		return new DamaiUTKey.Builder().PageName("project").WidgetName("submitbtn").OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(itemId), "project",
											   "registerreserve", "submitbtn"));
	}


	/**
	 * 商品选择-------------------------------------------------------
	 *
	 * @param projectId    项目Id
	 * @param contentLabel 选中的日期年/月/日
	 * @param position     被点击的位置
	 * @return
	 */
	public DamaiUTKey.Builder getGoodsDayClickBuild(long projectId, String contentLabel, int position)
	{
		// The selected date is recorded as the content label and the position forms the widget
		// name.
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("item_" + position)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel,
											   "goodsselect",
											   "day", "item_" + position));
	}

	/**
	 * 点击选择场次日期
	 *
	 * @param projectId
	 * @param contentLabel
	 * @return
	 */
	public DamaiUTKey.Builder getGoodsSelectedDayClickBuild(long projectId, String contentLabel)
	{
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("selecttimeopen")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel,
											   "goodsselect", "day",
											   "selecttimeopen"));
	}


	public DamaiUTKey.Builder getGoodsPriceClickBuild(long projectId, long ptId, String contentLabel, int position)
	{
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("item_" + position)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), null, null, null,
											   String.valueOf(ptId),
											   contentLabel, "goodsselect", "price", "item_" + position));
	}

	public DamaiUTKey.Builder getGoodsDescClickBuild(long projectId, String contentLabel1, String contentLabel2)
	{
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("desc")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel1 + "&" +
															   contentLabel2,
											   "goodsselect", "bottom", "desc"));
	}

	public DamaiUTKey.Builder getGoodsIncClickBuild(long projectId, String contentLabel1, String contentLabel2)
	{
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("inc")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel1 + "&" +
															   contentLabel2,
											   "goodsselect", "bottom", "inc"));
	}

	public DamaiUTKey.Builder getGoodsDeleteClickBuild(long projectId, String contentLabel1, String contentLabel2)
	{
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("delete")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel1 + "&" +
															   contentLabel2,
											   "goodsselect", "bottom", "delete"));
	}

	public DamaiUTKey.Builder getGoodsConfirmClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("goodsselect").WidgetName("confirm")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId),
											   "goodsselect", "bottom", "confirm"));
	}


	/**
	 * 场次选择确定按钮统计
	 */
	public DamaiUTKey.Builder getScreenConfirmClickBuild(long projectId, String contentLabel)
	{
		return new DamaiUTKey.Builder().PageName("screenings").WidgetName("confirmbtn").OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel, "screenings"
											   , "bottom", "confirmbtn"));
	}

	/**
	 * 场次选择选择时间
	 *
	 * @param projectId
	 * @param contentLabel 日期|星期
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getScreenSelectDateClickBuild(long projectId, String contentLabel, int position)
	{
		// The widget prefix is "selectdate_" rather than "item_", e.g. position 0 gives
		// "selectdate_0".
		return new DamaiUTKey.Builder().PageName("screenings").WidgetName("selectdate_" + position)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel,
											   "screenings", "center",
											   "selectdate_" + position));
	}

	/**
	 * 场次选择选择场次
	 *
	 * @param projectId
	 * @param ptId
	 * @param contentLabel 场次时间
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getScreenSelectTimeClickBuild(long projectId, long ptId, String contentLabel,
															int position)
	{
		return new DamaiUTKey.Builder().PageName("screenings").WidgetName("selecttime_" + position)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), null, null, null,
											   String.valueOf(ptId),
											   contentLabel, "screenings", "center",
											   "selecttime_" + position));
	}


	/**
	 * 区域选择------------------------------------------------------------------
	 *
	 * @param projectId    项目Id
	 * @param contentLabel 区域某个具体的价格等信息作为打点标识
	 * @param position     被点击到的positon
	 * @return
	 */
	public DamaiUTKey.Builder getAreaTimeClickBuild(long projectId, String contentLabel, int position)
	{
		return new DamaiUTKey.Builder().PageName("areaselect").WidgetName("item_" + position)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel,
											   "areaselect", "time",
											   "item_" + position));
	}

	/**
	 * 点击区域列表跳转到座位选择
	 *
	 * @param projectId
	 * @param contentLabel 点击条目所携带的数据值
	 * @param position     被点击到的positon
	 * @return
	 */
	public DamaiUTKey.Builder getAreaListClickBuild(long projectId, String contentLabel, long position)
	{
		// Position is a long here, so the widget text is built from the long value.
		return new DamaiUTKey.Builder().PageName("areaselect").WidgetName("item_" + position)
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId), contentLabel,
											   "areaselect", "list",
											   "item_" + position));
	}


	/**
	 * 座位选择-----------------------------------------------------------
	 *
	 * @param projectId 项目Id
	 * @param categoryId
	 * @return
	 */
	public DamaiUTKey.Builder getSiteSelectClickBuild(long projectId, long categoryId)
	{
		// The category id serves both as the widget suffix and as the content label.
		return new DamaiUTKey.Builder().PageName("seatselect").WidgetName("item_" + categoryId)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), String.valueOf
															   (categoryId),
											   "seatselect", "seat", "item_" + categoryId));
	}

	public DamaiUTKey.Builder getSiteConfirmClickBuild(long projectId)
	{
		return new DamaiUTKey.Builder().PageName("seatselect").WidgetName("confirm")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId),
											   "seatselect", "bottom", "confirm"));
	}

	/**
	 * 订单确认----------------------------------------
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmCouponClickBuild()
	{
		// Without an argument no title label is recorded; the overload below records the chosen
		// coupon text and does not open a new activity.
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("item")
									   .OpenNewActivity(true)
									   .Properties(getConfirmClickUTData(null, "confirm",
											   "coupon", "item"));
	}

	/**
	 * 点了优惠券后。上报优惠券的信息
	 *
	 * @param contentLabel
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmCouponClickBuild(String contentLabel)
	{
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("item")
				.OpenNewActivity(false).Properties(getConfirmClickUTData(contentLabel, "confirm",
						"coupon", "item"));
	}

	public DamaiUTKey.Builder getConfirmInsuranceClickBuild(boolean isOpen)
	{
		// The switch state is stored as "1" or "0" in the title label.
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("item")
				.OpenNewActivity(false).Properties(getConfirmClickUTData(isOpen ? "1" : "0",
						"confirm",
						"insurance", "item"));
	}

	public DamaiUTKey.Builder getConfirmPayClickBuild(String ch, int postiotn)
	{
		// The payment channel string becomes the title label and the position the widget suffix.
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("item_" + postiotn)
									   .OpenNewActivity(false)
									   .Properties(getConfirmClickUTData(ch, "confirm"
												   , "pay",
											   "item_" + postiotn));
	}

	public DamaiUTKey.Builder getConfirmMoreClickBuild()
	{
		return new DamaiUTKey.Builder().PageName("confirm")
									   .WidgetName("more").OpenNewActivity(false)
									   .Properties(getConfirmClickUTData(null, "confirm"
												   , "pay",
											   "more"));
	}

	/**
	 * 发票修改统计
	 */
	public DamaiUTKey.Builder getConfirmBillClickBuild(boolean isOpen)
	{
		return new DamaiUTKey.Builder().PageName("confirm")
									   .WidgetName("bill").OpenNewActivity(false)
									   .Properties(getConfirmClickUTData(isOpen ? "1" : "0", "confirm"
												   , "pay",
											   "bill"));
	}

	/**
	 * 用户协议
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmAgreeClickBuild(String titleLabel)
	{
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("item")
									   .OpenNewActivity(false)
									   .Properties(getConfirmClickUTData(titleLabel == null ? "" : titleLabel,
											   "confirm",
											   "agreement", "item"));
	}

	/**
	 * 配送
	 *
	 * @param itemId
	 * @param isOpen
	 * @param posotion
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmDeliveryClickBuild(long itemId, String isOpen, int posotion)
	{
		// isOpen is a string here and is passed unchanged as the title label.
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("item_" + posotion)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(itemId), null, null, null,

											   isOpen,
											   null,

											   "confirm",
											   "distribution", "item_" + posotion));
	}

	/**
	 * 点击购票人
	 *
	 * @param itemId
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmBuyPeopleClickBuild(long itemId)
	{
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("addbuyperson")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(itemId),
											   "confirm", "realname",
											   "addbuyperson"));
	}

	/**
	 * 添加地址
	 *
	 * @param itemId
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmAddressClickBuild(long itemId)
	{
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("addbuyperson")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(itemId),
											   "confirm", "distribution",
											   "address"));
	}

	public DamaiUTKey.Builder getConfirmSumbitClickBuild(long itemId)
	{
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("submit")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(itemId),
											   "confirm", "bottom",
											   "submit"));
	}

	/**
	 * 提交成功
	 *
	 * @param projectId
	 * @param orderId
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmSumbitClickBuild(long projectId, long orderId, String detail)
	{
		// On success the order id goes to "orderid" and detail to "titlelabel"; an orderId of 0 is
		// still written as "0".
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("submit")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId),
											   null, null, String.valueOf(orderId),
											   detail, null,
											   "confirm", "bottom",
											   "submit"));

	}

	/**
	 * 提交失败
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getConfirmSumbitFailClickBuild(long projectId, String resp_code, String resp_msg)
	{
		// On failure the response code is stored as the title label and the message as the content
		// label.
		return new DamaiUTKey.Builder().PageName("confirm").WidgetName("submit")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId),
											   null, null, null,
											   resp_code, resp_msg,
											   "confirm", "bottom",
											   "submit"));

	}

	/**
	 * 订单详情
	 */
	public DamaiUTKey.Builder getOrderDetailCancel(long projectId, String orderId)
	{
		// A null order id becomes "", so the "orderid" key is omitted rather than written.
		return new DamaiUTKey.Builder().PageName("orderdetails").WidgetName("closeorder")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId),
											   null, null, orderId == null ? "" : orderId,
											   null, null,
											   "orderdetails", "bottom",
											   "closeorder"));
	}

	public DamaiUTKey.Builder getShareClickBuild(long projectId, String position, int postion)
	{
		// The position string (null turned into "") is stored as the content label.
		return new DamaiUTKey.Builder().PageName("share").WidgetName("item_" + postion)
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(String.valueOf(projectId), position == null ? "" :
															   position,
											   "share", "item", "item_" + postion));
	}

	public DamaiUTKey.Builder getOrderDetailSumbit(long projectId, String orderId)
	{
		return new DamaiUTKey.Builder().PageName("orderdetails").WidgetName("submitpay")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(String.valueOf(projectId),
											   null, null, orderId == null ? "" : orderId,
											   null, null,
											   "orderdetails", "bottom",
											   "submitpay"));
	}


	/**
	 * 体育详情
	 * -----------------------------------------------------
	 */
	/**
	 * 搜索按钮
	 */
	public DamaiUTKey.Builder getSportsSearchClickBuild()
	{


		return new DamaiUTKey.Builder().PageName("sports").WidgetName("searchtext")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null
											   , null, null, null,
											   "sports", "top", "searchtext"));

	}

	/**
	 * banner
	 */
	public DamaiUTKey.Builder getSportsBannerClickBuild(String title_label, String content_label, int postion)
	{
		// WidgetName is fixed at "item_0" while the spm-url widget uses the given position.
		return new DamaiUTKey.Builder().PageName("sports").WidgetName("item_0").OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null, title_label,
											   content_label,
											   "sports", "banner", "item_" + postion));
	}

	/**
	 * category
	 */
	public DamaiUTKey.Builder getSportsCategoryItemClickBuild(String contentLabel, String filter, int itemId)
	{
		// Only itemId 999 gives OpenNewActivity false; every other id marks the click as opening a
		// new activity.
		return new DamaiUTKey.Builder().PageName("sports").WidgetName("item_" + itemId).OpenNewActivity
																									 (itemId != 999)
									   .Properties(getClickUTData(null, null, null, null, contentLabel, filter,
											   "sports", "icon", "item_" + itemId));
	}

	/**
	 * enter
	 */
	public DamaiUTKey.Builder getSportsPaneItemClickBuild(String contentLabel, String filter, int itemId)
	{
		return new DamaiUTKey.Builder().PageName("sports").WidgetName("item_" + itemId).OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null, contentLabel, filter,
											   "sports", "card_0", "item_" + itemId));
	}


	/**
	 * header line
	 */
	public DamaiUTKey.Builder getSportsHeaderLineClickBuild(String contentLabel, String filter, int itemId)
	{
		return new DamaiUTKey.Builder().PageName("sports").WidgetName("item_" + itemId).OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null, contentLabel, filter,
											   "sports", "toutiao", "item_" + itemId));
	}

	/**
	 * ProjectCategory
	 */
	public DamaiUTKey.Builder getSportsProjectCategoryClickBuild(String contentLabel, String filter, int itemId)
	{
		return new DamaiUTKey.Builder().PageName("sports").WidgetName("item_" + itemId).OpenNewActivity(false)
									   .Properties(getClickUTData(null, null, null, null, contentLabel, filter,
											   "sports", "card_1", "item_" + itemId));
	}

	/**
	 * item
	 */
	public DamaiUTKey.Builder getSportsProjectItemClickBuild(String contentLabel, String filter, int itemId, int
			position)
	{
		// The widget index is the sum of itemId and position, e.g. 10 and 3 give "item_13", in
		// both WidgetName and spm-url.
		return new DamaiUTKey.Builder().PageName("sports").WidgetName("item_" + (itemId + position))
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null, contentLabel, filter,
											   "sports", "card_1", "item_" + (itemId + position)));
	}

	/**
	 * ----------------------体育分类详情-----------------------------
	 */
	/**
	 * 体育分类点击搜索
	 *
	 * @return
	 */
	public DamaiUTKey.Builder getSportsCategorySearchClickBuild()
	{


		return new DamaiUTKey.Builder().PageName("sportscategory").WidgetName("searchtext")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null, null, null,
											   "sportscategory", "top", "searchtext"));

	}

	/**
	 * category
	 *
	 * @param contentLabel
	 * @param filter
	 * @param itemId
	 * @return
	 */
	public DamaiUTKey.Builder getSportsCategoryProjectClickBuild(String contentLabel, String filter, int itemId)
	{
		return new DamaiUTKey.Builder().PageName("sportscategory").WidgetName("item_" + itemId)
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null,
											   contentLabel,
											   filter,
											   "sportscategory",
											   "categorylist",
											   "item_" + itemId));
	}

	/**
	 * push=============================================
	 */

	/**
	 * 最简单的push统计
	 */
	public DamaiUTKey.Builder getPushClickBuild()
	{
		// Only the spm-url is recorded; the overload below also stores the type number as title
		// label and the data as content label.
		return new DamaiUTKey.Builder().PageName("recmessage").WidgetName("messagebtn")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData("recmessage",
											   "item", "messagebtn"));
	}

	public DamaiUTKey.Builder getPushClickBuild(int type, String data)
	{
		return new DamaiUTKey.Builder().PageName("recmessage").WidgetName("messagebtn")
									   .OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null,
											   String.valueOf(type), data,
											   "recmessage", "item",
											   "messagebtn"));
	}


	/**
	 * The shorter overloads pass nulls into the ten-argument helper, so fields they do not take
	 * are always missing from the map.
	 */
	private Map<String, String> getClickUTData(String itemId, String spmPage, String spmArea, String widget)
	{
		return getClickUTData(itemId, null, spmPage, spmArea, widget);
	}

	private Map<String, String> getClickUTData(String itemId, String content_label, String spmPage, String spmArea,
											   String widget)
	{
		return getClickUTData(itemId, null, null, null, null, content_label, spmPage, spmArea, widget);
	}

	private Map<String, String> getClickUTData(String itemId, String city, String keyword, String orderId,
											   String title_label
			, String content_label, String spmPage, String spmArea, String widget)
	{
		return getClickUTData(itemId, city, keyword, orderId, title_label, content_label, null, spmPage, spmArea,
				widget);
	}

	private Map<String, String> getConfirmClickUTData(String title_label, String spmPage, String spmArea, String
			widget)
	{
		// Only the title label and spm parts are set.
		return getClickUTData(null, null, null, null, title_label, null, spmPage, spmArea, widget);
	}

	/**
	 * 获取点击事件埋点UTData
	 *
	 * @param itemId
	 * @param city
	 * @param keyword
	 * @param orderId
	 * @param title_label
	 * @param content_label
	 * @param alg
	 * @param spmPage
	 * @param spmArea
	 * @param widget
	 * @return
	 */
	private Map<String, String> getClickUTData(String itemId, String city, String keyword, String orderId,
											   String title_label
			, String content_label, String alg, String spmPage, String spmArea, String widget)
	{
		// Builds a new map on every call, so callers never share one. Each optional field is added
		// only when TextUtils.isEmpty is false, so null and "" are both skipped, but a single
		// space is kept.
		Map<String, String> keyMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(itemId))
		{
			keyMap.put("item_id", itemId);
		}
		if (!TextUtils.isEmpty(city))
		{
			// The city suffix is appended here, so callers must pass the bare city name.
			keyMap.put("city", city + "市");
		}
		if (!TextUtils.isEmpty(keyword))
		{
			keyMap.put("keyword", keyword);
		}
		if (!TextUtils.isEmpty(orderId))
		{
			keyMap.put("orderid", orderId);
		}
		if (!TextUtils.isEmpty(title_label))
		{
			keyMap.put("titlelabel", title_label);
		}
		if (!TextUtils.isEmpty(content_label))
		{
			keyMap.put("contentlabel", content_label);
		}
		if (!TextUtils.isEmpty(alg))
		{
			keyMap.put("alg", alg);
		}

		// Written every time, even when parts are null: the values are joined with dots after the
		// fixed prefix, so page "home", area "top", widget "scan" end as "home.top.scan", and a
		// null part appears as the text "null".
		keyMap.put("spm-url", "a2o4t." + spmPage + "." + spmArea + "." + widget);

		return keyMap;
	}

	/**
	 * 登录页面编码
	 *
	 * @param tel
	 * @param usercode
	 * @param titleLable
	 * @param spmPage
	 * @param spmArea
	 * @param widget
	 * @return
	 */
	private Map<String, String> getClickLoginUTData(String tel, String usercode, String titleLable, String spmPage,
													String
															spmArea, String widget)
	{
		// Same skip-empty rule as the main helper, limited to tel, usercode and title label plus
		// the spm-url.
		Map<String, String> keyMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(tel))
		{
			keyMap.put("tel", tel);
		}
		if (!TextUtils.isEmpty(usercode))
		{
			keyMap.put("usercode", usercode);
		}
		if (!TextUtils.isEmpty(titleLable))
		{
			keyMap.put("titlelabel", titleLable);
		}

		keyMap.put("spm-url", "a2o4t." + spmPage + "." + spmArea + "." + widget);

		return keyMap;
	}

	/**
	 * 获取自定义customKyMap
	 *
	 * @param tel
	 * @param userCode
	 * @param titleLable
	 * @return
	 */
	private Map<String, String> getClickCustomUTData(String tel, String userCode, String titleLable)
	{
		// Unlike the other helpers this map has no spm-url entry and may be empty when all three
		// arguments are empty.
		Map<String, String> customKeyMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(tel))
		{
			customKeyMap.put("tel", tel);
		}
		if (!TextUtils.isEmpty(userCode))
		{
			customKeyMap.put("usercode", userCode);
		}
		if (!TextUtils.isEmpty(titleLable))
		{
			customKeyMap.put("titlelabel", titleLable);
		}
		return customKeyMap;

	}

	/**
	 * 获取单独存在没有属性的UT数据
	 *
	 * @param spmPage
	 * @param spmArea
	 * @param widget
	 * @return
	 */
	private Map<String, String> getClickUTData(String spmPage, String spmArea, String widget)
	{
		// Holds exactly one entry, the spm-url, for clicks that carry no other data.
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("spm-url", "a2o4t." + spmPage + "." + spmArea + "." + widget);
		return keyMap;
	}

	public DamaiUTKey.Builder getArtistSubscribeClickBuild(String titleLabel, String content_label)
	{
		return new DamaiUTKey.Builder().PageName("artistdetail").WidgetName("subscribe")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(null, null, null, null, titleLabel,
											   content_label,
											   "artistdetail", "top", "subscribe"));
	}

	/**
	 * --------------------------艺人详情--------------------------------------start-------
	 */
	/**
	 * 艺人详情 点击 收藏
	 */
	public DamaiUTKey.Builder getSubscribeArtistClickBuilder(String titleLabel, String subtitle)
	{
		// The title label is repeated at the start of the content label, e.g. "A" and "B" give
		// "A&B"; a null subtitle becomes "A&null".
		return new DamaiUTKey.Builder().PageName("artistdetail").WidgetName("subscribe").OpenNewActivity(false)
									   .Properties(getClickUTData(null, null, null, null, titleLabel,
											   titleLabel + "&" + subtitle, "artistdetail", "top", "subscribe"));
	}

	/**
	 * 艺人详情 点击更多
	 */
	public DamaiUTKey.Builder getArtistInfoMoreClickBuilder(String titleLabel, String subtitle)
	{
		return new DamaiUTKey.Builder().PageName("artistdetail").WidgetName("detailmore").OpenNewActivity(true)
									   .Properties(getClickUTData(null, null, null, null, titleLabel,
											   titleLabel + "&" + subtitle, "artistdetail", "center",
											   "detailmore"));
	}

	/**
	 * 艺人详情 点击排序
	 */
	public DamaiUTKey.Builder getArtistPerformSortByClickBuilder(String artist_name, String sortKey, String sortValue)
	{
		// The sort key and value are joined with "&" and the artist name becomes the title label.
		return new DamaiUTKey.Builder().PageName("artistdetail").WidgetName("sorttype").OpenNewActivity(false)
									   .Properties(getClickUTData(null, null, null, null, artist_name,
											   sortKey + "&" + sortValue,
											   "artistdetail", "center", "sorttype"));
	}

	/**
	 * 艺人详情 点击演出 type---参数1 距离 其他 时间
	 */
	public DamaiUTKey.Builder getArtistPerformItemClickBuilder(int type, String project_id, int position)
	{
		// type 1 selects area "distancelist"; any other value selects "datelist". The project id
		// string becomes item_id when non-empty.
		return new DamaiUTKey.Builder().PageName("artistdetail").WidgetName("item_" + position).OpenNewActivity
																									   (true)
									   .Properties(
											   getClickUTData(project_id, null, null, null, null, null, "artistdetail", (type == 1 ? "distancelist" : "datelist"), "item_" + position));
	}
	/*----------------------------艺人详情----------------------------end--------*/

	/**
	 * 获取启动页点击埋点UTkey
	 *
	 * @param city
	 * @param contentLabel
	 * @param position
	 * @return
	 */
	public DamaiUTKey.Builder getSplashWelcomePageClickBuilder(String city, String contentLabel, int position)
	{
		// The city argument is stored with the suffix, unlike getWelecomeClickBuild, which records
		// no city.
		return new DamaiUTKey.Builder().PageName("welcome").WidgetName("item_" + position).OpenNewActivity(true)
									   .Properties(getClickUTData(null, city, null, null, null, contentLabel,
											   "welcome", "item", "item_" + position));
	}

	/**
	 * 场馆订阅
	 *
	 * @param content_label
	 * @return
	 */
	public DamaiUTKey.Builder getVenueSubscribeClickBuilder(String content_label)
	{
		// Only the content label is recorded as "titlelabel", plus the spm-url for the venue
		// subscribe button.
		return new DamaiUTKey.Builder().PageName("venuemap").WidgetName("venuesubscribe")
									   .OpenNewActivity(false)
									   .Properties(getClickUTData(null, null, null, null, content_label, null,
											   "venuemap", "center", "venuesubscribe"));
	}

}
