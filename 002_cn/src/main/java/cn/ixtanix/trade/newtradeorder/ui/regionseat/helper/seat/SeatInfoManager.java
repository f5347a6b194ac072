/*
 * Keeps one SeatHelper per request id in a process-wide singleton, so the screens that share a
 * request id work on the same seat state. getSeatDataConfigurator creates a helper the first time
 * an id is asked for, and removeSeatDataConfigurator drops it.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat;

import android.support.v4.util.LongSparseArray;

public class SeatInfoManager {
    private LongSparseArray<SeatHelper> seatDataConfiguratorArray;
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private volatile static SeatInfoManager mInstance;
    private SeatInfoManager(){
        seatDataConfiguratorArray = new LongSparseArray<>();
    }
    public static SeatInfoManager getInstance(){
        if(mInstance == null){
            synchronized (SeatInfoManager.class){
                if(mInstance == null){
                    mInstance = new SeatInfoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 根据 requestId 获取 SeatHelper，没有则创建
     * @param requestId
     * @return
     */
    public SeatHelper getSeatDataConfigurator(long requestId){
        if(seatDataConfiguratorArray == null){
            return null;
        }
        // A miss creates and stores an empty helper, which stays until removeSeatDataConfigurator
        // is called with the same id.
        if(seatDataConfiguratorArray.get(requestId) == null){
            SeatHelper seatConfigurator = new SeatHelper();
            seatDataConfiguratorArray.put(requestId, seatConfigurator);
            return seatConfigurator;
        }else
        return seatDataConfiguratorArray.get(requestId);
    }
    public void removeSeatDataConfigurator(long requestId){
        if(seatDataConfiguratorArray != null){
            seatDataConfiguratorArray.remove(requestId);
        }
    }
}
