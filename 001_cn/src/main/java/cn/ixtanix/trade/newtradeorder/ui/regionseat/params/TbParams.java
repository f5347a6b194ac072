package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;

import java.util.ArrayList;

/**
 * What the seat page is opened with: the show, the session (and its encoded id, under which the
 * region map is requested), the city, the sku and the seat limit; for an order paid before its
 * seats are chosen, the order and the prices it may take seats of.
 */
public class TbParams implements Parcelable {
    public String projectName;
    public String performName;
    public long cityId;
    public long projectId;
    public long itemId;
    public long performId;
    public long xorPerformId;
    public int fromType;
    public long skuId;
    public int limitCount;
    public String privilegeId;
    public int atomSplit;
    public boolean firstPayChooseSeat;
    public String orderId;
    public ArrayList<Long> payFirstPriceIds = new ArrayList<>();

    public TbParams(String projectName, String performName, long cityId, long projectId, long itemId, long performId,
                    int fromType, long skuId, int limitCount, String privilegeId) {
        this.projectName = projectName;
        this.performName = performName;
        this.cityId = cityId;
        this.projectId = projectId;
        this.itemId = itemId;
        this.performId = performId;
        this.xorPerformId = PerformDataManager.calculationPerformId(performId);
        this.fromType = fromType;
        this.skuId = skuId;
        this.limitCount = limitCount;
        this.privilegeId = privilegeId;
    }

    /** The same page for another session of the show, picked on the sku panel. */
    public TbParams(TbParams from, BasicInfoBean basicInfo, PerformBean perform) {
        this(basicInfo.itemTitle, perform.performName, from.cityId, basicInfo.projectId, basicInfo.itemId, perform.performId,
                from.fromType, 0, perform.limitQuantity, from.privilegeId);
        this.atomSplit = from.atomSplit;
    }

    /** Whether an order paid first may take seats of this price. */
    public boolean isSalable4PayFirst(long priceId) {
        return payFirstPriceIds.contains(priceId);
    }

    protected TbParams(Parcel in) {
        projectName = in.readString();
        performName = in.readString();
        cityId = in.readLong();
        projectId = in.readLong();
        itemId = in.readLong();
        performId = in.readLong();
        xorPerformId = in.readLong();
        fromType = in.readInt();
        skuId = in.readLong();
        limitCount = in.readInt();
        privilegeId = in.readString();
        atomSplit = in.readInt();
        firstPayChooseSeat = in.readByte() != 0;
        orderId = in.readString();
        long[] ids = in.createLongArray();
        for (long id : ids) {
            payFirstPriceIds.add(id);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectName);
        dest.writeString(performName);
        dest.writeLong(cityId);
        dest.writeLong(projectId);
        dest.writeLong(itemId);
        dest.writeLong(performId);
        dest.writeLong(xorPerformId);
        dest.writeInt(fromType);
        dest.writeLong(skuId);
        dest.writeInt(limitCount);
        dest.writeString(privilegeId);
        dest.writeInt(atomSplit);
        dest.writeByte((byte) (firstPayChooseSeat ? 1 : 0));
        dest.writeString(orderId);
        long[] ids = new long[payFirstPriceIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = payFirstPriceIds.get(i);
        }
        dest.writeLongArray(ids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TbParams> CREATOR = new Creator<TbParams>() {
        @Override
        public TbParams createFromParcel(Parcel in) {
            return new TbParams(in);
        }

        @Override
        public TbParams[] newArray(int size) {
            return new TbParams[size];
        }
    };
}
