/*
 * Lists special activities for one show project and can open that project's detail page. onCreate
 * reads projectId from the arguments and creates a CheckImage once; onCreateView inflates the list
 * and wires the back button. onActivityCreated asks CommonController for the activity info of
 * projectId and passes activityInfoHandler to receive the result. The static accessors expose the
 * root view, list, image checker and project list to outside code, and openProjectFragment swaps
 * this page for a ProjectFragment.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.SpecialProject;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.util.List;

import unnamed.ActivityInfoHandler;
import unnamed.SpecialBackClickListener;

public class SpecialActivityFragment extends DamaiSuperFragment {

	private View rootView;

	private ListView listView;				// 活动项目信息列表

	private FragmentManager fragmentManager;

	private Long projectId;					// 演出项目的Id

	private CheckImage imageChecker;		// 图片管理
	
	/**
	 * Set only through setSpecialProjects; the raw List is stored unchecked, so it must hold
	 * SpecialProject objects.
	 */
	private List<SpecialProject> specialProjects;	// 活动项目列表

	private Handler activityInfoHandler = new ActivityInfoHandler(this);
	
	public static View getRootView(SpecialActivityFragment specialActivityFragment) {
		return specialActivityFragment.rootView;
	}

	public static ListView getListView(SpecialActivityFragment specialActivityFragment) {
		return specialActivityFragment.listView;
	}

	public static CheckImage getImageChecker(SpecialActivityFragment specialActivityFragment) {
		return specialActivityFragment.imageChecker;
	}
	
	public static void setSpecialProjects( SpecialActivityFragment specialActivityFragment, List sp) {
		specialActivityFragment.specialProjects = sp;
	}
	
	public static List getSpecialProjects( SpecialActivityFragment specialActivityFragment ) {
		return specialActivityFragment.specialProjects;
	}
	
	/**
	 * 打开ProjectFragment页面
	 * 
	 * @param specialActivityFragment
	 * @param projectId
	 */
	public static void openProjectFragment( SpecialActivityFragment specialActivityFragment, long projectId){
		try {
			
			// The transaction slides the project page in from the right and this page out to the
			// left.
			FragmentTransaction ft = specialActivityFragment.getFragmentManager().beginTransaction();

			AnimationUtil.startFragmentsAnimationWithRightInLeftOut(ft);

			ProjectFragment pf = new ProjectFragment();
			Bundle b = new Bundle();
			b.putLong("projectId", projectId);
			pf.setArguments(b);

			// Only a fragment added with the tag "specialActivityFragment" is hidden, so it stays
			// alive behind the new page.
			Fragment currentFragment = specialActivityFragment.getFragmentManager().findFragmentByTag("specialActivityFragment");
			ft.hide(currentFragment);

			ft.add( R.id.maincontainer, pf, "projectFragment");
			// Being on the back stack lets Back remove the project page and show this list again.
			ft.addToBackStack("projectFragment");
			ft.commit();

		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		this.fragmentManager = this.getFragmentManager();
		
		/*
		 * 获取页面跳转所给出的参数
		 */
		Bundle bl = this.getArguments();
		// getArguments must not be null here; a missing "projectId" key reads as 0.
		this.projectId = bl.getLong("projectId");
		
		// Built only once per fragment instance, since a later onCreate on the same instance finds
		// it already set.
		if (this.imageChecker == null) {
			this.imageChecker = new CheckImage(this.getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_special, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.listview_damai_special);
		rootView.findViewById(R.id.back_special).setOnClickListener(
				new SpecialBackClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreate has set projectId, so the request always carries the id from the
		// arguments.
		CommonController.getInstance().getActivityInfoByProjectId(
				projectId, getActivity(), activityInfoHandler);
		
	}
}
