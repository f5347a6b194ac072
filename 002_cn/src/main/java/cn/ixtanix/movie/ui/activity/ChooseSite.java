/*
 * Lets the user pick a location by typing: each text change starts an asynchronous POI search in
 * the saved movie city, and only the reply to the newest query fills the list. startSearchQuery
 * holds that newest query for the callback to compare against, and poiItems holds the list on
 * screen, which item clicks index into. Picking an item, or tapping the text view, sets result
 * code 200 with an int flag mm (0 with the chosen POI, 1 without) and finishes. The search button
 * only hides the keyboard.
 */
package cn.ixtanix.movie.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.movie.adapter.RouteSearchAdapter;
import cn.ixtanix.trade.R;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * 选择地点
 */
public class ChooseSite extends BaseActivity {

    private ImageButton ib_search;

    PullToRefreshLayout pullDownView;
    ListView listView;
    EditText editText;
    TextView textView;
    private RouteSearchAdapter adapter;
    /**
     * Holds the last accepted search page; its order matches the adapter's, so a list position
     * indexes straight into it.
     */
    private List<PoiItem> poiItems;
    private RelativeLayout rl_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.routesearch_list_poi, 1);
        setTitle(getResources().getString(R.string.damai_choosemovie_choosesite_title));

        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        listView = (ListView) pullDownView.findViewById(R.id.list_view);
        ib_search = (ImageButton) findViewById(R.id.ib_search);
        editText = (EditText) findViewById(R.id.editText1);
        textView = (TextView) findViewById(R.id.textView1);
        rl_input = (RelativeLayout) findViewById(R.id.rl_input);
        // A bottom padding of 3.2 dp is converted to pixels by the screen density and truncated;
        // at density 2.0 that is 6.4, giving 6 px.
        rl_input.setPadding(0, 0, 0, (int) (3.2 * DamaiApplication.getScreenDensity()));
        rl_input.setBackgroundResource(R.drawable.c_input_normal);
        ib_search.setBackgroundResource(R.drawable.s_search_button);

        ib_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only dismisses the keyboard; searching is driven by the text watcher, not by
                // this button.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        setListener();
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    public void setListener() {

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change builds a new query with an empty category in the saved movie
                // city and replaces startSearchQuery, which the callback compares replies against.
                startSearchQuery = new PoiSearch.Query(s.toString(), "",
                        DamaiShareperfence.getMovieCityName());
                startSearchQuery.setPageNum(0);// 设置查询页码
                startSearchQuery.setPageSize(20);// 设置每页查询的数据条数

                // A new PoiSearch is made per change, so several may be in flight at once and
                // reply in any order.
                PoiSearch startPoiSearch = new PoiSearch(ChooseSite.this, startSearchQuery);
                startPoiSearch.searchPOIAsyn();
                startPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int rCode) {
                        // Only code 0 with a non-empty page is used; errors, null results and
                        // empty pages leave the current list as it is.
                        if (rCode == 0) {
                            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                                if (result.getPois() != null && result.getPois().size() > 0) {

                                    // Drops replies to superseded queries, so a slow answer for
                                    // earlier text cannot replace the list shown for the current
                                    // text.
                                    if (result.getQuery().equals(startSearchQuery)) {// 是否是同一条
                                        poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                                        // A fresh adapter is built from the same list stored in
                                        // poiItems, keeping click positions and data in step.
                                        adapter = new RouteSearchAdapter(ChooseSite.this,
                                                poiItems);
                                        adapter.notifyDataSetChanged();
                                        listView.setAdapter(adapter);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem item, int rCode) {

                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the drawables depend on whether text is present; both branches apply the
                // same padding.
                if (s.length() > 0) {
                    rl_input.setBackgroundResource(R.drawable.c_input_press);
                    ib_search.setBackgroundResource(R.drawable.s_searched_button);
                    // Padding is set after the background because setting a background resource
                    // can replace the view's padding with the drawable's.
                    rl_input.setPadding(0, 0, 0,
                            (int) (DamaiApplication.getScreenDensity() * 3.2));
                } else {
                    rl_input.setBackgroundResource(R.drawable.c_input_normal);
                    ib_search.setBackgroundResource(R.drawable.s_search_button);
                    rl_input.setPadding(0, 0, 0,
                            (int) (DamaiApplication.getScreenDensity() * 3.2));
                }
            }
        });

        ActionBarPullRefresh pullRefresh = new ActionBarPullRefresh();
        // Pull-to-refresh is wired up, but its handler just ends the refresh at once; no new
        // search runs.
        pullRefresh.init(this, pullDownView, listView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {

                pullDownView.setRefreshComplete();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The component set here does not route the result; setResult hands this intent
                // back to whichever activity started this one for a result.
                Intent mIntent = new Intent();
                mIntent.setClassName(ChooseSite.this, AppBundle.MainActivity());
                Bundle mBundle = new Bundle();
                // mm 0 tells the caller a POI is attached under poiItems, taken from poiItems at
                // the clicked position.
                mBundle.putInt("mm", 0);
                mBundle.putParcelable("poiItems", (Parcelable) poiItems.get(position));
                mIntent.putExtras(mBundle);
                // Result code 200 is used rather than RESULT_OK, so the caller has to check for
                // 200.
                ChooseSite.this.setResult(200, mIntent);
                finish();
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClassName(ChooseSite.this, AppBundle.MainActivity());
                Bundle mBundle = new Bundle();
                // mm 1 carries no POI, letting the caller tell this choice apart from a picked
                // item.
                mBundle.putInt("mm", 1);
                mIntent.putExtras(mBundle);
                ChooseSite.this.setResult(200, mIntent);
                finish();
            }
        });
    }

    /**
     * Shared between the text watcher, which writes it, and the search callback, which compares
     * each reply's query to it.
     */
    private PoiSearch.Query startSearchQuery;

    @Override
    public void dealHeaderClick(int position) {
        // Only header position 4 closes the screen; other positions are ignored.
        if (position == 4) {
            finish();
        }
    }

}
