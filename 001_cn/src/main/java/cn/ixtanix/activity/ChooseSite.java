/*
 * Lets the user pick a place by typing: every text change starts an asynchronous point-of-interest
 * search in the city stored in shared preferences, and the first page of matches replaces the
 * list's adapter. Tapping a match finishes the screen with result code 200 and a bundle holding
 * "mm" = 0 plus the chosen PoiItem under "poiItems". Tapping the text view finishes with "mm" = 1
 * and no item. The search callback fills poiItems and the item click handler reads it by position,
 * so the two stay in step only because the adapter is built from that same list.
 */
package cn.ixtanix.activity;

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
import cn.ixtanix.R;
import cn.ixtanix.movie.adapter.RouteSearchAdapter;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * 选择地址
 */
public class ChooseSite extends BaseActivity{

    /**
     * Page of results now on screen; list positions index straight into it, so it must always be
     * replaced together with the adapter.
     */
    private List<PoiItem> poiItems;//poi数据
    private RelativeLayout rl_input;
    PullToRefreshLayout pullDownView;
    ListView listView;
    EditText editText;
    TextView textView;
    private ImageButton ib_search;

    private RouteSearchAdapter adapter;
    /**
     * Most recent query built by the text watcher; a result is shown only if its query equals this
     * one, so replies to older keystrokes that arrive late are dropped.
     */
    private PoiSearch.Query startSearchQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.routesearch_list_poi, 1);
        setTitle("路径搜索");

        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        listView = (ListView) pullDownView.findViewById(R.id.list_view);
        ib_search = (ImageButton) findViewById(R.id.ib_search);
        editText = (EditText) findViewById(R.id.editText1);
        textView = (TextView) findViewById(R.id.textView1);
        rl_input = (RelativeLayout) findViewById(R.id.rl_input);
        // Bottom padding of 3.2 dp turned into pixels with the screen density, e.g. density 2.0
        // gives (int) 6.4 = 6 px.
        rl_input.setPadding(0, 0, 0, (int) (3.2 * DamaiApplication.metrics.density));
        rl_input.setBackgroundResource(R.drawable.c_input_normal);
        ib_search.setBackgroundResource(R.drawable.s_search_button);
        ib_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The search button only hides the keyboard; searching itself is driven by text
                // changes.
                InputMethodManager iManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                iManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        setListener();
    }

    public void setListener(){
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke builds a new query with an empty category and the movie city,
                // asking for page 0 with 20 items, so at most the first 20 matches are shown.
                startSearchQuery = new PoiSearch.Query(s.toString(), "", ShareperfenceUtil.getMovieCityName(ChooseSite.this));
                startSearchQuery.setPageNum(0);
                startSearchQuery.setPageSize(20);
                PoiSearch poiSearch = new PoiSearch(ChooseSite.this, startSearchQuery);
                poiSearch.searchPOIAsyn();
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int rCode) {
                        // Code 0 is taken as success; other codes, null results and empty pages
                        // leave the previous list on screen unchanged.
                        if (rCode == 0) {
                            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                                if (result.getPois() != null && result.getPois().size() > 0) {// 取得第一页的poiitem数据，页数从数字0开始
                                    if (result.getQuery().equals(startSearchQuery)) {// 是否是同一条
                                        poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                        // A fresh adapter is built for every accepted result
                                        // instead of updating the old one.
                                        adapter = new RouteSearchAdapter(ChooseSite.this, poiItems);
                                        adapter.notifyDataSetChanged();
                                        listView.setAdapter(adapter);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the input box and button between pressed and normal looks depending on
                // whether any text is present.
                if (s.length() > 0) {
                    rl_input.setBackgroundResource(R.drawable.c_input_press);
                    ib_search.setBackgroundResource(R.drawable.s_searched_button);
                    // Padding is set again after the background change because a new background
                    // can replace the view's padding with the drawable's own.
                    rl_input.setPadding(0, 0, 0, (int) (3.2 * DamaiApplication.metrics.density));
                } else {
                    rl_input.setBackgroundResource(R.drawable.c_input_normal);
                    ib_search.setBackgroundResource(R.drawable.s_search_button);
                    rl_input.setPadding(0, 0, 0, (int) (3.2 * DamaiApplication.metrics.density));
                }
            }
        });
        // Pull-to-refresh is ended at once without reloading; results only change when the text
        // changes.
        new ActionBarPullRefresh().init(this, pullDownView, listView, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                pullDownView.setRefreshComplete();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(ChooseSite.this, MainActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("mm", 0);
                                // The PoiItem is cast to Parcelable so it can travel in the bundle
                                // back to the caller.
                                mBundle.putParcelable("poiItems", (Parcelable) poiItems.get(position));
                                intent.putExtras(mBundle);
                                setResult(200, intent);// 200页面跳转接收值
                                finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseSite.this, MainActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("mm", 1);
                intent.putExtras(mBundle);
                setResult(200, intent);// 200页面跳转接收值
                finish();
            }
        });
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void dealHeaderClick(int type) {
        // Header action type 4 closes the screen without setting a result of its own.
        if (type == 4) {
            finish();
        }
    }
}
