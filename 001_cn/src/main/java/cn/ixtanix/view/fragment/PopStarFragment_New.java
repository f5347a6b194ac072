/*
 * Shows a two-page artist screen: page one holds a project list filled from the server in pages of
 * pageSize, and page two a pull-down list of artists matched against information stored on the
 * device. onActivityCreated builds the header, the cursor, the tabs and a ViewPager over two
 * inflated layouts, then requests page 1 with artistHandler as the receiver. The first time page
 * two is selected, showNativeArtit either runs a LocalMatchThread behind a progress dialog or
 * sends one request per stored artist name. The handler and listener classes get this fragment and
 * reach its lists, adapters and paging state through the static accessors. MyOnClickListener and
 * MyOnPageChangeListener switch pages and move the cursor.
 */
package cn.ixtanix.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Artist;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.ui.util.MyProgressDialog;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.adapter.MyPagerAdapter;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistHandler;
import unnamed.NativeArtistHandler;
import unnamed.ProjectHandler;
import unnamed.TabHandler;
import unnamed.BackClickListener;
import unnamed.IndicatorClickListener;
import unnamed.ProjectItemClickListener;
import unnamed.ArtistItemClickListener;
import unnamed.LocalMatchThread;
import unnamed.PullAdapter;
import unnamed.ListAdapter2;

/**
 * onItemClick and onMore are empty. Pull-to-refresh goes to onRefresh, and artist clicks reach
 * ArtistItemClickListener, which is set last in onActivityCreated.
 */
public class PopStarFragment_New<CollectionProject1> extends DamaiSuperFragment implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener{
	
	private Context context;
	private View rootView;
	private CheckImage ci;
	TextView tab_one,tab_two;
	private PullDownView pw;
	/**
	 * Static, so every instance shares it; PopularStarProListFragment shows it unless it was
	 * opened from ArtistAddSearchFragment. Nothing in this class assigns it.
	 */
	public static List<CollectionProject> currentCollectionProjects;
	
	ViewPager pager;
	
	private View first,second;
	private List<View> pageList;
	private ListView projectListView;
	private ListAdapter2 listAdapter;
	
	ImageView cursor;
	/**
	 * Cursor bitmap width and left margin in pixels; both stay 0 if the cursor setup fails.
	 */
	int width;
	int offset=0;
	/**
	 * Index of the last selected page, written by MyOnPageChangeListener.
	 */
	int currentPage=0;
	
	private ListView listView;
	/**
	 * Items per server request; pageIndex counts from 1 and changes only through setPageIndex.
	 */
	private int pageSize=6; 
	/**
	 * Cleared before local artists are reloaded in onHiddenChanged.
	 */
	private List<Artist> artistCache=new ArrayList<Artist>();
	private int pageIndex=1;
	private PullAdapter pullAdapter;
	private List<Artist> artistList; 
	private DisplayMetrics dm;
	
	/**
	 * Each handler is built with this fragment during field initialisation, before any view
	 * exists.
	 */
	private Handler artistHandler=new ArtistHandler(this);
	private Handler nativeArtistHandler=new NativeArtistHandler(this);
	private Handler projectHandler=new ProjectHandler(this);
	private Handler tabHandler=new TabHandler(this);
	
	private FragmentManager fragmentManager;
	
	/**
	 * These accessors return null until onActivityCreated has run.
	 */
	public static ListView getProjectListView(PopStarFragment_New obj){
		return obj.projectListView;
	}
	
	public static ListView getArtistListView(PopStarFragment_New obj)
	{
		return obj.listView;
	}
	
	public static FragmentManager getFragmentManager3(PopStarFragment_New obj)
	{
		return obj.fragmentManager;
	}
	
	public static int getPageSize(PopStarFragment_New obj)
	{
		return obj.pageSize;
	}
	
	public static void setDisplayMetrics(PopStarFragment_New obj,DisplayMetrics dm){
		obj.dm=dm;
	}
	
	public static DisplayMetrics getDisplayMetrics(PopStarFragment_New obj){
		 return obj.dm;
	}
	
	public static void setListAdapter(PopStarFragment_New obj,ListAdapter2 list){
		obj.listAdapter=list;
	}
	
	public static ListAdapter2 getListAdapter(PopStarFragment_New obj){
		return obj.listAdapter;
	}
	
	public static Context getContext(PopStarFragment_New obj){
		return obj.context;
	}
	
	public static void setArtistList(PopStarFragment_New obj, List artistList){
		obj.artistList=artistList;
	}
	
	public static List getArtistList(PopStarFragment_New obj){
		return obj.artistList;
	}
	
	public static List getArtistCache(PopStarFragment_New obj){
		return obj.artistCache;
	}
	
	public static CheckImage getCheckImage(PopStarFragment_New obj){
		return obj.ci;
	}
	
	public static int getPageIndex(PopStarFragment_New obj){
		return obj.pageIndex;
	}
	
	public static void setPageIndex(PopStarFragment_New obj, int pageIndex){
		obj.pageIndex=pageIndex;
	}
	
	public static void setPullAdapter(PopStarFragment_New obj, PullAdapter pullAdapter){
		obj.pullAdapter=pullAdapter;
	}
	
	public static PullAdapter getPullAdapter(PopStarFragment_New obj){
		return obj.pullAdapter; 
	}
	
	public static PullDownView getPullDownView(PopStarFragment_New obj){
		return obj.pw;
	}
	
	public static Handler getArtistHandler(PopStarFragment_New obj){
		return obj.artistHandler;
	}
	
	public static Handler getNativeArtistHandler(PopStarFragment_New obj){
		return obj.nativeArtistHandler;
	}
	
	public static Handler getProjectHandler(PopStarFragment_New obj){
		return obj.projectHandler;
	}
	
	@Override
	@SuppressLint("ParserError")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so that other classes can reach it through getFragmentManager3.
		fragmentManager=getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_pop_star, container, false);
        return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
	    super.onActivityCreated(savedInstanceState);
	    // Any exception below is printed and ends setup, leaving the later views unwired.
	    try{
	    context=getActivity();
	    
	    // An existing CheckImage is reused.
	    if(ci==null)
	    	ci=new CheckImage(context);
	    
	    layout_pop_header_right=rootView.findViewById(R.id.layout_pop_header_right);
	    // Hidden until page two is selected; MyOnPageChangeListener toggles it.
	    layout_pop_header_right.setVisibility(View.GONE);
	    
        rootView.findViewById(R.id.popstarheader_back).setOnClickListener(
        		new BackClickListener(this)
           );
        
        layout_pop_header_right.setOnClickListener(
        		new IndicatorClickListener(this)
           );
        
        // Inner try: a failure in the cursor setup leaves offset and width at 0 but lets setup
        // continue.
        try{
        //获取本地屏密度
        
        cursor=(ImageView)rootView.findViewById(R.id.cursor);
		Bitmap bmpCursor=BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
		 width=bmpCursor.getWidth();
		DisplayMetrics dm=new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;
		// Example: a 1080 px screen and a 60 px bitmap give offset = (540 - 60) / 2 = 240, which
		// centres the cursor under tab one.
		offset=((screenWidth/2)-width)/2;
		Matrix matrix=new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
        }catch(Exception e){}
		
		// The tabs are found in the activity's views, not in rootView. If one is missing,
		// setOnClickListener throws and the outer catch ends setup.
		tab_one=(TextView)((Activity)context).findViewById(R.id.tab_one);
		tab_two=(TextView)((Activity)context).findViewById(R.id.tab_two);
		
		((TextView)rootView.findViewById(R.id.popstarheader_title)).setText("明星演出");
		
		tab_one.setOnClickListener(new MyOnClickListener(this, 0));
		tab_two.setOnClickListener(new MyOnClickListener(this, 1));
		
		pager=(ViewPager)rootView.findViewById(R.id.vPager);
		pageList=new ArrayList<View>();
		LayoutInflater lf=((Activity)context).getLayoutInflater();
		first=lf.inflate(R.layout.artist_pop_star, null);
		second=lf.inflate(2130903116, null);
		// The order of adding sets the page indexes: first is page 0 and second is page 1,
		// matching the indexes given to MyOnClickListener and the cases in MyOnPageChangeListener.
		pageList.add(first);
		pageList.add(second);
		pager.setAdapter(new MyPagerAdapter(pageList));
		
		// The page-change listener is attached after this call, so no onPageSelected runs for the
		// initial page and needsRefresh stays true.
		pager.setCurrentItem(0);
		// The listener copies offset and width into startX at this point, so it must be built
		// after the cursor setup above.
		pager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		
		// The pages are looked up in their own views: the pager adds them only at its first layout.
		projectListView=(ListView)first.findViewById(R.id.project_artist_list);
		
		pw=(PullDownView)second.findViewById(R.id.pull_down_view);
		pw.setOnPullDownListener(this);
		
		listView=pw.getListView();
		listView.setDivider(getResources().getDrawable(R.drawable.color_talkspace_divider));
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// This dm is the field, because the local declared in the inner try is out of scope here.
		// It is filled from DensityUtil only if setDisplayMetrics has not already set it.
		if(dm==null){
			dm=DensityUtil.getScreenInfo((Activity) context);
		}
		// Converts 50 dp to pixels: with density 3.0 the bottom margin is 150 px.
		params.setMargins(0, 0, 0, (int) (50*dm.density));
		listView.setLayoutParams(params);
		// Replaced at the end of this method by ArtistItemClickListener, because a ListView keeps
		// only the last item-click listener it is given.
		listView.setOnItemClickListener(this);
		
		// Requests page 1 with 6 items; the reply goes to artistHandler.
		CommonController.getInstance().getArtistProjectList(pageSize, pageIndex, context, artistHandler);
		
		projectListView.setOnItemClickListener(new ProjectItemClickListener(this));
		
		listView.setOnItemClickListener(new ArtistItemClickListener(this));
	    
	    }
        catch(Exception e){
        	System.out.println("mpulldownview ex--->"+e.getMessage());
		}
		
	}
	
	public void showEmptyView(){
		// Runs only while the list has no empty view. Once it has run, getEmptyView() is non-null
		// and showNativeArtit takes its per-name branch.
		if(listView!=null&&listView.getEmptyView()==null){
			try{
				       TextView tv=(TextView) ((Activity)context).getLayoutInflater().inflate(R.layout.null_local_list_item, null);
				       tv.setText("暂无匹配结果");
				       // The text is added to the pull_down_view container found in the activity.
				       // The cast to LinearLayout.LayoutParams needs that container to be a
				       // LinearLayout, and any failure here is ignored.
				       ViewGroup rl=(ViewGroup) ((Activity)context).findViewById(R.id.pull_down_view);
				       rl.addView(tv);
				       LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) tv.getLayoutParams();
				       lp.height=LinearLayout.LayoutParams.MATCH_PARENT;
				       lp.width=LinearLayout.LayoutParams.MATCH_PARENT;
				       tv.setLayoutParams(lp);
				       listView.setEmptyView(tv);
			}
			catch(Exception e){
				
			}
		}
	}
	
	View layout_pop_header_right;
	
	
//	onshow的示例，我们如果想在显示着个fragment时候做什么事情就 
//	1.初始加载的时候就是代码创建view的时候 可以在oncreateview中获取
//	2.除了第一次加载的时候，其他时候可以在onHiddenChanged 判断是否hidden
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again, the activity's bt_add is made visible.
		super.onHiddenChanged(hidden);
		//隐藏的时候 hidden是true
		if(!hidden){
			((Activity)context).findViewById(R.id.bt_add).setVisibility(View.VISIBLE);
			// If ArtistDetailFragment.backFlag is set, the cache is cleared and local artists are
			// reloaded; backFlag is not reset here.
			if(ArtistDetailFragment.backFlag){
				artistCache.clear();
				showNativeArtit();
		    }
		}
	}
	
	
	/**
	 * True until page two is first selected, so the local load in onPageSelected runs once.
	 */
	boolean needsRefresh=true;
	
	private void matchLocalArtists(){
		// The dialog is created here and handed to the thread together with this fragment.
		ProgressDialog pd=MyProgressDialog.getpd(context, "提示", "正在匹配本地艺人信息");
		new LocalMatchThread(this, pd).start();
    }
	
	public void showNativeArtit(){
		// While the list has no empty view, a full local match runs instead of the per-name
		// requests.
		if(listView!=null&&listView.getEmptyView()==null){
			matchLocalArtists();
			return;
		}
		
		String localArtistInfo=SharedPreferenceUtil.getArtistScanInfo(context);
		String lxc="liuxingchi";
		// The stored text is cut at each occurrence of the separator held in lxc. Each piece is
		// sent as one artist name, so three stored names mean three separate requests, all
		// answered through nativeArtistHandler.
		String[] artistNames=localArtistInfo.split(lxc);
		for(int i=0;i<artistNames.length;i++){
			String artistName=artistNames[i];
			CommonController.getInstance().getMyArtistProjectListWithThread(context, artistName, nativeArtistHandler);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
		try{
			// Pull-to-refresh reruns the full local match; exceptions are printed, not rethrown.
			matchLocalArtists();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onMore() {
	}

	/**
	 * Moves the pager to the page index fixed at construction. When the page changes, the pager
	 * calls onPageSelected, which animates the cursor.
	 */
	public static class MyOnClickListener implements View.OnClickListener{
			private int index=0;
			final PopStarFragment_New fragment;
			public MyOnClickListener(final PopStarFragment_New fragment, int i){
				super();
				this.fragment=fragment;
				index=0;
				index=i;
			}
			@Override
			public void onClick(View v) {
				fragment.pager.setCurrentItem(index);
			}
	}

	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
			/**
			 * Distance between the two cursor places, offset * 2 + width, read once when the
			 * listener is built.
			 */
			int startX;
			final PopStarFragment_New fragment;
		
			@Override
			public void onPageSelected(int arg0) {
				Animation animation = null;
	        	try{
	        		switch (arg0) {
	            	case 0:
	            		// TranslateAnimation offsets are relative to the cursor's matrix position:
	            		// going to page 0 slides from startX back to 0, and going to page 1 slides
	            		// from 0 to startX. Example: offset 240 and width 60 give startX 540, so
	            		// the cursor moves between x 240 and x 780.
	            		animation = new TranslateAnimation(startX, 0, 0, 0);
	            		fragment.tab_one.setTextColor(fragment.getResources().getColor(R.color.tabblack));
	            		fragment.tab_two.setTextColor(fragment.getResources().getColor(R.color.tabwhite));
	            		fragment.layout_pop_header_right.setVisibility(View.GONE);
	            		break;
	            	case 1:
	            		animation = new TranslateAnimation(0, startX, 0, 0);
	            		fragment.tab_one.setTextColor(fragment.getResources().getColor(R.color.tabwhite));
	            		fragment.tab_two.setTextColor(fragment.getResources().getColor(R.color.tabblack));
	            		fragment.layout_pop_header_right.setVisibility(View.VISIBLE);
	            		// The first visit to page two loads the local artists and clears the flag.
	            		if(fragment.needsRefresh)
	            		{
	            			fragment.showNativeArtit();
	            			fragment.needsRefresh=false;		
	            		}
	            		break;
	            		default:
	            			break;
	            	}
	        		fragment.currentPage=arg0;
	            	animation.setFillAfter(true);
	                animation.setDuration(200);
	                // setFillAfter keeps the cursor at the animation's end point once the 200 ms
	                // have passed.
	                fragment.cursor.startAnimation(animation);
	        		}catch(Exception e){
        			
	        		}
			}

			/**
			 * The cursor does not move while the user drags, only when a page is selected.
			 */
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			
			}

			public MyOnPageChangeListener(final PopStarFragment_New fragment){
				super();
				this.fragment=fragment;
				startX=fragment.offset*2+fragment.width;
			}
	}
}
