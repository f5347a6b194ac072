/*
 * Decodes a binary seat-layout buffer into a RegionSeatNew. The buffer starts with a 6-byte
 * header: a 4-byte base seat id and a 2-byte total. A stream of variable-length records follows,
 * and the top two bits of each record's lead byte mark it as a row break, a space or a seat. Each
 * record becomes one SeatNew, appended in buffer order. Seat ids are stored as offsets that are
 * added to the header base.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat;

import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.common.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class IParse implements Parse {
    @Override
    public RegionSeatNew parse(byte[] bytes) {
        List<SeatNew> list = new ArrayList<>();
        RegionSeatNew seat = new RegionSeatNew();
        // The buffer must hold more than the 6-byte header, so a null, empty or header-only buffer
        // throws.
        if (bytes == null || bytes.length <= 6) {
            throw new IllegalArgumentException("data is invalid.");
        }
        // These two scratch arrays are reused for every later 4-byte and 2-byte field, so each
        // copy overwrites the previous value.
        byte[] seatBaseIdByte = {0, 0, 0, 0};
        byte[] totalByte = {0, 0};
        System.arraycopy(bytes, 0, seatBaseIdByte, 0, 4);
        int seatBaseId = ByteUtil.convertToInt32(seatBaseIdByte);
        System.arraycopy(bytes, 4, totalByte, 0, 2);
        seat.total = ByteUtil.convertToInt16(totalByte);
        int index = 6;
        while (index < bytes.length) {
            SeatNew seatNew = new SeatNew();
            // The top two bits of the lead byte select the record kind. For a break, the lower six
            // bits carry the value: for example, 0x45 (69) & 192 is 64, a break with brs 69 & 63 =
            // 5.
            switch ((short) (ByteUtil.toUnsigned(bytes[index]) & 192)) {
                case 64:
                    seatNew.brs = ByteUtil.toUnsigned(bytes[index]) & 63;
                    index++;
                    list.add(seatNew);
                    break;
                case 128:
                    short spaceOpt = ByteUtil.toUnsigned(bytes[index]);
                    // When bit 5 is clear, the width is the low five bits and the record is one
                    // byte long. When it is set, the width is the whole next byte and the record
                    // is two bytes long.
                    if ((spaceOpt & 32) == 0) {
                        seatNew.space = spaceOpt & 31;
                        index++;
                    } else {
                        index++;
                        seatNew.space = ByteUtil.toUnsigned(bytes[index]);
                        index++;
                    }
                    list.add(seatNew);
                    break;
                // A seat record has a lead byte, then a row byte whose low bit picks a 4-byte or
                // 2-byte id offset. Then come a price byte, a seat-number byte, a floor byte that
                // may be widened, and optional package data.
                case DRAW_SEAT_FLAG /* 192 */:
                    index++;
                    short rowIndex = ByteUtil.toUnsigned(bytes[index]);
                    // The row number is the upper seven bits of the row byte. Its low bit only
                    // sets the size of the id offset.
                    short rowIndex2 = (short) (rowIndex >> 1);
                    int index2 = index + 1;
                    int seatId = 0;
                    if ((rowIndex & 1) == 1) {
                        System.arraycopy(bytes, index2, seatBaseIdByte, 0, 4);
                        seatId = ByteUtil.convertToInt32(seatBaseIdByte);
                        index2 += 4;
                    } else {
                        System.arraycopy(bytes, index2, totalByte, 0, 2);
                        seatId = ByteUtil.convertToInt16(totalByte);
                        index2 += 2;
                    }
                    // For example, a base of 1000 with a 2-byte offset of 25 gives a sid of 1025.
                    long thisSeatId = seatBaseId + seatId;
                    // The low seven bits give the price index, and the high bit is split off into
                    // sflag.
                    short price_level = ByteUtil.toUnsigned(bytes[index2]);
                    int price = price_level & 127;
                    int sflag = price_level >> 7;
                    if (sflag == 1) {
                    }
                    int index3 = index2 + 1;
                    // The seat number is the upper seven bits of this byte. Its low bit flags a
                    // packaged seat, which carries five more bytes after the floor field.
                    short seatNumberbs = ByteUtil.toUnsigned(bytes[index3]);
                    String seat_number = (seatNumberbs >> 1) + "";
                    boolean isPackaged = (bytes[index3] & 1) == 1;
                    int index4 = index3 + 1;
                    short seatFloorIndex = ByteUtil.toUnsigned(bytes[index4]);
                    // A floor byte of 255 is an escape: the real floor index follows as a 2-byte
                    // value, so the record grows by two bytes.
                    if (seatFloorIndex == 255) {
                        System.arraycopy(bytes, index4 + 1, totalByte, 0, 2);
                        seatFloorIndex = ByteUtil.convertToInt16(totalByte);
                        index = index4 + 3;
                    } else {
                        index = index4 + 1;
                    }
                    // Seats that are not packaged keep -1 in both package fields.
                    short packagedPriceIndex = -1;
                    int packageCombinedid = -1;
                    // A packaged seat appends a 1-byte package price index and a 4-byte combined
                    // id. Afterwards, index points at the next record's lead byte.
                    if (isPackaged) {
                        packagedPriceIndex = ByteUtil.toUnsigned(bytes[index]);
                        int index5 = index + 1;
                        System.arraycopy(bytes, index5, seatBaseIdByte, 0, 4);
                        packageCombinedid = ByteUtil.convertToInt32(seatBaseIdByte);
                        index = index5 + 4;
                    }
                    seatNew.isPackaged = isPackaged;
                    seatNew.sid = thisSeatId;
                    seatNew.rn = rowIndex2 + "";
                    seatNew.priceIndex = price;
                    seatNew.sn = seat_number + "";
                    seatNew.floorIndex = seatFloorIndex;
                    seatNew.packagedPriceIndex = packagedPriceIndex;
                    seatNew.packageCombinedId = packageCombinedid;
                    list.add(seatNew);
                    break;
            }
        }
        seat.seatNewList = list;
        return seat;
    }
}
