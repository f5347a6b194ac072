/*
 * Shows one planned route on a 2D AMap map, with a step list underneath. onCreate reads the route
 * type from the "id" extra (1 bus, 2 driving, 3 walking), the start and end points, and two header
 * strings from the intent, then calls name(). name() takes the matching path from the
 * RoutePathManager singleton, redraws the map with the library's route overlay, and fills the
 * shared titles and details lists, which MyAdapter pairs by index to build each row. Any other
 * "id" draws nothing and leaves the list without an adapter. The activity forwards its lifecycle
 * calls to the map view.
 */
package cn.ixtanix.location;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.location.view.UpAndDownSlidinglayout;
import cn.ixtanix.trade.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图activity
 */
public class MapActivity extends BaseActivity {
    private MapView mapView;
    /**
     * Header texts come from the "holder_distance" and "holder_line" extras; the line name gets
     * the damai_map_bus prefix for every route type.
     */
    private TextView movie_line_name, movie_line_distance;
    private ListView contentList;
    private UpAndDownSlidinglayout updownSldingLayout;
    private LinearLayout ll;
    private ArrayAdapter<String> contentListAdapter;

    // 地图控制器对象
    private AMap aMap;

    /**
     * Start and end points read as parcelables from the intent and passed to whichever route
     * overlay name() builds.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    BusPath busPath;
    DrivePath drivePath;
    WalkPath walkPath;

    private ImageView back_back;

    private MarkerOptions markerOption;
    /**
     * Route type from the "id" extra, default 0. getView must read it as MapActivity.this.position
     * because its own parameter has the same name.
     */
    private int position;
    /**
     * Parallel lists: row i shows titles[i] with details[i] beneath it. The row count comes from
     * titles, so details may be one shorter.
     */
    List<String> titles = new ArrayList<String>();
    List<String> details = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        movie_line_name = (TextView) findViewById(R.id.movie_line_name);
        movie_line_distance = (TextView) findViewById(R.id.movie_line_distance);
        movie_line_distance.setText(getIntent().getStringExtra("holder_distance"));
        movie_line_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_map_bus) + getIntent().getStringExtra("holder_line"));
        back_back = (ImageView) findViewById(R.id.back_back);
        back_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MapActivity.this.finish();
            }
        });
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        markerOption = new MarkerOptions();
        position = getIntent().getIntExtra("id", 0);
        startPoint = getIntent().getParcelableExtra("startPoint");
        endPoint = getIntent().getParcelableExtra("endPoint");
        ll = (LinearLayout) findViewById(R.id.content);
        updownSldingLayout = (UpAndDownSlidinglayout) findViewById(R.id.updown_sliding_layout);
        contentList = (ListView) findViewById(R.id.contentList);
        // The sliding layout gets the content container as the view its scroll handling moves.
        updownSldingLayout.setScrollEvent(ll);
        name();
    }

    /**
     * 显示路线
     */
    public void name() {
        if (position == 1) {
            busPath = RoutePathManager.getInstance().getBusPath();
            // Clears anything drawn before. removeFromMap and addToMap then draw this overlay
            // once, and zoomToSpan fits the camera to it.
            aMap.clear();
            BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, busPath, startPoint, endPoint);
            routeOverlay.removeFromMap();
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
            // Cleared first so a repeat call does not append to old rows.
            titles.clear();
            details.clear();
            // The start title pairs with the first step's walk detail.
            titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_starte_point));
            List<BusStep> steps = busPath.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                // Any exception ends that step early and removes the entries it added, except a
                // final walk-only step: it adds its walk detail and then fails at getBusLine(), so
                // it adds no titles. For example, two ride steps plus a final walk give 6 titles
                // and 5 details, and each title lines up with the detail that follows it.
                int titleCount = titles.size();
                int detailCount = details.size();
                try {
                    // Three walk forms: no bus line is a walk-only step to the end; no walk
                    // segment shows 0 m to the departure station; otherwise it shows the walk
                    // distance to the departure station.
                    if (steps.get(i).getBusLine() == null) {
                        details.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_walk) + (steps.get(i).getWalk().getDistance())
                                + TextFormatUtil.getTextFormat(this, R.string.damai_map_arrive_end));
                    } else if (steps.get(i).getWalk() == null) {
                        details.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_walk) + 0 + TextFormatUtil.getTextFormat(this, R.string.damai_map_arrive)
                                + steps.get(i).getBusLine().getDepartureBusStation().getBusStationName());
                    } else {
                        details.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_walk) + (steps.get(i).getWalk().getDistance())
                                + TextFormatUtil.getTextFormat(this, R.string.damai_map_arrive)
                                + steps.get(i).getBusLine().getDepartureBusStation().getBusStationName());
                    }
                    details.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_ride)
                            + (steps.get(i).getBusLine().getBusLineName().substring(0,
                                    steps.get(i).getBusLine().getBusLineName().indexOf("(")))
                            + TextFormatUtil.getTextFormat(this, R.string.damai_map_1)
                            + (steps
                                    .get(i)
                                    .getBusLine()
                                    .getBusLineName()
                                    .substring(
                                            (steps.get(i).getBusLine().getBusLineName().indexOf("-") + 2),
                                            ((steps.get(i).getBusLine().getBusLineName().length() - 1))))
                            + TextFormatUtil.getTextFormat(this, R.string.damai_map_3)
                            + (steps.get(i).getBusLine().getPassStationNum() + 1)
                            + TextFormatUtil.getTextFormat(this, R.string.damai_map_4) + TextFormatUtil.getTextFormat(this, R.string.damai_map_2));
                    // Each ride adds two titles and two details. The departure-station title pairs
                    // with the ride detail, and the arrival-station title pairs with the next
                    // step's walk detail.
                    titles.add((steps.get(i).getBusLine().getDepartureBusStation().getBusStationName())
                            + TextFormatUtil.getTextFormat(this, R.string.damai_map_4) + TextFormatUtil.getTextFormat(this, R.string.damai_map_5));
                    titles.add((steps.get(i).getBusLine().getArrivalBusStation().getBusStationName()) + TextFormatUtil.getTextFormat(this, R.string.damai_map_4)
                            + TextFormatUtil.getTextFormat(this, R.string.damai_map_6));
                } catch (Exception e) {
                    if (steps.get(i).getBusLine() != null || i < steps.size() - 1) {
                        titles.subList(titleCount, titles.size()).clear();
                        details.subList(detailCount, details.size()).clear();
                    }
                }

            }
            // Closing title; getView replaces its second line with the destination text.
            titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_7));
            adapter = new MyAdapter();
            adapter.notifyDataSetChanged();
            // The new adapter is attached only after both lists are complete.
            contentList.setAdapter(adapter);
        }
        if (position == 2) {
            drivePath = RoutePathManager.getInstance().getDrivePath();
            aMap.clear();
            DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(this, aMap, drivePath, startPoint, endPoint);
            routeOverlay.removeFromMap();
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
            titles.clear();
            details.clear();
            // One detail (the instruction) and one title per step keep both lists the same length,
            // so titles.get(i - 1) is the previous step's title.
            List<DriveStep> steps = drivePath.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                details.add((steps.get(i).getInstruction()));
                if (i == 0) {
                    titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_starte_point));
                } else {
                    // Empty road name: step 1 takes step 0's road, and later steps repeat the
                    // previous title. Example: roads "A", "", "B", "" give titles start, into A,
                    // into B, into B.
                    if (steps.get(i).getRoad().equals("")) {
                        if (i == 1) {
                            titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_get_into) + "    " + (steps.get(i - 1).getRoad()));
                        } else {
                            titles.add(titles.get(i - 1));
                        }
                    } else {
                        titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_get_into) + "     " + (steps.get(i).getRoad()));
                    }
                }
            }
            adapter = new MyAdapter();
            adapter.notifyDataSetChanged();
            contentList.setAdapter(adapter);
        }
        if (position == 3) {
            walkPath = RoutePathManager.getInstance().getWalkPath();
            aMap.clear();
            WalkRouteOverlay routeOverlay = new WalkRouteOverlay(this, aMap, walkPath, startPoint, endPoint);
            routeOverlay.removeFromMap();
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
            titles.clear();
            details.clear();
            // Walking builds titles the same way as driving, including the empty-road rule.
            List<WalkStep> steps = walkPath.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                details.add((steps.get(i).getInstruction()));
                if (i == 0) {
                    titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_starte_point));
                } else {
                    if (steps.get(i).getRoad().equals("")) {
                        if (i == 1) {
                            titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_get_into) + "     " + (steps.get(i - 1).getRoad()));
                        } else {
                            titles.add((titles.get(i - 1)));
                        }
                    } else {
                        titles.add(TextFormatUtil.getTextFormat(this, R.string.damai_map_get_into) + "     " + (steps.get(i).getRoad()));
                    }
                }
            }
            adapter = new MyAdapter();
            adapter.notifyDataSetChanged();
            contentList.setAdapter(adapter);
        }
    }

    /**
     * Row count is titles.size(); getItem and getItemId both return the position itself.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MapActivity.this).inflate(R.layout.line_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.textView1);
                holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                holder.movie_map_logo = (ImageView) convertView.findViewById(R.id.movie_map_logo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Bus rows: details can be shorter than titles, so a missing detail shows empty text.
            // For the last title, details.get throws and the empty catch skips the icon checks.
            if (MapActivity.this.position == 1) {
                try {
                    holder.textView.setText(titles.get(position));
                    if (position > details.size() - 1) {
                        holder.textView2.setText("");
                    } else {
                        holder.textView2.setText(details.get(position));
                    }
                    // The checks run in order (subway, road, walk), so a detail that contains more
                    // than one of these strings ends with the icon of the last match.
                    if (details.get(position).contains(TextFormatUtil.getTextFormat(MapActivity.this, R.string.damai_map_subway))) {
                        holder.movie_map_logo.setBackgroundResource(R.drawable.movie_subway_icon);
                    }
                    if (details.get(position).contains(TextFormatUtil.getTextFormat(MapActivity.this, R.string.damai_map_road))) {
                        holder.movie_map_logo.setBackgroundResource(R.drawable.movie_bus_icon);
                    }
                    if (details.get(position).contains(TextFormatUtil.getTextFormat(MapActivity.this, R.string.damai_map_walk))) {
                        holder.movie_map_logo.setBackgroundResource(R.drawable.movie_walk_icon);
                    }
                } catch (Exception e) {

                }

            }
            // Driving and walking have a detail for every title, so each row shows both lines and
            // a fixed icon.
            if (MapActivity.this.position == 2) {
                try {
                    holder.textView.setText(titles.get(position));
                    holder.textView2.setText(details.get(position));
                    holder.movie_map_logo.setBackgroundResource(R.drawable.movie_car_icon);
                } catch (Exception e) {

                }

            }
            if (MapActivity.this.position == 3) {
                try {
                    holder.textView.setText(titles.get(position));
                    holder.textView2.setText(details.get(position));
                    holder.movie_map_logo.setBackgroundResource(R.drawable.movie_walk_icon);
                } catch (Exception e) {

                }

            }
            // The last row's second line always shows the destination text, overwriting the detail
            // set above; for driving and walking this replaces the final step's instruction.
            if (titles.size() - 1 == position) {
                holder.textView2.setText(TextFormatUtil.getTextFormat(MapActivity.this, R.string.damai_map_destination));
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            TextView textView2;
            ImageView movie_map_logo;
        }
    }

    /**
     * Adapter currently attached to contentList, replaced by each name() call whose route type
     * matches.
     */
    MyAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void dealHeaderClick(int type) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState
        // (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()
        mapView.onDestroy();
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
