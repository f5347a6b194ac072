/*
 * Contract that pairs a bitmap conversion with a string key naming it.
 */
package cn.ixtanix.view;

import android.graphics.Bitmap;

/**
 * bitmap转换算法
 * 
 *
 */
public interface Transformation {
	  Bitmap transform(Bitmap source);
	  String key();
	}
