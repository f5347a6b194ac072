/*
 * Shows the venue seating image. getview only inflates the layout. Once that layout is in the
 * activity, run finds the image and zoom controls, wires the zoom listeners and loads the seat
 * picture without the cache. The zoom controls are hidden when the project has no Seating value.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ZoomControls;

import cn.ixtanix.R;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.fragment.ProjectFragment;

import unnamed.SeatZoomInClickListener;
import unnamed.SeatZoomOutClickListener;

/**
 * 座位圖
 */

public class ProjectSeatView {
	private Context context;
	private FragmentManager fragmentManager;

	public ProjectSeatView(Context context,FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}	

	private MyImageView seatImage;
	private ZoomControls zoomControls;

	/**
	 * Exposed to other classes through getZoomStep.
	 */
	private float zoomStep = 0.1f;
	 private CheckImage imageChecker;
	public View getview() {
	 	 
		View contentView = ((Activity)context).getLayoutInflater().inflate(
				R.layout.project_venue, null);
		return contentView;
	}

	 public void run() {
		if (imageChecker == null) {
			imageChecker = new CheckImage(context);
		}
		// Views are looked up through the activity, not the inflated layout, so run works only
		// after getview's view is in the activity's hierarchy.
		seatImage = (MyImageView) ((Activity) context)
				.findViewById(R.id.iv_project_venue_map);
		zoomControls = (ZoomControls) ((Activity)context).findViewById(R.id.zcl_project_venue_zoom);
		// Returns before the listeners are set or the image is loaded, which leaves the image
		// empty.
		if (ProjectFragment.project.p.Seating == null) {
			zoomControls.setVisibility(View.GONE);
			return;
		}
		zoomControls.setOnZoomInClickListener(new SeatZoomInClickListener(this));
		zoomControls.setOnZoomOutClickListener(new SeatZoomOutClickListener(this));
        zoomControls.setIsZoomInEnabled(true);
        zoomControls.setIsZoomOutEnabled(true);
        
        
		// Requests the picture at width 600 from the image service, passing Seating as the url
		// parameter.
		String url = "http://mapi.ixtanix.cn/pic.aspx?w=600&m=1&url="
				+ ProjectFragment.project.p.Seating;
		seatImage.setTag(url);
		imageChecker.doTaskWithNoCache(seatImage);
	}

	public static MyImageView getSeatImage(ProjectSeatView projectVenueView) {
		return projectVenueView.seatImage;
	}
	public static float getZoomStep(ProjectSeatView projectVenueView) {
		return projectVenueView.zoomStep;
	}
}
