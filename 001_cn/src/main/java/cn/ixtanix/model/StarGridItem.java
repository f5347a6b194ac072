/*
 * Serializable fan list response: us, usercode and os fields, plus a list of FansItem entries,
 * each holding a member id, an avatar and a nickname.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class StarGridItem implements Serializable{
	public int us;//用户状态码
	public long usercode;//用户ID
	public boolean os;//是否有错误发生
	public List<FansItem> list;
	public static class FansItem implements Serializable{
		public long memberId;//用户ID
		public String memberHeadImg;//头像
		public String memberNickname;//昵称
	}
}
