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
public class SeatActiveDataTask extends ChooseSeatTask {
	private final int cityId;
	private final long performId;
	private final long regionId;

	public SeatActiveDataTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId, long regionId) {
		super(controller, context, handler);
		this.cityId = cityId;
		this.performId = performId;
		this.regionId = regionId;
	}

	@Override
	protected Object load() throws Exception {
		SeatData data = new SeatData();
		data.seatPriceList = ChooseSeatDao.getPriceInfo(cityId, performId, context);
		data.priceColorHt = new Hashtable<Long, SeatPrice>();
		for (SeatPrice price : data.seatPriceList) {
			data.priceColorHt.put(price.priceLevelId, price);
		}
		data.regionSeatInfo = ChooseSeatDao.getSeatInfo(cityId, performId, regionId, context);
		data.seatState = ChooseSeatDao.getSeatState(cityId, performId, regionId);
		return data;
	}
}
