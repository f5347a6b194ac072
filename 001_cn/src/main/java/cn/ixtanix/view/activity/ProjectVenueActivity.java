/*
 * Shows on a map, at zoom 16, the venue of the project held in ProjectFragment.project. onCreate
 * reads the venue id and name and wires touch listeners. For a nonzero id it also asks
 * CommonController for the venue details and passes VenueDetailHandler to receive them.
 * Collaborators store and read the result through setVenue and getVenue, and showVenueName puts
 * its Text field on screen. Back presses pop ProjectVenueView's fragment manager instead of
 * finishing.
 */
package cn.ixtanix.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Venue;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.view.MyMapView;
import cn.ixtanix.view.ProjectVenueView;
import cn.ixtanix.view.fragment.ProjectFragment;

import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;

import unnamed.VenueDetailHandler;
import unnamed.VenueHeaderTouchListener;
import unnamed.VenueMapTouchListener;

public class ProjectVenueActivity extends MapActivity
{
  private String venueName;
  private long venueId;
  private Venue venue;
  public MyMapView mMapView;
  private MapController mapController;
  private Handler venueHandler = new VenueDetailHandler(this);
  /**
   * Makes the setup in onCreate run at most once per instance.
   */
  private boolean initialized;

  public static String getVenueName(ProjectVenueActivity activity)
  {
    return activity.venueName;
  }

  public static void setVenue(ProjectVenueActivity activity, Venue venue) {
    activity.venue = venue;
  }

  public static Venue getVenue(ProjectVenueActivity activity) {
    return activity.venue;
  }

  public static MapController getMapController(ProjectVenueActivity activity) {
    return activity.mapController;
  }

  /**
   * Needs setVenue to have stored a venue first, because it reads that venue's Text field.
   */
  public static void showVenueName(ProjectVenueActivity activity) {
    ((TextView)activity.findViewById(R.id.project_venue_text)).setText(activity.venue.Text);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.project_venue);
    try {
      if (!this.initialized) {
        this.initialized = true;

        findViewById(R.id.venue_header).setOnTouchListener(new VenueHeaderTouchListener(this));

        this.venueId = ProjectFragment.project.p.VenId;
        this.venueName = ProjectFragment.project.p.VenName;
        this.mMapView = ((MyMapView)findViewById(R.id.location_map));
        this.mMapView.setOnTouchListener(new VenueMapTouchListener(this));
        this.mMapView.setBuiltInZoomControls(true);
        this.mapController = this.mMapView.getController();
        this.mapController.setZoom(16);

        ((TextView)findViewById(R.id.project_venue_name)).setText(this.venueName);

        // An id of 0 skips the detail request, so only the name is shown.
        if (this.venueId != 0L)
          CommonController.getInstance().getVenueDetailById(this.venueId, this, this.venueHandler);
      }
    }
    catch (Exception e)
    {
    }
  }

  protected void onDestroy()
  {
    try {
      super.onDestroy();
    }
    catch (Exception e)
    {
    }
  }

  protected boolean isRouteDisplayed()
  {
    return false;
  }

  public void onBackPressed()
  {
    LoadingViewManager.dimissProgressDialog(this);
    // super is not called, so this press does not finish the activity.
    ProjectVenueView.fMgr.popBackStack();
  }
}
