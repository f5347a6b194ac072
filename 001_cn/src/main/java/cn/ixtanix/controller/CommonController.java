package cn.ixtanix.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.MyExecutorService;
import cn.ixtanix.util.dao.CommonDao;

import unnamed.QuestionListTask;
import unnamed.VenueListTask;
import unnamed.ProjectListByVenueTask;
import unnamed.ProjectSearchTask;
import unnamed.ProjectByIdTask;
import unnamed.ProjectProductionTask;
import unnamed.ProjectCommentTask;
import unnamed.LocationListTask;
import unnamed.VenueDetailTask;
import unnamed.AppVersionCodeTask;
import unnamed.AppUpdatesTask;
import unnamed.CityByNameTask;
import unnamed.IndexBannerTask;
import unnamed.LenevoSearchTask;
import unnamed.PushMessageListTask;
import unnamed.MessageReadTask;
import unnamed.SetTokenTask;
import unnamed.SearchHotWordsTask;
import unnamed.ArtistProjectListTask;
import unnamed.MyArtistProjectListTask;
import unnamed.ArtistColListTask;
import unnamed.AddArtistTask;
import unnamed.CityListTask;
import unnamed.DelArtistTask;
import unnamed.ArtistNewsTask;
import unnamed.NewVenueListTask;
import unnamed.AskQuestionTask;
import unnamed.CollectionCheckTask;
import unnamed.EntryCodeCheckTask;
import unnamed.ScanTicketCheckTask;
import unnamed.NearVenueListTask;
import unnamed.HotRectTask;
import unnamed.RecognitionImageTask;
import unnamed.VenCityListTask;
import unnamed.ParkingLotTask;
import unnamed.NearRestaurantTask;
import unnamed.WineshopStayTask;
import unnamed.NearBankTask;
import unnamed.SearchVenueTask;
import unnamed.DetectPushMessageTask;
import unnamed.ArtistInfoSearchTask;
import unnamed.ArtistDetailTask;
import unnamed.LyricProjectListTask;
import unnamed.LyricTask;
import unnamed.QrCodeQueryTask;
import unnamed.HotRectListTask;
import unnamed.ActivityInfoTask;
import unnamed.ProjCategoryListTask;
import unnamed.ProjAllCategoryListTask;
import unnamed.VenCategoryListTask;
import unnamed.ProjectListByCategoryTask;

/**
 * Singleton controller for general content. Almost every method queues one task on the shared
 * executor and passes it this controller and the caller's Handler.
 */
public class CommonController extends BaseController {
	private static CommonController instance = null;

	private CommonController() {
		super();
	}

	/**
	 * Created on the first call and reused afterwards; the private constructor keeps callers from
	 * making others.
	 */
	public static CommonController getInstance() {
		if (instance == null) {
			instance = new CommonController();
		}
		return instance;
	}

	/**
	 * 获取演出常见问题
	 * 
	 * @param projectId
	 * @param context
	 * @param responseHandler
	 */
	public void getQuestionListByProjectId(long projectId, Context context,
			Handler responseHandler) {
		// No progress dialog is requested for the question list.
		MyExecutorService.getExecutorService().execute(
				new QuestionListTask(CommonController.this, context,
						responseHandler, projectId));
	}

	/**
	 * 根据城市名称获取城市信息
	 * 
	 * @param context
	 * @param cityName
	 * @param responseHandler
	 */
	public void getCityByCityName(Context context, String cityName,
			Handler responseHandler) {
		// The city name goes to the task unchanged, with no dialog.
		MyExecutorService.getExecutorService().execute(
				new CityByNameTask(CommonController.this, context,
						responseHandler, cityName));
	}

	/**
	 * 获取手机端支持的城市列表
	 * 
	 * @param context
	 * @param responseHandler
	 */
	public void getCityList(Context context, Handler responseHandler) {
		// The city list and the venue city list both request the dialog before queuing.
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new CityListTask(CommonController.this, context,
						responseHandler));
	}

	/**
	 * 获取场馆城市列表
	 * 
	 * @param context
	 * @param responseHandler
	 */
	public void getCityListByVen(Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new VenCityListTask(CommonController.this, context,
						responseHandler));
	}

	/**
	 * 二维码查询
	 * 
	 * @param qrCodeString
	 * @param context
	 * @param responseHandler
	 */
	public void getQRCodeQueryResult(String qrCodeString, Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new QrCodeQueryTask(CommonController.this, context,
						responseHandler, qrCodeString));
	}

	/**
	 * 根据城市获取演出分类信息
	 * 
	 * @param categoryId
	 * @param context
	 * @param responseHandler
	 */
	public void getProjCategoryListByCityId(int categoryId, Context context,
			Handler responseHandler) {
		// The single int is forwarded as categoryId; no separate city id reaches the task.
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new ProjCategoryListTask(CommonController.this, context,
						responseHandler, categoryId));
	}

	/**
     * 根据城市获取所有演出分类信息
     * 
     * @param categoryId
     * @param context
     * @param responseHandler
     */
    public void getProjAllCategoryListByCityId(int categoryId, Context context,
            Handler responseHandler) {
        // As with the method above, only categoryId is forwarded.
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(
                new ProjAllCategoryListTask(CommonController.this, context,
                        responseHandler, categoryId));
    }
    
    /**
	 * 根据城市获取场馆分类信息
	 * 
	 * @param categoryId
	 * @param context
	 * @param responseHandler
	 */
	public void getVenCategoryListByCityId(int categoryId, Context context,
			Handler responseHandler) {
		// Same single-argument pattern for venue categories.
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new VenCategoryListTask(CommonController.this, context,
						responseHandler, categoryId));
	}

	/**
	 * 根据城市和分类获取演出
	 * 
	 * @param categoryId
	 * @param cityId
	 * @param startRow
	 * @param loadType
	 * @param rank
	 * @param dateRank
	 * @param begDate
	 * @param endDate
	 * @param context
	 * @param responseHandler
	 */
	public void getProjectListByCategory(int categoryId, int cityId,
			int startRow, int loadType, int rank, int dateRank, String begDate,
			String endDate, Context context, Handler responseHandler) {
		// Only loadType 1 requests the progress dialog. Other values load without it, and the task
		// still receives loadType.
		if (loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		// begDate and endDate are passed as strings with no parsing or range check here.
		MyExecutorService.getExecutorService().execute(
				new ProjectListByCategoryTask(CommonController.this, context,
						responseHandler, categoryId, cityId, startRow,
						loadType, rank, dateRank, begDate, endDate));
	}

	/**
	 * 获取演出场馆列表
	 * 
	 * @param cityId
	 * @param startRow
	 * @param pageSize
	 * @param loadType
	 * @param context
	 * @param responseHandler
	 */
	public void getVenueList(int cityId, int startRow, int pageSize,
			int loadType, Context context, Handler responseHandler) {
		// Unlike the other paged loaders, this one requests the dialog for every loadType.
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new VenueListTask(CommonController.this, context,
						responseHandler, cityId, startRow, pageSize, loadType));
	}

	/**
	 * 根据场馆id获取该场馆的演出
	 * 
	 * @param venueId
	 * @param loadType
	 * @param startRow
	 * @param context
	 * @param responseHandler
	 */
	public void getProjectListByVenueId(long venueId, int loadType,
			int startRow, Context context, Handler responseHandler) {
		// The dialog is shown only for loadType 1.
		if (loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(
				new ProjectListByVenueTask(CommonController.this, context,
						responseHandler, venueId, loadType, startRow));
	}

	/**
	 * 根据关键词搜索
	 * 
	 * @param keyword
	 * @param cityId
	 * @param loadType
	 * @param startRow
	 * @param context
	 * @param responseHandler
	 */
	public void searchProjects(String keyword, int cityId, int loadType,
			int startRow, Context context, Handler responseHandler) {
		// keyword is passed through as is, so an empty or null keyword reaches the task. The
		// dialog is shown only for loadType 1.
		if (loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(
				new ProjectSearchTask(CommonController.this, context,
						responseHandler, keyword, cityId, loadType, startRow));
	}

	/**
	 * 演出详情根据项目ID
	 * 
	 * @param proId
	 * @param context
	 * @param responseHandler
	 */
	public void getProjectById(long proId, Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new ProjectByIdTask(CommonController.this, context,
						responseHandler, proId));
	}

	/**
	 * 根据项目ID获取演出作品信息
	 * 
	 * @param proId
	 * @param context
	 * @param responseHandler
	 */
	public void getProjectProductionById(long proId, Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new ProjectProductionTask(CommonController.this, context,
						responseHandler, proId));
	}

	/**
	 * 根据项目id获取用户评论列表
	 * 
	 * @param proId
	 * @param loadType
	 * @param startRow
	 * @param context
	 * @param responseHandler
	 */
	public void getProjectCommentById(long proId, int loadType, int startRow,
			Context context, Handler responseHandler) {
		// The dialog is shown only for loadType 1. Later pages pass their startRow without one.
		if (loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(
				new ProjectCommentTask(CommonController.this, context,
						responseHandler, proId, loadType, startRow));
	}

	/**
	 * 获取具有位置信息的地点信息
	 * 
	 * @param cityId
	 * @param pId
	 * @param placeName
	 * @param context
	 * @param responseHandler
	 */
	public void getLocationListById(int cityId, int pId, String placeName,
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new LocationListTask(CommonController.this, context,
						responseHandler, cityId, pId, placeName));
	}

	/**
	 * 根据场馆ID获取场馆信息
	 * 
	 * @param vId
	 * @param context
	 * @param responseHandler
	 */
	public void getVenueDetailById(long vId, Context context,
			Handler responseHandler) {
		// Venue detail requests no progress dialog.
		MyExecutorService.getExecutorService().execute(
				new VenueDetailTask(CommonController.this, context,
						responseHandler, vId));
	}

	/**
	 * 获取APP最新版本信息
	 * 
	 * @param responseHandler
	 * @param context
	 */
	public void getAppVersionCode(Context context, Handler responseHandler) {
		// Here the task takes the handler before the context, unlike most tasks in this class.
		MyExecutorService.getExecutorService().execute(
				new AppVersionCodeTask(CommonController.this, responseHandler,
						context));
	}

	/**
	 * 获取Updates
	 * 
	 * @param responseHandler
	 * @param context
	 */
	public void getAppUpdates(Context context, Handler responseHandler) {
		// Same handler-then-context order as getAppVersionCode.
		MyExecutorService.getExecutorService().execute(
				new AppUpdatesTask(CommonController.this, responseHandler,
						context));
	}

	/**
	 * 获取首页焦点图
	 * 
	 * @param context
	 * @param type
	 * @param responseHandler
	 */
	public void getIndexBanner(Context context, int type,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new IndexBannerTask(CommonController.this, context,
						responseHandler, type));
	}

	/**
	 * 联想词搜索
	 * 
	 * @param keyword
	 * @param context
	 * @param responseHandler
	 */
	public void getLenevoSearchResult(String keyword, Context context,
			Handler responseHandler) {
		// Suggestion lookups request no dialog and pass keyword unchanged.
		MyExecutorService.getExecutorService().execute(
				new LenevoSearchTask(CommonController.this, context,
						responseHandler, keyword));
	}

	/**
	 * 获取消息推送列表
	 * 
	 * @param context
	 * @param userToken
	 * @param responseHandler
	 */
	public void getPushMessageList(Context context, String userToken,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new PushMessageListTask(CommonController.this, context,
						responseHandler, userToken));
	}
	
	/***
	 * 设置消息已读
	 * 
	 * @param context
	 * @param msgId
	 * @param msgType
	 * @param responseHandler
	 */
	public void setMessageRead(Context context, String msgId, int msgType, Handler responseHandler) {
		// msgId is a string and msgType an int. Both reach the task unchanged.
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new MessageReadTask(CommonController.this, context,
						responseHandler, msgId, msgType));
	}
	
	/**
	 * 设置token
	 * @param context
	 * @param token
	 */
	public void setToken(Context context, String token) {
		// No Handler is passed and no dialog is requested, so this method offers no completion
		// callback.
		MyExecutorService.getExecutorService().execute(
				new SetTokenTask(CommonController.this, context, token));
	}
	
	/**
	 * 获取搜索热词
	 * 
	 * @param context
	 * @param responseHandler
	 */
	public void getSearchHotWords(Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new SearchHotWordsTask(CommonController.this, context,
						responseHandler));
	}
	
	/**
	 * 根据艺人id获取演出列表
	 * 
	 * @param artistId
	 * @param loadType
	 * @param context
	 * @param responseHandler
	 */
	public void getArtistProjectList(int artistId, int loadType, Context context, Handler responseHandler) {
		// Only loadType 1 requests the dialog.
		if(loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(
				new ArtistProjectListTask(CommonController.this, context, responseHandler, artistId, loadType));
	}
	
	/**
	 * 根据用户token获取关注的艺人的演出列表(在线程池中执行)
	 * 
	 * @param context
	 * @param userToken
	 * @param responseHandler
	 */
	public void getMyArtistProjectListWithThread(Context context, String userToken, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// Queued version of the synchronous method below. This one also requests the dialog.
		MyExecutorService.getExecutorService().execute(new MyArtistProjectListTask(CommonController.this, context, responseHandler, userToken));
	}
	
	/**
	 * 根据用户token获取关注的艺人的演出列表(在当前线程执行)
	 * 
	 * @param context
	 * @param userToken
	 * @param responseHandler
	 */
	public void getMyArtistProjectListWithoutThread(Context context, String userToken, Handler responseHandler) {
		// Runs on the calling thread with no executor and no dialog. The outcome is still
		// delivered through sendMessageHandler.
		ArtistProjectList list = null;
		try {
			// Any Exception becomes a null result, which sendMessageHandler routes to the default
			// handler, and the method then returns.
			list = CommonDao.getMyArtistProjectList(context, userToken);
		} catch (Exception e) {
			this.sendMessageHandler(null, context, responseHandler);
			return;
		} catch (Throwable e) {
			// Any other Throwable also sends a null result first and then propagates to the
			// caller.
			this.sendMessageHandler(null, context, responseHandler);
			throw e;
		}
		// A null list from the DAO takes the same default-handler path as a failure.
		this.sendMessageHandler(list, context, responseHandler);
	}
	
	/**
	 * 根据用户token获取关注的艺人的列表(在线程池中执行)
	 * 
	 * @param context
	 * @param userToken
	 * @param responseHandler
	 */
	public void getArtistColList(Context context, String userToken, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new ArtistColListTask(CommonController.this, context, responseHandler, userToken));
	}
	
	/**
	 * 用户关注艺人
	 * 
	 * @param context
	 * @param userToken
	 * @param artistId
	 * @param responseHandler
	 */
	public void addArtist(Context context, String userToken, int artistId, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new AddArtistTask(CommonController.this, context, responseHandler, userToken, artistId));
	}
	
	/**
	 * 取消关注的艺人
	 * 
	 * @param context
	 * @param userToken
	 * @param artistId
	 * @param responseHandler
	 */
	public void delArtist(Context context, String userToken, int artistId, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new DelArtistTask(CommonController.this, context, responseHandler, userToken, artistId));
	}
	
	/**
	 * 获取关注艺人的资讯列表
	 * 
	 * @param context
	 * @param token
	 * @param loadType
	 * @param startRow
	 * @param lastId
	 * @param responseHandler
	 */
	public void getArtistNewsInfo(Context context, String token, int loadType, int startRow, String lastId, Handler responseHandler) {
		// The dialog is shown only for loadType 1. lastId travels with startRow to the task.
		if(loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(new ArtistNewsTask(CommonController.this, context, responseHandler, token, loadType, startRow, lastId));
	}
	
	/**
	 * 获取场馆列表
	 * 
	 * @param cityId
	 * @param startRow
	 * @param venName
	 * @param context
	 * @param responseHandler
	 */
	public void getNewVenueList(int cityId, int startRow, String venName, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// venName may be null or empty; it is forwarded without checks.
		MyExecutorService.getExecutorService().execute(new NewVenueListTask(CommonController.this, context, responseHandler, cityId, startRow, venName));
	}
	
	/**
	 * 发表常见问题
	 * 
	 * @param proId
	 * @param question
	 * @param token
	 * @param context
	 * @param responseHandler
	 */
	public void askQuestionToProject(long proId, String question,
			String token, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// The question text and token go to the task unchanged.
		MyExecutorService.getExecutorService().execute(
				new AskQuestionTask(CommonController.this, context,
						responseHandler, proId, question, token));
	}
	
	/**
	 * 检查用户是否关注该项目
	 * 
	 * @param proId
	 * @param token
	 * @param context
	 * @param responseHandler
	 */
	public void isCollectionByUser(long proId,
			String token, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new CollectionCheckTask(CommonController.this, context,
						responseHandler, proId, token));
	}
	
	/**
	 * 通过入场码检票
	 * 
	 * @param context
	 * @param entryCode
	 * @param responseHandler
	 */
	public void checkTicketByEntryCode(String entryCode,
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// The entry code and the scanned ticket code below are forwarded as raw strings.
		MyExecutorService.getExecutorService().execute(
				new EntryCodeCheckTask(CommonController.this, context,
						responseHandler, entryCode));
	}
	
	/**
	 * 通过二维码扫描检票
	 * 
	 * @param context
	 * @param ticketCode
	 * @param responseHandler
	 */
	public void checkTicketByScan(String ticketCode,
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new ScanTicketCheckTask(CommonController.this, context,
						responseHandler, ticketCode));
	}
	
	/**
	 * 根据经度纬度查询附近的演出场馆列表
	 * 
	 * @param context
	 * @param longitude
	 * @param latitude
	 * @param responseHandler
	 */
	public void getNearVenueList(double longitude, double latitude,
			Context context, Handler responseHandler) {
		// Longitude comes before latitude both here and in the task call, and no dialog is
		// requested.
		MyExecutorService.getExecutorService().execute(
				new NearVenueListTask(CommonController.this, context, responseHandler,
						longitude, latitude));
	}
	
	/**
	 * 根据cityId查询最热区域
	 * 
	 * @param cityId
	 * @param context
	 * @param responseHandler
	 */
	public void getHotRect(int cityId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new HotRectTask(CommonController.this, context,
						responseHandler, cityId));
	}
	
	/**
	 * 图片识别
	 * 
	 * @param bitmap
	 * @param context
	 * @param responseHandler
	 */
	public void getRecognitionImage(Bitmap bitmap, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// The Bitmap reference itself goes to the worker thread; no copy is made here.
		MyExecutorService.getExecutorService().execute(
				new RecognitionImageTask(CommonController.this, context,
						responseHandler, bitmap));
	}
	
	/**
	 * 获取场馆周边停车场
	 * 
	 * @param vId
	 * @param context
	 * @param responseHandler
	 */
	public void getPakingLotByVenueId(long vId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// The four nearby-venue lookups share one shape: the dialog is requested, then a task is
		// queued with vId.
		MyExecutorService.getExecutorService().execute(
				new ParkingLotTask(CommonController.this, context,
						responseHandler, vId));
	}
	
	/**
	 * 获取场馆周边餐饮
	 * 
	 * @param vId
	 * @param context
	 * @param responseHandler
	 */
	public void getNearRestaurantByVenueId(long vId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new NearRestaurantTask(CommonController.this, context,
						responseHandler, vId));
	}
	
	/**
	 * 获取场馆周边酒店
	 * 
	 * @param vId
	 * @param context
	 * @param responseHandler
	 */
	public void getWineshopStayByVenueId(long vId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new WineshopStayTask(CommonController.this, context,
						responseHandler, vId));
	}
	
	/**
	 * 获取场馆周边ATM
	 * 
	 * @param vId
	 * @param context
	 * @param responseHandler
	 */
	public void getNearBankByVenueId(long vId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new NearBankTask(CommonController.this, context,
						responseHandler, vId));
	}
	
	/**
	 * 场馆搜索
	 * 
	 * @param longitude
	 * @param latitude
	 * @param keyword
	 * @param cityId
	 * @param loadType
	 * @param startRow
	 * @param context
	 * @param responseHandler
	 */
	public void getSearchVenueModel(double longitude, double latitude,
			String keyword, int cityId, int loadType, int startRow, Context context, Handler responseHandler) {
		// Only loadType 1 requests the dialog. The coordinates precede keyword in the task
		// arguments.
		if (loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(
				new SearchVenueTask(CommonController.this, context, responseHandler,
						longitude, latitude, keyword, cityId, loadType, startRow));
	}
	
	/**
	 * 检测消息推送
	 * 
	 * @param context
	 * @param responseHandler
	 */
	public void detectPushMessage(Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// Push detection requests the dialog before queuing.
		MyExecutorService.getExecutorService().execute(
				new DetectPushMessageTask(CommonController.this, context, responseHandler));
	}
	
	/**
	 * 艺人信息搜索
	 * 
	 * @param context
	 * @param loadType
	 * @param startRow
	 * @param sKey
	 * @param responseHandler
	 */
	public void searchAtistInfo(Context context, int loadType, int startRow, String sKey, Handler responseHandler) {
		// Unlike the other paged searches, this one never requests the dialog, whatever loadType
		// is.
		MyExecutorService.getExecutorService().execute(
				new ArtistInfoSearchTask(CommonController.this, context, responseHandler, loadType, startRow, sKey));
	}
	
	/**
	 * 获取艺人详情
	 * 
	 * @param artistId
	 * @param token
	 * @param context
	 * @param responseHandler
	 */
	public void getArtistDetailInfo(long artistId, String token, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// artistId is a long here but an int in the artist follow and project list methods.
		MyExecutorService.getExecutorService().execute(
				new ArtistDetailTask(CommonController.this, context, responseHandler, artistId, token));
	}
	
	/**
	 * 获取歌词歌单页演出列表
	 * 
	 * @param context
	 * @param responseHandler
	 */
	public void getLyricProjectList(Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new LyricProjectListTask(CommonController.this, context, responseHandler));
	}
	
	/**
	 * 根据项目id获取歌词
	 * 
	 * @param projectId
	 * @param context
	 * @param responseHandler
	 */
	public void getLyricByProjectId(long projectId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new LyricTask(CommonController.this, context, responseHandler, projectId));
	}
	
	/**
	 * 根据城市id获取热门区域信息
	 * 
	 * @param cityId
	 * @param context
	 * @param responseHandler
	 */
	public void getHotRectListByCityId(int cityId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new HotRectListTask(CommonController.this, context, responseHandler, cityId));
	}
	
	/**
	 * 获取演出活动信息
	 * 
	 * @param projectId
	 * @param context
	 * @param responseHandler
	 */
	public void getActivityInfoByProjectId(long projectId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new ActivityInfoTask(CommonController.this, context, responseHandler, projectId));
	}
}
