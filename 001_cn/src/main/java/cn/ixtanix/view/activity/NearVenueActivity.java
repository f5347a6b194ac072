/*
 * Shows the device location on a map and keeps a list of venue items for a popup. Each onResume
 * looks up the map view again, sets zoom 14, replaces the static location overlay with a freshly
 * enabled one and starts a LoadVenuesThread. onPause, onStop and onBackPressed switch the
 * overlay's location and compass updates off. Handler, runnable and listener classes reach private
 * state through static accessors that take the activity. The static mapVisible flag records
 * whether the map is showing, and the static close and show methods toggle it together with the
 * overlay.
 */
package cn.ixtanix.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.MyMapView;
import cn.ixtanix.view.fragment.NearVenueFragment;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MyLocationOverlay;
import com.amap.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

import unnamed.NearVenueHandler;
import unnamed.LocationRunnable;
import unnamed.NearVenueBackClickListener;
import unnamed.LoadVenuesThread;
import unnamed.PopupDismissListener;
import unnamed.VenueItem;

public class NearVenueActivity extends MapActivity
{
  /**
   * Starts empty; collaborators fill and read it through getVenues.
   */
  private List<VenueItem> venues = new ArrayList();
  /**
   * Static, so it outlives a single instance. onResume removes the previous overlay from the map
   * before creating a new one, and close and show reach it without an instance.
   */
  public static MyLocationOverlay mylocationOver = null;
  public static GeoPoint mypoint;
  private MyMapView mapView;
  private MapController mapController;
  private LinearLayout popupLayout;
  private LinearLayout popupContainer;
  private PopupWindow popupWindow;
  private CheckImage checkImage;
  private Handler mainHandler = new Handler();
  public double latitude = 0.0D;
  public double longitude = 0.0D;

  private Handler uiHandler = new NearVenueHandler(this);

  /**
   * Set true by onResume and show, and false by onStop, onBackPressed and close.
   */
  private static boolean mapVisible = false;
  /**
   * Starts true and is only ever cleared, through clearNeedsInit; nothing here sets it back to
   * true.
   */
  private boolean needsInit = true;
  private Runnable locationRunnable = new LocationRunnable(this);

  public static boolean isMapVisible()
  {
    return mapVisible;
  }

  public static Handler getUiHandler(NearVenueActivity activity)
  {
    return activity.uiHandler;
  }

  public static Handler getMainHandler(NearVenueActivity activity)
  {
    return activity.mainHandler;
  }

  public static Runnable getLocationRunnable(NearVenueActivity activity)
  {
    return activity.locationRunnable;
  }

  public static boolean getNeedsInit(NearVenueActivity activity) {
    return activity.needsInit;
  }

  public static void clearNeedsInit(NearVenueActivity activity) {
    activity.needsInit = false;
  }

  public static List getVenues(NearVenueActivity activity)
  {
    return activity.venues;
  }

  public static MyMapView getMapView(NearVenueActivity activity) {
    return activity.mapView;
  }

  public static MapController getMapController(NearVenueActivity activity)
  {
    return activity.mapController;
  }

  public static PopupWindow getPopupWindow(NearVenueActivity activity)
  {
    return activity.popupWindow;
  }

  public static void clearPopupWindow(NearVenueActivity activity) {
    activity.popupWindow = null;
  }

  public static void setPopupLayout(NearVenueActivity activity, LinearLayout layout) {
    activity.popupLayout = layout;
  }

  public static LinearLayout getPopupLayout(NearVenueActivity activity) {
    return activity.popupLayout;
  }

  public static void setPopupContainer(NearVenueActivity activity, LinearLayout layout) {
    activity.popupContainer = layout;
  }

  public static LinearLayout getPopupContainer(NearVenueActivity activity) {
    return activity.popupContainer;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.near_venue);

    // Gives NearVenueFragment a static reference to the activity created most recently.
    NearVenueFragment.activity = this;

    findViewById(R.id.head_left_botton01).setOnClickListener(new NearVenueBackClickListener(this));

    // Created at most once per instance.
    if (this.checkImage == null)
      this.checkImage = new CheckImage(this);
  }

  protected void onPause()
  {
    super.onPause();
    try {
      // Stops location and compass updates while paused. onResume creates a new overlay instead of
      // re-enabling this one.
      mylocationOver.disableCompass();
      mylocationOver.disableMyLocation();
    } catch (Exception e) {
    }
  }

  protected void onResume() {
    super.onResume(); 
    // The map view and controller are looked up again on every resume, and the getters return
    // these latest references.
    this.mapView = ((MyMapView)findViewById(R.id.location_map));
    this.mapView.setBuiltInZoomControls(true);
    this.mapController = this.mapView.getController();
    this.mapController.setZoom(14);
    List<Overlay> overlays = this.mapView.getOverlays();

    // Each resume replaces the previous overlay on the map with a new one; onPause disabled the
    // previous one.
    if (mylocationOver != null)
      overlays.remove(mylocationOver);
    mylocationOver = new MyLocationOverlay(this, this.mapView);
    mylocationOver.enableCompass();
    mylocationOver.enableMyLocation();
    overlays.add(mylocationOver);
    mapVisible = true; 
    // Each resume starts a new loading thread.
    run();
  }

  public void run()
  {
    new LoadVenuesThread(this).start();
  }

  protected boolean isRouteDisplayed()
  {
    return false;
  }

  public static void showPopup(NearVenueActivity activity, View parent, int size) {
    // Sizes are in dp scaled by density. At density 2.0 the window is 426 by 446 pixels.
    float density = DensityUtil.getScreenInfo(activity).density;

    // Created and sized only on the first call. Later calls reuse it with the size chosen then,
    // until clearPopupWindow sets the field to null.
    if (activity.popupWindow == null) {
      activity.popupWindow = new PopupWindow(activity.popupContainer);

      // A size of 8 or more gets a fixed height; smaller sizes use -2, which is WRAP_CONTENT.
      if (size >= 8) {
        activity.popupWindow.setWidth((int)(213.0F * density));
        activity.popupWindow.setHeight((int)(223.0F * density));
      } else {
        activity.popupWindow.setWidth((int)(213.0F * density));
        activity.popupWindow.setHeight(-2);
      }
    }
    activity.popupWindow.setFocusable(true);
    activity.popupWindow.setOutsideTouchable(true);
    // A background drawable is set so that an outside touch can dismiss the window.
    activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    activity.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    activity.popupWindow.setOnDismissListener(new PopupDismissListener(activity));
  }

  protected void onStop() {
    super.onStop();
    System.out.println("NearVenueActivity onStop");
    try {
      mapVisible = false;
      mylocationOver.disableMyLocation();
      mylocationOver.disableCompass();
    } catch (Exception e) {
    }
  }
  protected void onDestroy() {
    super.onDestroy();

    System.out.println("NearVenueActivity onDestroy");
  }

  public void onBackPressed()
  {
    try {
      mapVisible = false;

      mylocationOver.disableMyLocation();
      mylocationOver.disableCompass();

      LoadingViewManager.dimissProgressDialog(this);

      // Instead of the default back behaviour, pops NearVenueFragment's fragment manager, so this
      // press does not finish the activity.
      NearVenueFragment.fMgr.popBackStack();
    }
    catch (Exception e)
    {
    }
  }
  /**
   * Both close and show work without an instance and need an overlay already created by onResume.
   */
  public static void close() {
    mapVisible = false;
    mylocationOver.disableMyLocation();
    mylocationOver.disableCompass();
  }

  public static void show() {
    mapVisible = true;
    mylocationOver.enableCompass();
    mylocationOver.enableMyLocation();
  }
}
