/*
 * One time option in a chooser: label, id, selected flag, its ImageView and start and end time
 * strings; it starts with id 0 and unselected.
 */
package cn.ixtanix.model;

import android.widget.ImageView;

/**
 * 时间方式的实体
 * 
 *
 */
public class TypeChooseTimeEntity {

	public String text;
	public int id = 0;
	public boolean isChoose = false;
	public ImageView showImage;
	public String starttime;
	public String endTime;
}
