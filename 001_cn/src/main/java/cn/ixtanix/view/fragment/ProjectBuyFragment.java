/*
 * Order form for the project held in ProjectFragment.project, with spinners for session, price and
 * ticket. onCreate sends a logged-out user to UserFragment and hides this fragment. If the user is
 * logged in and the project needs an answer, it opens AnswerQuestionFragment instead.
 * answerPending keeps that request until it is served, and onHiddenChanged opens the answer screen
 * when the fragment is shown again with a logged-in user. onActivityCreated fills the session
 * spinner from project.f, preselects the first session that has an item with s equal to 0, and
 * gives the lookup maps to SpinnerSelectListener.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.ixtanix.R;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.Session;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SessionSelectListener;
import unnamed.SpinnerSelectListener;
import unnamed.AnswerClickListener;
import unnamed.ProjectBuyClickListener;

public class ProjectBuyFragment extends DamaiSuperFragment {

	private long projectId;
	private View rootView;
	private Spinner sessionSpinner,priceSpinner,ticketSpinner;
	private Project project;
	/**
	 * Session to preselect; it stays 0 when no session qualifies.
	 */
	private int selectedIndex;
	/**
	 * Cleared at the first qualifying session, so later sessions do not replace selectedIndex.
	 */
	private boolean firstSession=true;
	/**
	 * Copied from project.IsAnswer and cleared once the answer screen has been opened.
	 */
	private boolean answerPending;
	
	private long sessionId;
	private int selectedSessionIndex;

	public static long getProjectId(ProjectBuyFragment pbf) {
		return pbf.projectId;
	}

	public static void setProjectId(ProjectBuyFragment pbf, long projectId) {
		pbf.projectId = projectId;
	}
	public static void setSessionId(ProjectBuyFragment pbf, long sessionId) {
		pbf.sessionId = sessionId;
	}
	public static long getSessionId(ProjectBuyFragment pbf) {
		return pbf.sessionId;
	}
	public static void setSelectedSessionIndex(ProjectBuyFragment pbf, int selectedSessionIndex) {
		pbf.selectedSessionIndex = selectedSessionIndex;
	}
	public static int getSelectedSessionIndex(ProjectBuyFragment pbf) {
		return pbf.selectedSessionIndex;
	}
	public static Spinner getPriceSpinner(ProjectBuyFragment pbf){
		return pbf.priceSpinner;
	}
	public static Spinner getTicketSpinner(ProjectBuyFragment pbf){
		return pbf.ticketSpinner;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// ProjectFragment.project must be set before this fragment is created, because it is
		// dereferenced outside the try below.
		project = ProjectFragment.project;
		
		answerPending=project.IsAnswer;
		
		try {
			if (!SharedPreferenceUtil.isLogin(getActivity())) {
				// Hiding relies on this fragment having been added with the tag
				// "ProjectBuyFragment".
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				AnimationUtil
						.startFragmentsAnimationWithRightInLeftOut(ft);
				//隐藏其他
				ft.hide(getFragmentManager().findFragmentByTag(
						"ProjectBuyFragment"));
				//添加登录
				UserFragment uf=new UserFragment();
				Bundle b=new Bundle();
				// UserFragment receives isNeedToGoBack as true. The transaction goes on the back
				// stack, so Back returns here.
				b.putBoolean("isNeedToGoBack", true);
				uf.setArguments(b);
				
				ft.add(R.id.content_frame, uf,"user");
				ft.addToBackStack("user");
				ft.commit();

			} else {
				// The user is already logged in, so the answer screen opens at once and only once.
				if(answerPending){
					answerPending=false;
					openAnswerQuestion();
				}
			}

		} catch (Exception e) {
		}

	}
	
private void openAnswerQuestion(){
	FragmentTransaction ft = getFragmentManager().beginTransaction();
	AnimationUtil.startFragmentsAnimationWithRightInLeftOut(ft);
	//隐藏下订单
	ft.hide(getFragmentManager().findFragmentByTag("ProjectBuyFragment"));
	//添加答题进行页面
	AnswerQuestionFragment aqf=new AnswerQuestionFragment();
	Bundle bd=new Bundle();
	// project.p.i is passed on as the "projectId" argument.
	bd.putLong("projectId", project.p.i);
	aqf.setArguments(bd);
	ft.add(R.id.content_frame, aqf,"answerQuestionFragment");
	ft.addToBackStack("answerQuestionFragment");
	ft.commit();
	
}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			if(answerPending){
			    // If the user is still logged out, answerPending stays true and the check repeats
			    // the next time the fragment is shown.
			    if(SharedPreferenceUtil.isLogin(getActivity())){
			    	answerPending=false;
				    openAnswerQuestion();
			    }
			    
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    this.rootView = inflater.inflate(R.layout.fragment_project_buy, container, false);
        return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
	    super.onActivityCreated(savedInstanceState);
	    
	    try{
		    rootView.findViewById(R.id.project_buy_back).setOnClickListener(new AnswerClickListener(this));
		    rootView.findViewById(R.id.project_buy_next_button).setOnClickListener(new ProjectBuyClickListener(this));
			
			sessionSpinner = (Spinner) rootView.findViewById(R.id.project_buy_select_session_name_spinner);
			priceSpinner = (Spinner) rootView.findViewById(R.id.project_buy_select_session_price_spinner);
			ticketSpinner = (Spinner) rootView.findViewById(R.id.project_buy_ticket_spinner);
			
			// Raw maps: session name to s.i, s.i to its list s.l, and s.i to s.lsum; sessionMap
			// starts empty here and is handed to the listener. Two sessions with the same name
			// both appear in the spinner, but the name map keeps only the later id.
			final HashMap sessionIdSpinnerMap=new HashMap();
			final HashMap ticketTypeSpinnerMap = new HashMap();
			final HashMap sessionMap=new HashMap();
			final HashMap ticketSumSpinnerMap = new HashMap();
			
			final List<String> sessionNameSpinnerList=new ArrayList<String>();
			for(int i=0,j=project.f.size();i<j;i++)
			{
				Session s = project.f.get(i);
				sessionNameSpinnerList.add(s.n);
				sessionIdSpinnerMap.put(s.n, s.i);
				ticketTypeSpinnerMap.put(s.i, s.l);
				ticketSumSpinnerMap.put(s.i, s.lsum);
				//第一个可购买的
				if(s.l!=null&&s.l.size()>0){
				
						for(int k=0,t=s.l.size();k<t;k++)
						{
							if(s.l.get(k).s==0){
								if(firstSession){
									 firstSession=false;
									 selectedIndex=i;
								}
								break;
							}
						}
						
				}
			}
			
			// The ticket spinner's selection listener is SessionSelectListener.
			ticketSpinner.setOnItemSelectedListener(new SessionSelectListener(this));
			
			// Spinner order follows project.f, so selectedIndex is also a spinner position.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_content, sessionNameSpinnerList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sessionSpinner.setAdapter(adapter);
			sessionSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,sessionMap,sessionIdSpinnerMap,ticketSumSpinnerMap,ticketTypeSpinnerMap));
			// Preselects the session found above, or index 0 when no session qualified.
			sessionSpinner.setSelection(selectedIndex);
	    }catch(Exception e){
	    	
	    }
	}
	
    

}
