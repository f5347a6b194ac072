package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.mapapi.map.MapView;

/**
 * The venue page's map.
 */
public class MyMapView extends MapView {
	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
