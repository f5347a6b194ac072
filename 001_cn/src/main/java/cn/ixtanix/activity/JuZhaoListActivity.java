/*
 * Loads the stills for one project and shows them in a StaggeredGridView; tapping a still opens
 * JuZhaoDetailActivity on it. display sends the projid from the intent extra projectId through
 * DamaiHttpUtil2, with a CommonParser for JuZhaoList and a MyHttpCallBack, and shows a progress
 * dialog that OnNetFinish closes. Both a cache result and fresh network data call setData. setData
 * copies the parsed list, builds the URL array arr that is handed to the detail screen, and sets a
 * new adapter.
 */
package cn.ixtanix.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.model.JuZhao;
import cn.ixtanix.model.JuZhaoList;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.grid.StaggeredGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 剧照浏览
 */
@SuppressLint("NewApi")
public class JuZhaoListActivity extends BaseActivity {
	private StaggeredGridView gridView;//瀑布流布局
	/**
	 * Defaults to 0 when the intent carries no projectId, and is sent as the projid request value.
	 */
	private long projid = 0;
	private List<JuZhao> image_filenames;//剧照图片列表
	private CheckImage checkImage = null;//load图片的类
	public CommonParser<JuZhaoList> parser;
	public String[] arr;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
		setView(R.layout.juzhao_list_activity,1);
		setTitle("剧照");
		initData();
		initView();
		resgisterListener();
		display();
	}
	
	private void initData() {
		image_filenames = new ArrayList<JuZhao>();//剧照图片列表
		projid = this.getIntent().getLongExtra("projectId", 0);
		parser = new CommonParser<JuZhaoList>(JuZhaoList.class);
	}
	private void initView() {
		gridView = (StaggeredGridView) findViewById(R.id.grid_view);
	}
	private void resgisterListener() {
		
	}
	@Override
	public void dealHeaderClick(int id) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	//展示剧照
	private void display() {
		// The callback is kept in a field, and type 0 selects the stills handling in each of its
		// callbacks.
		mMyHttpCallBack = new MyHttpCallBack(0);
		startProgressDialog();
		HashMap<String, String> pvalues1 = new HashMap<String,String>();
		pvalues1.put("projid",projid+"");
		DamaiHttpUtil2.getJuzhaoList(this,pvalues1, parser, mMyHttpCallBack);
	}
	MyHttpCallBack mMyHttpCallBack;
	//剧照数据加载成功后回调方法
	public void setData() {
		// Reads the result the parser left in t; a null result or a null list leaves the grid as
		// it was.
		JuZhaoList juZhaoList = parser.t;
		if(juZhaoList == null || juZhaoList.list == null)
			return;
		// Clearing before addAll keeps a later result, such as network data after a cache hit,
		// from duplicating entries.
		image_filenames.clear();
		image_filenames.addAll(juZhaoList.list);
		// arr is rebuilt with one URL per still in the same order, so a grid position is also the
		// index into arr.
		arr = new String[image_filenames.size()];
		for(int num = 0; num < image_filenames.size(); num++){
			arr[num] = image_filenames.get(num).pic;
		}
		// A new adapter is set on each call, so the grid shows the latest list.
		gridView.setAdapter(new MyAdapter());
	}
	//剧照的adapter
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return image_filenames==null ? 0 : image_filenames.size();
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
			ImageView item = null;
			// item starts as null, so every call inflates a new juzhao_item.
			if (item == null) {
				item = (ImageView) getLayoutInflater().inflate(
						R.layout.juzhao_item, null);
			}
			JuZhao juZhao = image_filenames.get(position);
			final String filename = juZhao.pic;
			item.setTag(filename);
			imageLoader.displayImage(filename,item,options);
			// The click passes the whole URL array and this position, which the detail screen uses
			// as its start page.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("list", arr);
					intent.putExtra("index", position);
					intent.setClass(mContext,JuZhaoDetailActivity.class);
					startActivity(intent);
				}
			});
			return item;
		}
	}
	
	public class MyHttpCallBack extends HttpCallBack{
		boolean readCashSuccess = false;
		int type = 0;
		public MyHttpCallBack(int type) {
			super();
			this.type = type;
			readCashSuccess = false;
		}
		@Override
		public void OnReadCacheSuccess(int resultCode, String result) {
			super.OnReadCacheSuccess(resultCode, result);
			// A cache hit fills the grid right away and marks readCashSuccess.
			if(type == 0){
				readCashSuccess = true;
				setData();
			}
		}
		@Override
		public void OnNetNewDataSuccess(int resultCode, String result) {
			super.OnNetNewDataSuccess(resultCode, result);
			// Fresh network data fills the grid again through setData.
			if(type == 0){
				setData();
			}
		}
		@Override
		public void OnNetNotModifySuccess(int resultCode, String result) {
			super.OnNetNotModifySuccess(resultCode, result);
			if(type == 0){
			}
		}
		@Override
		public void OnNetFail(int resultCode, String result) {
			super.OnNetFail(resultCode, result);
			// A failed request shows the network error toast, and any grid already filled from
			// cache stays.
			if(type == 0){
				Toastutil.showToastNetError(mContext);
			}
		}
		@Override
		public void OnNetFinish(int resultCode, String result) {
			super.OnNetFinish(resultCode, result);
			// Closes the progress dialog opened in display.
			stopProgressDialog();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}
}
