/*
 * Decodes a packed binary seat stream into RegionSeatNew. A six-byte header gives a 4-byte base
 * used for seat ids and a 2-byte total. Items of varying length follow it. The top two bits of
 * each item's first byte select a line break, a run of spaces or a seat, and each item is added to
 * the list as a SeatNew in stream order.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.maitix;

import cn.ixtanix.common.util.ByteUtil;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;

import java.util.ArrayList;
import java.util.List;

public class IParse implements Parse {

	@Override
	public RegionSeatNew parse(byte[] data) {

		List<SeatNew> list = new ArrayList<SeatNew>();
		RegionSeatNew regionSeat = new RegionSeatNew();

		// Null input, or input of six bytes or fewer, throws IllegalArgumentException instead of
		// returning an empty result.
		if(data != null && data.length > 6){
			// These two buffers are reused as scratch space for every 4-byte and 2-byte read
			// below.
			byte[] base_info_byte=new byte[]{0,0,0,0};
			byte[] count_byte=new byte[]{0,0};
			int offsetStart = 0;
			int offsetEnd=offsetStart+base_info_byte.length;
			System.arraycopy(data, offsetStart, base_info_byte, 0, base_info_byte.length);
			int base_count = ByteUtil.convertToInt32(base_info_byte);
			offsetStart = offsetEnd;
			offsetEnd=offsetStart+count_byte.length;
			System.arraycopy(data, offsetStart, count_byte, 0, count_byte.length);
			int count = ByteUtil.convertToInt16(count_byte);
			regionSeat.total = count;
			offsetStart = offsetEnd;

			while (offsetStart < data.length) {
				SeatNew seat=new SeatNew();
				// For example, with a first byte of 0x85, 0x85 & 0xC0 gives 0x80, the space flag.
				// Bit 0x20 is clear, so spaces is 0x85 & 0x1F = 5 and one byte is consumed. A
				// first byte with both top bits clear falls to default and is skipped.
				short flag=(short)(ByteUtil.toUnsigned(data[offsetStart]) & 0xC0);
				switch (flag){
					case Parse.DRAW_BR_FLAG: {
						// The low six bits give the line-break count, so one byte holds 0 to 63.
						int brs = ByteUtil.toUnsigned(data[offsetStart]) & 0x3f;
						seat.brs = brs;
						offsetStart += 1;
						list.add(seat);
						break;
					}
					case Parse.DRAW_SPACE_FLAG: {
						short spacesFlag = ByteUtil.toUnsigned(data[offsetStart]);
						int spaces;
						// 0x20 置位时，空位数存放在下一个字节
						if ((spacesFlag & 0x20) == 0) {
							spaces = spacesFlag & 0x1f;
							offsetStart += 1;
						} else {
							offsetStart += 1;
							spaces = ByteUtil.toUnsigned(data[offsetStart]);
							offsetStart += 1;
						}
						seat.space = spaces;
						list.add(seat);
						break;
					}
					// A seat item reads, after the flag byte, a row byte, a 2- or 4-byte offset, a
					// price byte, a seat byte and a floor of 1 or 3 bytes, plus 5 more bytes when
					// the package bit is set.
					case Parse.DRAW_SEAT_FLAG: {
						offsetStart += 1;
						short rowByte = ByteUtil.toUnsigned(data[offsetStart]);
						// The row number is the upper seven bits; for example, 0x15 gives row 10,
						// and its low bit of 1 selects a 4-byte offset.
						short rowNum = (short)(rowByte >> 1);
						offsetStart += 1;

						// 最低位为 1 时偏移量占 4 字节，否则占 2 字节
						int offset;
						if ((rowByte & 1) == 1) {
							System.arraycopy(data, offsetStart, base_info_byte, 0, base_info_byte.length);
							offsetStart += 4;
							offset = ByteUtil.convertToInt32(base_info_byte);
						} else {
							System.arraycopy(data, offsetStart, count_byte, 0, count_byte.length);
							offsetStart += 2;
							offset = ByteUtil.convertToInt16(count_byte);
						}
						// Seat ids are relative to the header base; a base of 1000 and an offset
						// of 25 give sid 1025.
						long absOffset = base_count + offset;

						// The low seven bits are the price index and the top bit sets zh; for
						// example, 0x83 gives index 3 with zh true.
						int priceIndex = ByteUtil.toUnsigned(data[offsetStart]) & 0x7f;
						boolean zh=false;
						if((ByteUtil.toUnsigned(data[offsetStart]) >> 7)==1){
							zh=true;
						}

						offsetStart+=1;

						int seatNum = ByteUtil.toUnsigned(data[offsetStart]) >> 1;
						boolean package_flag=false;
						if((data[offsetStart] & 1) == 1){
							package_flag=true;
						}
						offsetStart+=1;
						// A set zh bit, or a row or seat number of 127, marks the seat with
						// isHasZH.
						if(zh || rowNum>=127 || seatNum>=127){
							seat.isHasZH = true;
						}

						// 255 is an escape value: the real floor follows in the next two bytes.
						short floor = ByteUtil.toUnsigned(data[offsetStart]);
						if(floor==255){
							offsetStart+=1;
							System.arraycopy(data, offsetStart, count_byte, 0, count_byte.length);
							floor = ByteUtil.convertToInt16(count_byte);
							offsetStart+=2;
						}else {
							offsetStart+=1;
						}

						// A value of -1 in both fields means the seat is not packaged.
						short packagedPriceIndex=-1;
						int packageCombinedId = -1;
						if(package_flag){
							//套票字节数
							packagedPriceIndex = ByteUtil.toUnsigned(data[offsetStart]);
							offsetStart+=1;
							System.arraycopy(data, offsetStart, base_info_byte, 0, base_info_byte.length);
							packageCombinedId = ByteUtil.convertToInt32(base_info_byte);
							offsetStart+=4;
						}

						seat.isPackaged = package_flag;
						seat.sid = absOffset;
						seat.rn = rowNum+"";
						seat.priceIndex = priceIndex;
						seat.sn = seatNum+"";
						seat.floorIndex = floor;
						seat.packagedPriceIndex = packagedPriceIndex;
						seat.packageCombinedId = packageCombinedId;
						list.add(seat);

						break;
					}
					default:
						offsetStart += 1;
						break;
				}
			}
		}else{
			throw new IllegalArgumentException("data is invalid.");
		}
		regionSeat.seatNewList = list;
		return regionSeat;
	}
}
