/*
 * Single shared controller for the seat-selection screens. Most methods start a progress dialog
 * and then submit a task to the shared executor. Each task receives this controller, the caller's
 * context and handler, and the stand, perform or price ids, so results come back off the calling
 * thread. RefreshRegionState and GetPerformanceBitmap are the exceptions: both run on the caller's
 * thread, one updating regions in place from a state list and the other returning a downloaded
 * background image.
 */
package cn.ixtanix.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionInfo;
import cn.ixtanix.activity.choose_seat.RegionState;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.MyExecutorService;
import cn.ixtanix.util.imgdeal.ImageDownLoader;

import java.util.ArrayList;
import java.util.Hashtable;

import unnamed.RegionDataTask;
import unnamed.PriceInfoTask;
import unnamed.InvalidSeatTask;
import unnamed.SeatInfoTask;
import unnamed.SeatStateTask;
import unnamed.SeatActiveDataTask;
import unnamed.RegionListTask;
import unnamed.RegionStateListTask;

public class ChooseSeatController extends BaseController {

	private static ChooseSeatController instance = null;

	private ChooseSeatController() {
		super();
	}

	/**
	 * The instance is created on the first call and the same one is returned afterwards.
	 */
	public static ChooseSeatController getInstance() {
		if (instance == null) {
			instance = new ChooseSeatController();
		}
		return instance;
	}

	/**
	 * Shows the loading dialog before queuing the task, so the dialog is already visible while the
	 * task runs.
	 */
	public void LoadRegionDate(int standId, long performId, Context context,
			Handler handler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new RegionDataTask(ChooseSeatController.this, context, handler,
						standId, performId));
	}

	// 更新区域信息
	public void RefreshRegionState(RegionInfo info,
			ArrayList<RegionState> stateLst) {
		// Maps region id to state. If stateLst repeats an id, the later entry overwrites the
		// earlier one.
		Hashtable regionStatecTable = new Hashtable();
		for (int i = 0; i < stateLst.size(); i++) {
			RegionState state = stateLst.get(i);
			regionStatecTable.put(state.seatRegionId, state.seatRegionState);
		}
		for (int i = 0; i < info.regionList.size(); i++) {

			Region r = info.regionList.get(i);
			// Regions missing from stateLst default to 0, so they fall into the non-1 branch
			// below.
			int regionState = 0;
			if (regionStatecTable.containsKey(r.id))
				regionState = (Integer) regionStatecTable.get(r.id);

			r.state = regionState;

			if (regionState == 1) {
				// Keeps the last six hex digits of the current colour and puts "bc" in front as
				// the alpha. For example, "#ff12ab34" and "#12ab34" both become "#bc12ab34". A
				// colour shorter than six characters makes substring throw.
				r.color = "#bc" + r.color.substring(r.color.length() - 6, r.color.length());
			} else {
				// Every state other than 1, including a missing state, gets this one fixed colour
				// whatever the region's colour was.
				r.color = "#cfffffff";
			}

		}
	}

	public Bitmap GetPerformanceBitmap(int standId, long performId,
			Context context) {
		// The path is built from the two ids. For example, standId 5 and performId 77 give
		// ".../StandImage/5/77/performbg.jpg".
		String url = "http://seatmap.example/Resources/xuanzuo/StandImage/"
				+ standId + "/" + performId + "/performbg.jpg";
		// Not queued on the executor: the bitmap is returned directly to the caller on the
		// caller's thread.
		return ImageDownLoader.DownLoad(url, context);
	}

	/**
	 * 获取选位票档
	 * 
	 * @param standId
	 * @param performId
	 * @param context
	 * @param responseHandler
	 */
	public void getPriceInfo(int standId, long performId, Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new PriceInfoTask(ChooseSeatController.this, context,
						responseHandler, standId, performId));
	}

	/**
	 * 刷新失效座位
	 * 
	 * @param seatIds
	 * @param projectId
	 * @param context
	 * @param responseHandler
	 */
	public void GetInvalidSeat(String seatIds, int projectId, Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new InvalidSeatTask(ChooseSeatController.this, context,
						responseHandler, seatIds, projectId));
	}

	/**
	 * 获取选位座位数据
	 * 
	 * @param standId
	 * @param performId
	 * @param priceId
	 * @param context
	 * @param responseHandler
	 */
	public void getSeatInfo(int standId, long performId, long priceId,
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new SeatInfoTask(ChooseSeatController.this, context,
						responseHandler, standId, performId, priceId));
	}

	/**
	 * 获取座位状态
	 * 
	 * @param standId
	 * @param performId
	 * @param priceId
	 * @param context
	 * @param responseHandler
	 */
	public void getSeatState(int standId, long performId, long priceId,
			Context context, Handler responseHandler) {
		// No progress dialog is shown here, and the context is not passed to the task.
		MyExecutorService.getExecutorService().execute(
				new SeatStateTask(ChooseSeatController.this, responseHandler,
						standId, performId, priceId));
	}

	/**
	 * 获取选位信息
	 * 
	 * @param standId
	 * @param performId
	 * @param priceId
	 * @param context
	 * @param responseHandler
	 */
	public void getSeatActiveData(int standId, long performId, long priceId,
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(
				new SeatActiveDataTask(ChooseSeatController.this, context,
						responseHandler, standId, performId, priceId));
	}

	public void getRegionData(int standId, long performId, Context context,
			Handler responseHandler) {
		// Like getRegionStateList below, this queues its task without showing a progress dialog.
		MyExecutorService.getExecutorService().execute(
				new RegionListTask(ChooseSeatController.this, context,
						responseHandler, standId, performId));
	}

	public void getRegionStateList(int standId, long performId,
			Context context, Handler responseHandler) {
		MyExecutorService.getExecutorService().execute(
				new RegionStateListTask(ChooseSeatController.this, context,
						responseHandler, standId, performId));
	}
}
