/*
 * Lists the projects of one artist. onActivityCreated sets the title from the "artist_name"
 * argument, hooks the back button to ArtistAddClickListener, and adds a no-projects text as the
 * list's empty view. It then builds a ProjectListAdapter over the static project list chosen by
 * the "from" argument, and item clicks go to ProjectItemListener.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;

import unnamed.ArtistAddClickListener;
import unnamed.ProjectItemListener;
import unnamed.ProjectListAdapter;

public class PopularStarProListFragment extends DamaiSuperFragment{
    
	private View rootView;
	private String from;
	public FragmentManager fragmentManager;
	/**
	 * Public; created in onCreate unless it is already set.
	 */
	public CheckImage checkImage;
	
	ListView listView;
	Button backButton;
	TextView artistNameView;
	ProjectListAdapter adapter=null;
	String loginKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager=getFragmentManager();
		if(checkImage==null)
			checkImage=new CheckImage(getActivity());
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_artist_pro_list, container, false);
        return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		 
	    super.onActivityCreated(savedInstanceState);
	    
        try{
        	loginKey=SharedPreferenceUtil.getLoginKey(getActivity());
		    
        	backButton=(Button)rootView.findViewById(R.id.artistarrangeheader_back);
        	listView=(ListView)rootView.findViewById(R.id.artistarrangelist_listview);
        	// The title view is found in the activity's views, not in rootView.
        	artistNameView=(TextView)getActivity().findViewById(R.id.artistarrange_title);
        	
        	
        	Bundle arguments=getArguments();
        	// Without arguments the title keeps its layout text and from stays null.
        	if (arguments != null) {
        		if(arguments.containsKey("from")){
        			from=arguments.getString("from");
        		}
				artistNameView.setText(getArguments().getString("artist_name"));
			}
        	
        	backButton.setOnClickListener(
        			new ArtistAddClickListener(this)
        	);

			TextView tv=(TextView) getActivity().getLayoutInflater().inflate(R.layout.null_local_list_item, null);
			tv.setText("暂无相关项目");
			ViewGroup rl=(ViewGroup) rootView.findViewById(R.id.layout_listview);
			rl.addView(tv);
			// addView has given the text view default layout params, which are widened here to
			// fill the container; the list shows this view while it has no items.
			ViewGroup.LayoutParams lp=tv.getLayoutParams();
			lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
			lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
			tv.setLayoutParams(lp);
			listView.setEmptyView(tv);
        	
        	// Only the exact value "ArtistAddSearchFragment" selects that fragment's static list;
        	// any other or missing value uses PopStarFragment_New.currentCollectionProjects. The
        	// chosen static field is read once, when the adapter is built.
        	if(from!=null&&from.equals("ArtistAddSearchFragment")){
        		System.out.println("ArtistAddSearchFragment");
        		adapter=new ProjectListAdapter(this, getActivity(),ArtistAddSearchFragment.currentCollectionProjects);
        	}
        	else{
        		System.out.println("PopStarFragment_New");
        		adapter=new ProjectListAdapter(this, getActivity(),PopStarFragment_New.currentCollectionProjects);
        	}
        	
        	listView.setAdapter(adapter);
        	adapter.notifyDataSetChanged();
        	
        	listView.setOnItemClickListener(
        	      new ProjectItemListener(this)
           	);
    		        	
        }catch(Exception e){
        	System.out.println("ex"+e.getMessage());
        }
	}
}
