package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 票档信息
 *
 * 
 */
public class ProjectShow implements Serializable{

	/**
	 * No serialVersionUID is declared, so changing fields breaks reading older serialized copies.
	 */
	public String show_time;//演出时间
	public String hall_name;//演出场馆名字
	public String show_index;
	public String dimensinal;//是否t台
	public String duration;//演出时长
	public String language;//表演语言
	public float price;//价格
	public float cprice;
	public int seat_count;
	public int source;//是否5天内演出
}
