/*
 * Holds the state of an artist search screen for the handler, adapter, text-watcher and
 * click-listener classes that receive the fragment. onActivityCreated finds the result list,
 * search input and clear button and attaches the item, menu, search and clear listeners plus an
 * ArtistSearchTextWatcher. The paging position, keyword, artists, adapter and loading flag live in
 * private fields reached only through static accessors, and dataHandler is exposed the same way.
 * Unlike the other screens here, it extends Fragment directly rather than DamaiSuperFragment.
 */
package cn.ixtanix.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Artist;
import cn.ixtanix.model.CollectionProject;

import java.util.List;

import unnamed.ArtistItemClickListener;
import unnamed.ArtistSearchAdapter;
import unnamed.ArtistSearchButtonClickListener;
import unnamed.ArtistSearchHandler;
import unnamed.ArtistSearchMenuClickListener;
import unnamed.ArtistSearchTextWatcher;
import unnamed.SearchClearClickListener;

/**
 *  *  @类名: ArtistAddSearchFragment
 *   * @功能描述: 搜索艺人
 *
 */
@SuppressLint("ParserError")
public class ArtistAddSearchFragment extends Fragment {

    /**
     * Static and public, so one list is shared by every instance. This class never reads or writes
     * it.
     */
    public static List<CollectionProject> currentCollectionProjects;

    private View rootView;

    private Handler dataHandler = new ArtistSearchHandler(this);

    /** 搜索结果列表 */
    private ListView resultListView;

    /** 当前activity */
    private Activity activity;

    /**
     * Page numbering starts at one. Outside code moves it forward through setPageIndex.
     */
    private int pageIndex = 1;

    /**
     * Fixed at 10 results per page; there is a getter but no setter.
     */
    private int pageSize = 10;

    /**
     * Stored through setArtists as a raw List, so nothing here checks the element type.
     */
    private List<Artist> artists;

    public TextView titleView;

    private String keyword;

    private ArtistSearchAdapter adapter;

    /**
     * Starts false. It changes only through setLoading, and isLoading reports it.
     */
    private boolean loading = false;

    /**
     * Typed as TextView, so callers of getSearchInput see only TextView methods.
     */
    private TextView searchInput;// 艺人搜索输入框

    private ImageView clearButton;

    public FragmentManager fragmentManager;

    public static void setArtists(ArtistAddSearchFragment instance, List artists) {
        instance.artists = artists;
    }

    public static List getArtists(ArtistAddSearchFragment instance) {
        return instance.artists;
    }

    public static View getRootView(ArtistAddSearchFragment instance) {
        return instance.rootView;
    }

    /**
     * Like the accessors around it, this static method takes the fragment and returns one private
     * field to outside classes.
     */
    public static int getPageIndex(ArtistAddSearchFragment instance) {
        return instance.pageIndex;
    }

    public static void setPageIndex(ArtistAddSearchFragment instance, int pageIndex) {
        instance.pageIndex = pageIndex;
    }

    public static int getPageSize(ArtistAddSearchFragment instance) {
        return instance.pageSize;
    }

    public static void setKeyword(ArtistAddSearchFragment instance, String keyword) {
        instance.keyword = keyword;
    }

    public static String getKeyword(ArtistAddSearchFragment instance) {
        return instance.keyword;
    }

    public static void setAdapter(ArtistAddSearchFragment instance, ArtistSearchAdapter adapter) {
        instance.adapter = adapter;
    }

    public static ArtistSearchAdapter getAdapter(ArtistAddSearchFragment instance) {
        return instance.adapter;
    }

    public static void setLoading(ArtistAddSearchFragment instance, boolean loading) {
        instance.loading = loading;
    }

    public static boolean isLoading(ArtistAddSearchFragment instance) {
        return instance.loading;
    }

    public static ListView getResultListView(ArtistAddSearchFragment instance) {
        return instance.resultListView;
    }

    public static TextView getSearchInput(ArtistAddSearchFragment instance) {
        return instance.searchInput;
    }

    public static ImageView getClearButton(ArtistAddSearchFragment instance) {
        return instance.clearButton;
    }

    public static Activity getActivityOf(ArtistAddSearchFragment instance) {
        return instance.activity;
    }

    public static Handler getDataHandler(ArtistAddSearchFragment instance) {
        return instance.dataHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once in onCreate; it is public so listeners can use it directly.
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.artist_search, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resultListView = (ListView) rootView.findViewById(R.id.result_list);
        // Stored for getActivityOf, so it is null until this method has run.
        activity = getActivity();
        // Any exception from attaching the item listener is ignored, and the rest of the setup
        // continues.
        try {
            resultListView.setOnItemClickListener(new ArtistItemClickListener(this));
        } catch (Exception ex) {
        }

        // The menu and search buttons are not kept in fields. Their listeners are attached
        // straight onto the views found in rootView.
        rootView.findViewById(R.id.artist_search_menu_button).setOnClickListener(new ArtistSearchMenuClickListener(this));

        rootView.findViewById(R.id.menu_search_button).setOnClickListener(new ArtistSearchButtonClickListener(this));

        // getSearchInput and getClearButton return null until these two lookups have run. The
        // clear listener and the text watcher are added only after both views are found.
        searchInput = (TextView) rootView.findViewById(R.id.search_input);
        clearButton = (ImageView) rootView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        searchInput.addTextChangedListener(new ArtistSearchTextWatcher(this));
    }

}
