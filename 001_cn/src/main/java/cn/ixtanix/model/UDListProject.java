package cn.ixtanix.model;

public class UDListProject{

	/**
	 * Every field is a String, including ids and status, so compare status with "3", not the int
	 * 3.
	 */
	public String id;//演出ID
	public String venue_id;//场馆ID
	public String name;//演出名
	public String category_id;//演出大分类ID
	public String category_name;//演出大分类名称
	public String subcategory_id;//演出小分类ID
	public String subcategory_name;//演出小分类名称  可为空
	public String venue_name;//场馆名
	public String city_id;//演出城市ID
	public String city_name;//演出城市名
	public String status;//演出状态 3代表可售  2代表即将开票  4代表售罄  0代表过期
	/**
	 * Split artist_ids on ';' to get each artist id.
	 */
	public String artist_ids;//演出艺人ID列表  以;隔开
	public String artist_name;//演出艺人名
	public String show_time;//演出时间
	public String trace_id;//演出追踪ID
	public String tour_id;//是否巡演
	public String price;//价格
}
