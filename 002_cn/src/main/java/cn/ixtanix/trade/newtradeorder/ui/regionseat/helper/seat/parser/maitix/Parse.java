/*
 * Contract for turning a binary seat stream into RegionSeatNew; the flags are the item-type values
 * that IParse switches on.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.maitix;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;

public interface Parse {
	/**
	 * 每项首字节的高两位为类型：
	 * 1100 0000 为 座位，掩码为 192
	 * 0100 0000 为 换行，掩码为 64
	 * 1000 0000 为 空位，掩码为 128
	 */

	int DRAW_SEAT_FLAG = 192;
	int DRAW_BR_FLAG = 64;
	int DRAW_SPACE_FLAG = 128;

	RegionSeatNew parse(byte[] data);
}
