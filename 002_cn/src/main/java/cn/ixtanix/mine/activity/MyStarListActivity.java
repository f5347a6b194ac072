/*
 * Shows the signed-in user's followed artists as a paged list. Each row has a header image, a
 * background computed from that image, and the artist's projects. requestData sends the page
 * index, page size and login key; mHandler appends the parsed page and advances index while fewer
 * than the total are loaded, and the scroll listener asks for the next page at the bottom. A row's
 * button sends a delete request whose reply, in ArtistDelHandler, drops the artist and reloads
 * from page one. Background bitmaps are computed on worker threads and handed to handler in Temp
 * objects.
 */
package cn.ixtanix.mine.activity;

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

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.commonbusiness.model.ProjectNameAndImageId;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.model.Artist;
import cn.ixtanix.mine.model.ArtistAddDelResult;
import cn.ixtanix.mine.model.ArtistColList;
import cn.ixtanix.mine.model.CollectionProject;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.common.util.BitmapUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStarListActivity extends BaseActivity {
	/**
	 * Artists loaded so far, accumulated across pages; the adapter reads this list directly by
	 * position.
	 */
	private List<Artist> mList;
	private MyStarAdapter mAdapter;
	ListView lv_list;
	/**
	 * Total reported by the server; the scroll listener stops paging once mList reaches it.
	 */
	private int count = 0;
	/**
	 * Next page to request, starting at 1; mHandler raises it only while pages remain, and a
	 * successful delete resets it.
	 */
	private int index = 1;
	private final int pagesize = 100;
	private DisplayImageOptions options;
	/**
	 * Set by requestData and cleared in mHandler, but only the scroll listener checks it, so other
	 * callers can still start a request while one is pending.
	 */
	private boolean isRequesting = false;
	private CommonParser<ArtistColList> mAreaListParser;
	private ArtistColList mArtistColList;
	/**
	 * Artist whose delete request is pending, read by ArtistDelHandler when the reply arrives; a
	 * second tap before then overwrites it.
	 */
	private Artist mArtist;
	private View null_page;
	private TextView tv_tip;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before registerListener, which attaches to lv_list, and before
		// display, whose reply updates lv_list and null_page.
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
				ImageViewUtil.booleanImage);
		setView(R.layout.my_star_activity, 1);
		setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_mystarList_my_star));
		initData();
		initView();
		registerListener();
		display();
	}

	/**
	 * Runs for each page reply, reading the parsed result from the parser's t field. msg.what of
	 * 100 with a non-null list counts as a reply; when os is false the login screen opens with
	 * request code 101, and onActivityResult reloads if it returns RESULT_OK.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			mArtistColList = mAreaListParser.t;
			if (msg.what == 100 && mArtistColList != null && mArtistColList.ls != null) {
				if (mArtistColList.os) {
					if (mArtistColList.ls.ListArtist != null)
						mList.addAll(mArtistColList.ls.ListArtist);
					count = mArtistColList.ls.totalCount;
					// List or empty-page visibility is decided only for the first page; later
					// pages just append.
					if (index == 1) {
						if(mList.size() > 0){
							DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
							lv_list.setVisibility(View.VISIBLE);
							null_page.setVisibility(View.GONE);
						}else{
							lv_list.setVisibility(View.GONE);
							null_page.setVisibility(View.VISIBLE);
						}
					}
					if (mAdapter != null)
						mAdapter.notifyDataSetChanged();
					// With a total of 250 and pages of 100, the list grows to 100, 200 and 250
					// while index goes 1, 2, 3 and then stays at 3, since 250 is not below 250.
					if (mList.size() < count)
						index++;
				}else{
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, 101);
				}
			} else {
				toast();
			}
			// Cleared after every reply, success or failure, so the scroll listener can request
			// again.
			isRequesting = false;
			stopProgressDialog();
			super.handleMessage(msg);
		}

	};
	private CommonParser<ArtistAddDelResult> addDelResultParser;

	/**
	 * Handles the reply to an unfollow request sent from a row's button, with mArtist naming the
	 * artist that was removed.
	 */
	private Handler ArtistDelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			ArtistAddDelResult addDelResult = addDelResultParser.t;
			if (addDelResult != null && addDelResult.os) {
				if (mArtist != null) {
					showCustomToast(TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_canceled_attention));
					// mArtist is the same object placed in the button's tag from mList, so
					// remove(Object) finds it.
					mList.remove(mArtist);
					if(arrayBitmap != null){
						// Cached backgrounds are keyed by row position, which shifts after a
						// removal, so all are dropped.
						arrayBitmap.clear();
					}
					if(mList.size() > 0){
						DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
						lv_list.setVisibility(View.VISIBLE);
						null_page.setVisibility(View.GONE);
					}else{
						lv_list.setVisibility(View.GONE);
						null_page.setVisibility(View.VISIBLE);
					}
					if (mAdapter != null)
						mAdapter.notifyDataSetChanged();
					count--;
					// Server pages shift after a removal, so loading restarts from the first page.
					mList.clear();
					mAdapter.notifyDataSetChanged();
					index = 1;
					// This reload calls requestData directly, without checking isRequesting.
					requestData();
				}

			} else {
				if (addDelResult != null) {
					// Shows the server's error text when a reply was parsed, otherwise the generic
					// message.
					toast(addDelResult.error);
				} else {
					toast();
				}
			}

		}

	};

	/**
	 * The parsers are reused for every request, and each handler reads the latest result from the
	 * parser's t field, so a newer reply replaces what an older one left there.
	 */
	private void initData() {
		mAreaListParser = new CommonParser<ArtistColList>(ArtistColList.class);
		addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);
		mList = new ArrayList<Artist>();
		mAdapter = new MyStarAdapter();

	}

	private void initView() {
		lv_list = (ListView) findViewById(R.id.lv_list);
		null_page = findViewById(R.id.null_page);
		ImageView iv_icon = (ImageView) null_page.findViewById(R.id.iv_null_icon);
		tv_tip = (TextView)null_page.findViewById(R.id.tv_null_tip);
		// Tip text for the empty page, shown when the list has no artists.
		tv_tip.setText(TextFormatUtil.getTextFormat(this, R.string.damai_mystarList_no_my_star));
	}

	private void registerListener() {
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is visible, e.g. first 95 plus 5 visible equals 100 rows;
				// also true right after the first page if all rows fit on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// The size check stops paging before the first page has arrived and while the
					// list is cleared for a reload.
					if (mList.size() > 0 && mList.size() < count) {
						if (!isRequesting)
							requestData();
					}
				}
			}
		});
	}

	private void display() {
		requestData();
	}

	private void requestData() {
		// Every request asks for page index with 100 per page; the reply goes to mHandler, which
		// clears this flag and the progress dialog.
		isRequesting = true;
		startProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("p", "" + index);
		map.put("ps", "" + pagesize);
		map.put("loginkey", DamaiShareperfence.getLoginKey());
		DamaiHttpUtil2.getArtist(map, mAreaListParser, mHandler);
	}

	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	public void dealHeaderClick(int viewId) {
		finish();
	}

	/**
	 * Builds rows straight from mList by position; getItem and getItemId return fixed values, so
	 * rows are never looked up through them.
	 */
	class MyStarAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so project views
			// added to ll_content below never pile up on a reused row.
			convertView = mInflater.inflate(R.layout.my_star_list_item, null);
			final HolderItem holderItem = new HolderItem();
			holderItem.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holderItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holderItem.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holderItem.iv_head_bg = (ImageView) convertView.findViewById(R.id.iv_head_bg);
			holderItem.ib_guanzhu = (ImageButton) convertView.findViewById(R.id.ib_guanzhu);
			holderItem.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			final Artist artist = mList.get(position);
			holderItem.iv_head.setTag(artist.Pic);
			imageLoader.displayImage(artist.Pic, holderItem.iv_head, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
					// Uses a cached background when arrayBitmap already has an entry at this
					// position; otherwise one is computed off the main thread.
					if(arrayBitmap != null && arrayBitmap.size() > position){
						Bitmap bitmap = arrayBitmap.get(position);
						holderItem.iv_head_bg.setImageBitmap(bitmap);
					}else{
					// Pixel work runs on a worker thread, and the result reaches the view only
					// through handler, because views may be changed only on the main thread.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Bitmap bitmap = loadedImage;
							int[] imageData = new int[bitmap.getWidth()*bitmap.getHeight()];
							bitmap.getPixels(imageData, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
							// BitmapUtil.getImageData transforms the pixel array with the height,
							// the width and a parameter of 12; the output is copied into a new
							// ARGB_8888 bitmap of the same size.
							int[] result = BitmapUtil.getImageData(imageData,bitmap.getHeight(),bitmap.getWidth(),12);
							Bitmap TempPicture = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
							TempPicture.setPixels(result, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),bitmap.getHeight());
							Message msg = handler.obtainMessage();
							Temp temp = new Temp();
							temp.bitmap = TempPicture;
							temp.iv = holderItem.iv_head_bg;
							temp.position = position;
							msg.obj = temp;
							msg.sendToTarget();
						}
					}).start();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			holderItem.tv_name.setText(artist.Name);
			if (artist.PorjList != null && artist.PorjList.size() > 0) {
				// The count line shows how many projects the artist has, one view per project
				// below it.
				holderItem.tv_count.setText(TextFormatUtil.getTextFormat(MyStarListActivity.this,R.string.damai_mystarList_001, ""+artist.PorjList.size()));
				cn.ixtanix.mine.adapter.MyStarAdapter adapter = new cn.ixtanix.mine.adapter.MyStarAdapter(mContext, artist.PorjList);
				for (int i = 0; i < artist.PorjList.size(); i++) {
					View v = null;
					// true is passed only for the last project of the last artist, marking the
					// very bottom of the whole list.
					if(position == mList.size() - 1 && i == artist.PorjList.size() - 1){
						v = adapter.getView(i, null, null,true);
					}else{
						v = adapter.getView(i, null, null,false);
					}
					holderItem.ll_content.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					View ll_info = v.findViewById(R.id.ll_project_info);
					// Each project's info area carries its CollectionProject as a tag, which the
					// click listener reads back.
					ll_info.setTag(artist.PorjList.get(i));
					ll_info.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CollectionProject mCollectionProject = (CollectionProject) v.getTag();
							Intent intent = new Intent();
							intent.putExtra("ProjectID", mCollectionProject.ProjectID);
							// The detail screen class comes from TradeManager and receives the
							// ProjectID extra.
							intent.setClass(mContext, TradeManager.getInstance().getConvertDetailCls());
							startActivity(intent);
						}
					});
				}
			}else{
				holderItem.tv_count.setText(TextFormatUtil.getTextFormat(MyStarListActivity.this,R.string.damai_mystarList_001, "0"));
				View ll = mInflater.inflate(R.layout.star_list_item_for_none, null);
				View line = ll.findViewById(R.id.bottom_line);
				// The bottom line is hidden only on the last artist's row.
				if(mList.size() -1 == position){
					line.setVisibility(View.GONE);
				}else{
					line.setVisibility(View.VISIBLE);
				}
				holderItem.ll_content.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			holderItem.iv_head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyStarDetailActivity.class);
					// ArtistID is sent as a string extra along with the name.
					intent.putExtra("artistId", "" + artist.ArtistID);
					intent.putExtra("name", artist.Name);
					startActivity(intent);
				}
			});
			holderItem.ib_guanzhu.setTag(artist);
			holderItem.ib_guanzhu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Artist tag = (Artist) v.getTag();
					// Remembered so that ArtistDelHandler removes exactly this object after a
					// successful reply.
					mArtist = tag;
					Map<String, String> map = new HashMap<String, String>();
					map.put("loginkey", DamaiShareperfence.getLoginKey());
					map.put("pkid", "" + tag.ArtistID);
					startProgressDialog();
					DamaiHttpUtil2.delArtist(map, addDelResultParser, ArtistDelHandler);
				}
			});
			return convertView;
		}

		/**
		 * Maps a project state id to a drawable and a label; ids other than 2, 3, 4, 5, 7, 8, 10
		 * and 11 return the object with both fields left at their defaults.
		 */
		public ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId2(int projectStateId) {
			ProjectNameAndImageId pniiide = new ProjectNameAndImageId();
			switch (projectStateId) {

			case 2:
				pniiide.stateImageId = R.drawable.shape_status_daiding;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_daiding);
				break;

			//销售中
			case 3:
				pniiide.stateImageId = R.drawable.shape_status_xiaoshouzhong;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_xiaoshouzhong);
				break;

			//已下架
			case 4:
				pniiide.stateImageId = R.drawable.shape_status_yixiajia;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_yixiajia);
				break;

			case 5:
				pniiide.stateImageId = R.drawable.shape_status_xuanchuanzhong;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_xuanchuanzhong);
				break;

			case 7:
				pniiide.stateImageId = R.drawable.shape_status_yudingzhong;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_yudingzhong);
				break;

			//预售期
			case 8:
				pniiide.stateImageId = R.drawable.shape_status_yushouzhong;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_yushouzhong);
				break;

			case 10:
				pniiide.stateImageId = R.drawable.shape_status_ceshi;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_status_ceshi);
				break;

			case 11:
				pniiide.stateImageId = R.drawable.shape_status_tuipiaozhong;
				pniiide.stateName = TextFormatUtil.getTextFormat(MyStarListActivity.this, R.string.damai_mystarList_tuipiaozhong);
				break;
			}
			return pniiide;
		}

		/**
		 * Views of one artist row, looked up again for each row because no holder is stored on the
		 * view.
		 */
		class HolderItem {
			ImageView iv_head;
			TextView tv_name;
			TextView tv_count;
			ImageView iv_head_bg;
			ImageButton ib_guanzhu;
			LinearLayout ll_content;
		}

		class HolderChildItem {
			TextView tv_time;
			TextView tv_city;
			TextView tv_name;
			LinearLayout ll_comment;
			LinearLayout ll_detail;
			TextView tv_project_time;
			TextView tv_project_site;
			TextView tv_project_name;
			TextView tv_project_status;
			TextView tv_project_comment;
			View iv_comment_line;
			TextView tv_price_qi;
			TextView tv_project_price;
			TextView tv_project_seat;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code that returns RESULT_OK reloads with the current index, including the
		// login screen started from mHandler with 101.
		if(resultCode == Activity.RESULT_OK){
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showCustomToast(String desc) {
		// 自定义toast
		View toastRoot = mInflater.inflate(R.layout.my_toast, null);
		TextView message = (TextView) toastRoot.findViewById(R.id.tv_tip);
		message.setText(desc);
		Toast toastStart = new Toast(mContext);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toastStart.setView(toastRoot);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.show();

	}
	/**
	 * Background bitmaps by row position, filled by handler and cleared when an artist is removed.
	 */
	List<Bitmap> arrayBitmap = new ArrayList<Bitmap>();
	/**
	 * Created together with the activity on the main thread, so messages sent from worker threads
	 * are handled there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Temp temp = (Temp)msg.obj;
			if(temp != null && temp.iv != null && temp.bitmap != null){
				temp.iv.setImageBitmap(temp.bitmap);
				// Inserts only when position already lies within the list, from 0 to size minus 1;
				// add at an index shifts later entries up by one.
				if(temp.position < arrayBitmap.size() && temp.position > -1){
					arrayBitmap.add(temp.position, temp.bitmap);
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Carries a computed bitmap, its target view and its row position from a worker thread to
	 * handler.
	 */
	class Temp{
		ImageView iv;
		Bitmap bitmap;
		int position;
	}
}
