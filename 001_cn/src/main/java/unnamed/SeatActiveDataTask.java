package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;
import cn.ixtanix.activity.choose_seat.SeatData;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import java.util.Hashtable;

/**
 * All that the seat map of one region needs: prices, seats and their states (a SeatData).
 */
public class SeatActiveDataTask implements Runnable {
	private final ChooseSeatController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;
	private final long performId;
	private final long regionId;

	public SeatActiveDataTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId, long regionId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.performId = performId;
		this.regionId = regionId;
	}

	@Override
	public void run() {
		Object result;
		try {
			SeatData data = new SeatData();
			data.seatPriceList = ChooseSeatDao.getPriceInfo(cityId, performId, context);
			data.priceColorHt = new Hashtable<Long, SeatPrice>();
			for (SeatPrice price : data.seatPriceList) {
				data.priceColorHt.put(price.priceLevelId, price);
			}
			data.regionSeatInfo = ChooseSeatDao.getSeatInfo(cityId, performId, regionId, context);
			data.seatState = ChooseSeatDao.getSeatState(cityId, performId, regionId);
			result = data;
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
