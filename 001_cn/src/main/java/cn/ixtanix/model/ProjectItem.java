/*
 * Plain project record with fields i, n, p, s and t, plus city, venue, seating and category data,
 * several boolean flags and privilege fields.
 */
package cn.ixtanix.model;

public class ProjectItem {

	public long i;

	public String n;

	public String p;

	public int s;

	public String t;

	public int CityId;// 城市ID

	public int VenId;// 场馆ID

	public String Seating;// 场馆座位

	public String CityName;// 城市名

	public String VenName;

	public int CategoryID;

	public boolean IsOpenNotice; //挑答题

	public boolean IsToBeAboutTo; // 是否还没到多少天时间,true是还没到

    public boolean IsXuanZuo;// 选座

    public boolean IsBuyRightNow;//优惠大推荐

    public String PrivilegeDesc;//具体几折

    public int PrivilegeType;
    /**
     * IsGeneralAgent is an int while IsB2B2C is a boolean, so the two are tested differently.
     */
    public int IsGeneralAgent;
    public boolean IsB2B2C;
    
}
