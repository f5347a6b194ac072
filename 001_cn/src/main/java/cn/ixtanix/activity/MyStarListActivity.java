/*
 * Shows the signed-in user's followed artists as a paged list, where each row has a header image,
 * a backdrop made from that image by native pixel processing, and the artist's current tours.
 * onCreate builds the parsers and views, then requestData sends the page index, a page size of 100
 * and the login key. mHandler appends the results, stores the server total and advances index
 * while more items remain; the scroll listener asks for the next page at the list's end unless a
 * request is pending. Tapping the follow button sends a delete request, and ArtistDelHandler drops
 * the artist and reloads from page one. A listing response with os false opens the login screen,
 * and a RESULT_OK return repeats the request.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.model.Artist;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.ArtistColList;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.common.util.DealImageByNative;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStarListActivity extends BaseActivity {

	private View null_page;
	private TextView tv_tip;
	ListView lv_list;

	/**
	 * Set before each listing request and cleared only in mHandler, so scroll events that arrive
	 * while a page is loading don't start duplicate requests.
	 */
	private boolean isRequesting=false;
	/**
	 * Server total from the latest listing response; the scroll guard compares mList's size
	 * against it, and an unfollow lowers it by one.
	 */
	private int count = 0;
	/**
	 * One-based page number sent as "p"; it advances only when fewer items than count have been
	 * loaded.
	 */
	private int index = 1;
	/**
	 * With 100 per page, a user following 250 artists needs pages 1, 2 and 3.
	 */
	private final int pagesize = 100;// 每页加载条数

	private ArtistColList mArtistColList;
	private List<Artist> mList;
	private CommonParser<ArtistColList> mAreaListParser;

	private MyStarAdapter mAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
		setView(R.layout.my_star_activity, 1);
		setTitle("我的明星");
		// Order matters: registerListener needs lv_list from initView, and display needs the
		// parser and adapter from initData.
		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {
		mAreaListParser = new CommonParser<ArtistColList>(ArtistColList.class);
		addDelResultParser = new CommonParser<ArtistAddDelResult>(
				ArtistAddDelResult.class);
		mList = new ArrayList<Artist>();
		mAdapter = new MyStarAdapter();
	}

	private void initView() {
		lv_list = (ListView) findViewById(R.id.lv_list);
		null_page = findViewById(R.id.null_page);
		ImageView iv_null_icon = (ImageView) null_page.findViewById(R.id.iv_null_icon);
		tv_tip = (TextView) null_page.findViewById(R.id.tv_null_tip);
		tv_tip.setText("您暂时还没有关注的艺人");
	}

	private void registerListener() {
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last item is visible, e.g. first 5 plus 6 visible equals a total
				// of 11; the size checks then skip the case before the first page arrives and the
				// case where everything is loaded.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (mList.size() > 0 && mList.size() < count) {
						if(!isRequesting){
							requestData();
						}
					}
				}
			}
		});
	}

	private void display() {
		requestData();
	}

	private void requestData(){
		isRequesting = true;
		startProgressDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("p", index + "");
		map.put("ps", pagesize + "");
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		// The parsed result is left in mAreaListParser.t and mHandler is notified; what 100 marks
		// a completed request.
		DamaiHttpUtil2.getArtist(map, mAreaListParser, mHandler);
	}
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The parser field is read before what is checked; any other code, or a missing ls,
			// ends in the generic toast.
			mArtistColList = mAreaListParser.t;
			if (msg.what == 100 && mArtistColList != null && mArtistColList.ls != null) {
				if (mArtistColList.os) {
					if (mArtistColList.ls.ListArtist != null) {
						// Pages are appended, so mList accumulates across requests until an
						// unfollow clears it.
						mList.addAll(mArtistColList.ls.ListArtist);
					}
					count = mArtistColList.ls.totalCount;
					// Only the first page decides between the list and the empty page and attaches
					// the adapter through ToolForListView.
					if (index == 1) {
						if (mList.size() > 0) {
							ToolForListView.getIntance().initListViewWithGoogleCards(
									lv_list, mAdapter);
							lv_list.setVisibility(View.VISIBLE);
							null_page.setVisibility(View.GONE);
						} else {
							lv_list.setVisibility(View.GONE);
							null_page.setVisibility(View.VISIBLE);
						}
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					// With count 250, page 1 leaves 100 items and index becomes 2; after page 3
					// all 250 are loaded, index stays 3 and the scroll guard stops asking.
					if (mList.size() < count) {
						index++;
					}
				} else {
					// os false is handled by opening the login screen with request code 101;
					// onActivityResult then requests the same index again without clearing mList.
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, 101);
				}
			} else {
				toast();
			}
			// Runs on every path, so the flag and progress dialog are reset even after errors.
			isRequesting = false;
			stopProgressDialog();
			super.handleMessage(msg);
		}

	};
	
	class MyStarAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so ll_content
			// starts empty and the tour views added below never pile up on a reused row.
			View view = mInflater.inflate(R.layout.my_star_list_item, null);
			final HolderItem holderItem = new HolderItem();
			holderItem.iv_head = (ImageView) view.findViewById(R.id.iv_head);
			holderItem.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holderItem.tv_count = (TextView) view.findViewById(R.id.tv_count);
			holderItem.iv_head_bg = (ImageView) view.findViewById(R.id.iv_head_bg);
			holderItem.ib_guanzhu = (ImageButton) view.findViewById(R.id.ib_guanzhu);
			holderItem.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
			final Artist art = mList.get(position);
			holderItem.iv_head.setTag(art.Pic);
			imageLoader.displayImage(art.Pic, holderItem.iv_head, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						final Bitmap bt) {
					// A backdrop cached at this position is reused; otherwise it is computed from
					// the loaded bitmap on a worker thread.
					if(arrayBitmap!=null && arrayBitmap.size()>position){
						Bitmap b = arrayBitmap.get(position);
						holderItem.iv_head_bg.setImageBitmap(b);
					}else{
						new Thread(new Runnable() {
			
							@Override
							public void run() {
								// Copies the pixels into an int array, passes them with height,
								// width and 12 to DealImageByNative, and builds a same-size
								// ARGB_8888 bitmap from the returned array.
								Bitmap bmpSource = bt;
								int[] pixels = new int[bmpSource.getWidth()
										* bmpSource.getHeight()];
								bmpSource.getPixels(pixels, 0, bmpSource.getWidth(), 0, 0,
										bmpSource.getWidth(), bmpSource.getHeight());
								int[] result = DealImageByNative.getInstance().getImageData(
										pixels, bmpSource.getHeight(), bmpSource.getWidth(), 12);
								Bitmap bmpReturn = Bitmap.createBitmap(bmpSource.getWidth(),
										bmpSource.getHeight(), Bitmap.Config.ARGB_8888);
								bmpReturn.setPixels(result, 0, bmpSource.getWidth(), 0, 0,
										bmpSource.getWidth(), bmpSource.getHeight());
								// Views may only be changed on the main thread, so the bitmap,
								// target ImageView and position travel in a Temp to handler.
								Message msg = handler.obtainMessage();
								Temp t = new Temp();
								t.b = bmpReturn;
								t.iv = holderItem.iv_head_bg;
								t.position = position;
								msg.obj = t;
								msg.sendToTarget();
							}
						}).start();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

			});
			holderItem.tv_name.setText(art.Name);
			if(art.PorjList!=null && art.PorjList.size()>0){
				holderItem.tv_count.setText(art.PorjList.size()+"场巡演进行中");
				cn.ixtanix.adapter.MyStarAdapter mAdapter = new cn.ixtanix.adapter.MyStarAdapter(mContext, art.PorjList);
				for (int i = 0; i < art.PorjList.size(); i++) {
					View v = null;
					// The other adapter gets true only for the last project of the last artist and
					// false for every other project.
					if(position == mList.size() - 1 && i == art.PorjList.size() - 1){
						v = mAdapter.getView(i, null, null, true);
					}else{
						v = mAdapter.getView(i, null, null, false);
					}
					holderItem.ll_content.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					//设置点击事件
					View ll_project_info = v.findViewById(R.id.ll_project_info);
					// Each project area carries its CollectionProject, so the click reads
					// ProjectID from the tapped view and opens the class named by
					// AppBundle.TradeMainActivity().
					ll_project_info.setTag(art.PorjList.get(i));
					ll_project_info.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CollectionProject cp = (CollectionProject) v.getTag();
							Intent intent = new Intent();
							intent.putExtra("ProjectID", cp.ProjectID);
							intent.setClassName(mContext, AppBundle.TradeMainActivity());
							startActivity(intent);
						}
					});
				}
			}else{//没有在巡演的演出
				holderItem.tv_count.setText("0场巡演进行中");
				View view1 = mInflater.inflate(R.layout.star_list_item_for_none, null);
				View bottom_line = view1.findViewById(R.id.bottom_line);
				View bottom_view = view1.findViewById(R.id.bottom_view);
				// For artists without tours, the last row shows bottom_view and hides bottom_line;
				// other rows do the reverse.
				if(mList.size()-1 == position){
					bottom_line.setVisibility(View.GONE);
					bottom_view.setVisibility(View.VISIBLE);
				}else{
					bottom_line.setVisibility(View.VISIBLE);
					bottom_view.setVisibility(View.GONE);
				}
				holderItem.ll_content.addView(view1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			holderItem.iv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyStarDetailActivity.class);
					intent.putExtra("artistId", art.ArtistID + "");
					intent.putExtra("name", art.Name);
					startActivity(intent);
				}
			});
			// The tapped artist is kept in mArtist so ArtistDelHandler knows which entry to
			// remove; a second tap before the reply overwrites it.
			holderItem.ib_guanzhu.setTag(art);
			holderItem.ib_guanzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Artist a = (Artist) v.getTag();
					mArtist = a;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
					map.put("pkid", a.ArtistID + "");
					startProgressDialog();
					DamaiHttpUtil2.delArtist(map, addDelResultParser,
							ArtistDelHandler);
				}
			});
			
			return view;
		}

		/**
		 * Only groups the views found within one getView call; it is not stored as a view tag.
		 */
		class HolderItem {
			ImageView iv_head, iv_head_bg;
			TextView tv_name, tv_count;
			ImageButton ib_guanzhu;
			LinearLayout ll_content;
		}
		
		class HolderChildItem {
			LinearLayout ll_detail,ll_comment;
			TextView tv_project_status,tv_project_name,tv_project_time,tv_time,tv_name,tv_city,tv_price_qi,tv_project_price,tv_project_comment,
				tv_project_site,tv_project_seat;
			View iv_comment_line;
		}
		
		/**
		 * Maps a project state code to a drawable and a label; codes not listed, such as 1 or 6,
		 * return an object with both fields unset.
		 */
		public ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId2(
				int projectState) {
			ProjectNameAndImageId p = new ProjectNameAndImageId();
			switch (projectState) {
			case 2:
				p.stateImageId = R.drawable.shape_status_daiding;
				p.stateName = "待定";
				break;
			case 3:
				p.stateImageId = R.drawable.shape_status_xiaoshouzhong;
				p.stateName = "售票中";
				break;
			case 4:
				p.stateImageId = R.drawable.shape_status_yixiajia;
				p.stateName = "已下架";
				break;
			case 5:
				p.stateImageId = R.drawable.shape_status_xuanchuanzhong;
				p.stateName = "宣传中";
				break;
			case 7:
				p.stateImageId = R.drawable.shape_status_yudingzhong;
				p.stateName = "预订中";
				break;
			case 8:
				p.stateImageId = R.drawable.shape_status_yushouzhong;
				p.stateName = "预售中";
				break;
			case 10:
				p.stateImageId = R.drawable.shape_status_ceshi;
				p.stateName = "测试";
				break;
			case 11:
				p.stateImageId = R.drawable.shape_status_tuipiaozhong;
				p.stateName = "退票中";
				break;
			}
			return p;
		}
	}

	private CommonParser<ArtistAddDelResult> addDelResultParser;
	private Handler ArtistDelHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			stopProgressDialog();
			// Unlike mHandler, msg.what is not checked here; only the parsed object decides the
			// outcome.
			ArtistAddDelResult obj = addDelResultParser.t;
			// On success, the artist is removed locally and the list is reloaded from the first
			// page. count is lowered so the scroll guard compares against the new total.
			if (obj != null && obj.os) {
				if (mArtist != null) {
					showCustomToast("已取消关注!");
					// mArtist is the same instance that getView took from mList, so removal
					// matches it by identity.
					mList.remove(mArtist);
					// Cached backdrops are indexed by position, which shifts after a removal, so
					// the cache is emptied.
					if(arrayBitmap!=null){
						arrayBitmap.clear();
					}
					if (mList.size() > 0) {
						ToolForListView.getIntance().initListViewWithGoogleCards(
								lv_list, mAdapter);
						lv_list.setVisibility(View.VISIBLE);
						null_page.setVisibility(View.GONE);
					} else {
						lv_list.setVisibility(View.GONE);
						null_page.setVisibility(View.VISIBLE);
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					count--;
					// Server pages shift after a removal, so loading restarts from the first page.
					mList.clear();
					mAdapter.notifyDataSetChanged();
					index = 1;
					requestData();
				}
			} else if (obj != null) {
				// When os is false the server's error text is shown.
				toast(obj.error);
			} else {
				toast();
			}
		}
	};

	private Artist mArtist;

	/**
	 * Any request code counts; RESULT_OK repeats the listing request at the current index.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	private void showCustomToast(String message) {
		View layout = mInflater.inflate(R.layout.my_toast,
				null);
		TextView tv_tip = (TextView) layout.findViewById(R.id.tv_tip);
		tv_tip.setText(message);
		Toast toast = new Toast(mContext);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		// This second call replaces the LENGTH_LONG duration set above.
		toast.setDuration(1800);
		toast.show();
	}
	
	/**
	 * Processed backdrops indexed by list position, read in getView and written by handler.
	 */
	List<Bitmap> arrayBitmap = new ArrayList<Bitmap>();
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Temp t = (Temp) msg.obj;
			if(t!=null && t.iv!=null && t.b!=null ){
				t.iv.setImageBitmap(t.b);
				// An entry is inserted only when position lies between 0 and size minus one; add
				// at an index shifts later entries right.
				if(t.position<arrayBitmap.size() && t.position > -1){
					arrayBitmap.add(t.position, t.b);
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Carries a finished backdrop, its target view and row position from the worker thread to
	 * handler.
	 */
	class Temp {
		Bitmap b;
		ImageView iv;
		int position;
	}

	@Override
	public void dealHeaderClick(int type) {
		finish();
	}
}
