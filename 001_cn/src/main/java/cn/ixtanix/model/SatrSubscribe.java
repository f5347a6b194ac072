package cn.ixtanix.model;

/**
 * 
 * 歌手订阅状态
 *
 */
public class SatrSubscribe{

	public int us;// 0为未知错误 1为正常,仅当为1时,后面的字段有数据
	/**
	 * usercode is a String here, while Refund and StarGridItem use a long.
	 */
	public String usercode;// 用户id
	public boolean os;// true为已订阅 false为未订阅
	public String error;// 错误返回值
}
