/*
 * Fetches the stills for the project ID given in the intent and shows them in a staggered grid.
 * display starts a progress dialog and sends the request. MyHttpCallBack then calls setData on a
 * cache hit or on new network data, shows a toast on failure, and closes the dialog when the
 * request finishes. setData copies the parsed list and builds a parallel URL array. A tap on a
 * cell opens JuZhaoDetailActivity with that array and the tapped position.
 */
package cn.ixtanix.trade.juzhao;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.grid.StaggeredGridView;
import cn.ixtanix.baseview.imagedeal.CheckImage;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.juzhao.model.JuZhaoList;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.JuZhao;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class JuZhaoListActivity extends BaseActivity {
	
	private StaggeredGridView gridView;
	
	private CheckImage checkImage = null;
	private List<JuZhao> image_filenames;
	private long projid = 0;
	/**
	 * Picture URLs in the same order as image_filenames; passed whole to the detail screen.
	 */
	public String[] arr;
	private ImageLoader imageLoader = ImageLoader.a();
	private DisplayImageOptions options;
	public CommonParser<JuZhaoList> parser;
	MyHttpCallBack mMyHttpCallBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		setView(R.layout.juzhao_list_activity, 1);
		setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_juzhao_stills));
		initData();
		initView();
		resgisterListener();
		display();
	}

	
	private void initData() {
		image_filenames = new ArrayList<JuZhao>();
		// Defaults to 0 when the launching intent has no "projectId" extra.
		projid = getIntent().getLongExtra("projectId", 0);
		parser = new CommonParser<JuZhaoList>(JuZhaoList.class);
	}

	private void initView() {
		gridView = (StaggeredGridView) findViewById(R.id.grid_view);
	}

	private void resgisterListener() {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Callback type 0 selects the list-handling branches in every MyHttpCallBack handler.
	 */
	private void display() {
		mMyHttpCallBack = new MyHttpCallBack(0);
		startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("projid", "" + projid);
		DamaiHttpUtil2.getJuzhaoList(JuZhaoListActivity.this, params,
				parser, mMyHttpCallBack);
	}

	/**
	 * Reads the parser's result; does nothing when the result or its list is null.
	 */
	public void setData() {
		JuZhaoList list = parser.t;
		if(list != null && list.list != null){
			// setData can run twice, once from the cache and once from the network, so clearing
			// first stops the items from doubling.
			image_filenames.clear();
			image_filenames.addAll(list.list);
			arr = new String[image_filenames.size()];
			for(int i = 0; i < image_filenames.size(); i++){
				arr[i] = image_filenames.get(i).pic;
			}
			// A new adapter is set each time, so the grid reflects the rebuilt list.
			gridView.setAdapter(new MyAdapter());
		}
	}

	

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}

	/**
	 * Closes the screen for any header id.
	 */
	@Override
	public void dealHeaderClick(int id) {
		finish();
	}
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 when image_filenames is null.
			return image_filenames == null ? 0 : image_filenames.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView item = null;
			if (item == null) {
				item =(ImageView) getLayoutInflater().inflate(R.layout.juzhao_item, null);
			} else {
				item = (ImageView) convertView;
			}
			String fileName = image_filenames.get(position).pic;
			item.setTag(fileName);
			imageLoader.a(fileName, (ImageView) item, options);
			// The "list" and "index" extras match the keys JuZhaoDetailActivity reads, so the
			// detail pager opens on the tapped picture.
			item.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("list", arr);
					intent.putExtra("index", position);
					intent.setClass(mContext, JuZhaoDetailActivity.class);
					startActivity(intent);
				}});
			return item;
		}
	}
	/**
	 * type picks the branch in each handler; only 0 has handling.
	 */
	public class MyHttpCallBack extends HttpCallBack {

		int type = 0;
		boolean readCashSuccess = false;

		public MyHttpCallBack(int type) {
			super();
			this.type = type;
			this.readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int CallBackID, String head) {
			super.OnReadCacheSuccess(CallBackID, head);
			switch (type) {
			case 0:
				readCashSuccess = true;
				setData();
				break;
			default:
				break;
			}
		}

		@Override
		public void OnNetNewDataSuccess(int CallBackID, String head) {
			super.OnNetNewDataSuccess(CallBackID, head);
			switch (type) {
			case 0:
				setData();
				break;
			default:
				break;
			}
		}

		@Override
		public void OnNetNotModifySuccess(int CallBackID, String head) {
			// A not-modified response adds nothing beyond the superclass call, so the cached data
			// already shown stays.
			super.OnNetNotModifySuccess(CallBackID, head);
			switch (type) {
			default:
			case 0:
				break;
			}
		}

		@Override
		public void OnNetFail(int CallBackID, String head) {
			super.OnNetFail(CallBackID, head);
			switch (type) {
			case 0:
				ToastUtil.getInstance().showNetError(mContext);
				break;

			default:
				break;
			}
		}

		@Override
		public void OnNetFinish(int CallBackID, String head) {
			super.OnNetFinish(CallBackID, head);

			switch (type) {
			// default falls through into case 0, so the progress dialog is closed for every type
			// once the request ends.
			default:
			case 0:
				stopProgressDialog();
				break;
			}
		}

	}
}
