package cn.ixtanix.view.cinema;

/**
 * 
 * 座位选择回调类
 *
 */
public interface OnSeatClickListener {
	/**
	 * 选择了这个座位
	 * @return 选择 true ； 不选择 false；
	 */
	public boolean onSeatSelect(String seatnum, String column, String row, boolean status);
	
	/**
	 * 取消了这个座位
	 */
	public boolean onSeatCancel(String seatnum, String column, String row, boolean status);
}
