/*
 * One sort option in a chooser: text, id, selected flag, its ImageView and the paixu string.
 */
package cn.ixtanix.model;

import android.widget.ImageView;

/**
 * 排序方式的实体
 *
 */
public class TypeChoosePaixuEntity {

	public String text;
	public int id = 0;
	public boolean isChoose = false;
	public ImageView showImage;
	public String paixu;
}
