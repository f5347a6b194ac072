/*
 * Personal settings page: it inflates its layout, keeps the fragment manager from onCreate, and
 * looks up the back button, avatar image and feedback item in onActivityCreated. onStart then
 * attaches the click listeners, so the views must already have been found by then. settingHandler
 * is a SettingHandler bound to this fragment.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixtanix.R;

import unnamed.SettingHandler;
import unnamed.SettingBackClickListener;
import unnamed.SettingAvatarClickListener;
import unnamed.SettingItemClickListener;

/**
* 个人设置界面
* 
* 
*/
public class Setting_fragment extends DamaiSuperFragment{
	
	RelativeLayout itemLayout; 		// 意见反馈
	
	Button backButton;				// 返回键
	
	public ImageView avatarImage;	// 用户头像
	
	public FragmentManager fragmentManager;
	
	/**
	 * Static, so the value is shared by every instance and keeps across page changes.
	 */
	public static int tabIndex = 1;
	
	public Handler settingHandler = new SettingHandler(this);	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		// Taken in onCreate, so it is the manager that added this fragment.
		this.fragmentManager 	= this.getFragmentManager();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_setting, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// 获取页面元素
		backButton 	= (Button) this.getActivity().findViewById(R.id.back_setting);
		
		// Searched through the activity's whole view tree, which includes this fragment's view
		// once onCreateView has returned.
		avatarImage = (ImageView) this.getActivity().findViewById(R.id.user_photo);
		
		itemLayout = (RelativeLayout) this.getActivity().findViewById(R.id.item_feedback); 
		
	}
	
	@Override
	public void onStart() {

		super.onStart();
		
		// 返回键监听
		backButton.setOnClickListener(new SettingBackClickListener(this));
		
		// 头像监听
		avatarImage.setOnClickListener(new SettingAvatarClickListener(this));
		
		// 意见反馈监听事件
		itemLayout.setOnClickListener(new SettingItemClickListener(this));
		
	}
}
