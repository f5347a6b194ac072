/*
 * Shows comments in list rows and lets the user like each one once. Liked state is kept in ACache
 * under the comment id as a string, and iteratorCommentList copies it into each item's isPraised
 * whenever the adapter is built or given a new list, so a like outlives the adapter. A tap on a
 * row's like icon raises that comment's count and marks it liked. notifyData then writes the
 * cache, redraws the list and sends the like to the server through commitPraised. The server reply
 * can only raise an error toast; it never changes the local count or flag.
 */
package cn.ixtanix.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.findcomment.model.Comments.CommentsDetail;
import cn.ixtanix.discover.util.FindUtil;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发现详情评论adapter listview
 * 
 */
public class FindDetailCommentAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied: notifyData writes items back into this list and
	 * iteratorCommentList sets isPraised on its elements.
	 */
	private List<CommentsDetail> commentList;
	private int usercode;
	private int type;
	private Context mContext;
	private LayoutInflater mInflate;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ViewHolder viewHolder = null;
	private ACache mACache;

	public FindDetailCommentAdapter(int type, Context context, List<CommentsDetail> commentList, int usercode) {
		this.mContext = context;
		this.type = type;
		this.commentList = commentList;
		this.mInflate = LayoutInflater.from(context);
		this.usercode = usercode;
		options = ImageViewUtil.getRoundOptions(R.drawable.damai_msg_icon, R.drawable.damai_msg_icon);
		mACache = ACache.get(mContext);
		// Must run after mACache is assigned on the line above, because it reads each comment's
		// liked flag from that cache.
		iteratorCommentList();
	}
	
	/**
	 * 初始化一些操作
	 * @param type
	 * @param context
	 * @param commentList
	 * @param usercode
	 */
	public void setFindDetailCommentAdapter(int type, Context context, List<CommentsDetail> commentList,int usercode){
		// Replaces the list, type and usercode outright, but keeps the old context when the new
		// one is null. The inflater, image options and cache are only created if missing, so after
		// the constructor the first instances stay in use.
		this.usercode = usercode;
		this.type = type;
		this.commentList = commentList;
		if(context!=null) {
			this.mContext = context;
		}
		if (mInflate == null) {
			this.mInflate = LayoutInflater.from(context);
		}
		if(options==null) {
			options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
		}
		if (mACache == null) {
			mACache = ACache.get(context);
		}
		iteratorCommentList();
	}

	/**
	 * 遍历整个列表，判断每一个item是否已经点赞
	 */
	private void iteratorCommentList(){
		// For each comment, the cache value under its id, e.g. "true" under "42", becomes
		// isPraised. Boolean.parseBoolean gives true only for "true" in any letter case, so an id
		// never cached (a null value) reads as not liked. A null or empty list is skipped.
		if(commentList!=null&&commentList.size()!=0){
			for(CommentsDetail commentsDetail : commentList){
				try {
					String value = mACache.getAsString(""+commentsDetail.commentId);
					commentsDetail.isPraised = Boolean.parseBoolean(value);
				} catch (Exception e) {
					commentsDetail.isPraised = false;
				}
			}
		}
	}
	
	/**
     * 私有方法，准备数据并刷新界面。
     * @param position
     * @param comment
     */
	private void notifyData(int position,CommentsDetail comment) {
		// The cache is written before the refresh, so a later iteratorCommentList sees the like.
		// The local count and flag are already updated when commitPraised sends the request.
		if(commentList!=null&&commentList.size()!=0&&comment!=null){
			mACache.put(""+comment.commentId,""+comment.isPraised);
	        commentList.set(position, comment);
	        notifyDataSetChanged();
	        commitPraised(comment.commentId);
		}
    }
	
	@Override
	public int getCount() {
		// Assumes commentList is non-null; the adapter never replaces a null list with an empty
		// one.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the ListView has no view to recycle, and its ViewHolder
		// is stored as the tag so later binds can skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflate.inflate(R.layout.find_detail_comment_item, null);
			viewHolder.find_detail_comment_count_iv = (ImageView) convertView.findViewById(R.id.find_detail_comment_count_iv);
			viewHolder.find_detail_comment_content_tv = (TextView) convertView.findViewById(R.id.find_detail_comment_content_tv);
			viewHolder.find_detail_comment_count_tv = (TextView) convertView.findViewById(R.id.find_detail_comment_count_tv);
			viewHolder.find_detail_comment_time_tv = (TextView) convertView.findViewById(R.id.find_detail_comment_time_tv);
			viewHolder.find_detail_comment_username_tv = (TextView) convertView.findViewById(R.id.find_detail_comment_username_tv);
			viewHolder.find_detail_comment_username_iv = (ImageView) convertView.findViewById(R.id.find_detail_comment_username_iv);
			viewHolder.find_detail_view = convertView.findViewById(R.id.find_detail_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With a null or empty list, the row is returned without any data bound to it.
		if(commentList!=null&&commentList.size()!=0){
			CommentsDetail comment = commentList.get(position);
			if(comment!=null){
				// Each null field is set to "" instead of being skipped, so a recycled row never
				// keeps the text of the comment it showed before.
				if(comment.userName!=null){
					viewHolder.find_detail_comment_username_tv.setText(comment.userName);
				}else{
					viewHolder.find_detail_comment_username_tv.setText("");
				}
				if(comment.commentTime!=null){
					viewHolder.find_detail_comment_time_tv.setText(comment.commentTime);
				}else{
					viewHolder.find_detail_comment_time_tv.setText("");
				}
				if(comment.favourCount!=null){
					viewHolder.find_detail_comment_count_tv.setText(comment.favourCount);
				}else{
					viewHolder.find_detail_comment_count_tv.setText("");
				}
				if(comment.commentText!=null){
					viewHolder.find_detail_comment_content_tv.setText(comment.commentText);
				}else{
					viewHolder.find_detail_comment_content_tv.setText("");
				}
				// Both the colour and the icon are set in each branch, so a recycled row always
				// shows the state of the current comment.
				if(comment.isPraised){
					// 选中状态，显示红色字体和红色图片
					viewHolder.find_detail_comment_count_tv.setTextColor(mContext.getResources().getColor(R.color.red));
					viewHolder.find_detail_comment_count_iv.setImageResource(R.drawable.find_detail_praised_icon);
				}else{
					// 非选中状态，显示灰色字体和灰色图片
					viewHolder.find_detail_comment_count_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_33));
					viewHolder.find_detail_comment_count_iv.setImageResource(R.drawable.find_detail_unpraised_icon);
				}
				// 没有进行过点赞，点击进行点赞行为。
				viewHolder.find_detail_comment_count_iv.setOnClickListener(new View.OnClickListener() {
					
					// A new listener is set on every bind and holds this bind's position and
					// comment, so a recycled row's icon acts on the comment it now shows.
					@Override
					public void onClick(View v) {
						// Each comment can be liked once: once isPraised is true, the click does
						// nothing, and there is no unlike. favourCount must hold a decimal
						// integer, e.g. "12" becomes "13"; a null count, shown empty, counts as
						// 0. Otherwise parseInt throws NumberFormatException.
						if(!comment.isPraised){
							int praisedNum = comment.favourCount == null ? 0 : Integer.parseInt(comment.favourCount);
							praisedNum++;
							// The count is stored back as a string, and the redraw in notifyData
							// shows the new value, e.g. "13".
							comment.favourCount = ""+praisedNum;
							comment.isPraised = true;
							notifyData(position, comment);
						}
					}
				});
				// The avatar URL is built from the comment's userCode with size 100 and loaded
				// with the options chosen when the adapter was created.
				imageLoader.displayImage(FindUtil.getUserPhotoBySize(comment.userCode, 100),
						viewHolder.find_detail_comment_username_iv, options);
				// Both branches hide the divider only under the last row. In a list of 5, only
				// position 4 hides it and positions 0 to 3 show it. Setting visibility on every
				// bind resets recycled rows.
				if(type == 1){
					if(position == commentList.size() -1){
						viewHolder.find_detail_view.setVisibility(View.GONE);
					}else{
						viewHolder.find_detail_view.setVisibility(View.VISIBLE);
					}
				}else{
					// 最后一条数据隐藏分割线
					if(position == commentList.size()-1){
						viewHolder.find_detail_view.setVisibility(View.GONE);
					}else{
						viewHolder.find_detail_view.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView find_detail_comment_username_iv;//头像
		TextView find_detail_comment_username_tv;//名字
		TextView find_detail_comment_time_tv;//时间
		TextView find_detail_comment_content_tv;//内容
		ImageView find_detail_comment_count_iv;// 点赞
		TextView find_detail_comment_count_tv; //点赞内容
		View find_detail_view;
	}
	
	/**
	 * 提交点赞数据
	 * 
	 * @param commentId 评论id
	 */
	private void commitPraised(long commentId) {
		ToastUtil.getInstance().showNetError(mContext);
		
		String url = "https://gw.shop.example/comment/specialcolumn/1/favourComment.json";
		
		// The only parameter is the comment id as a decimal string.
		final Map<String, String> commMap = new HashMap<String, String>();
		commMap.put("commentId", "" + commentId);
		
		// commMap is passed to DamaiConnection.getaddParmas before the request is built, so the
		// request sends the map in whatever state it has after that call.
		DamaiConnection.getaddParmas(mContext, url, commMap);
		
		// Sends a GET with commMap as the query parameters and headers from
		// DMHttpApi.getHeaderMap(false, null). It runs asynchronously, and onError does nothing.
		OkHttpUtils.get().url(url).headers(
				DMHttpApi.getHeaderMap(false, null)).params(commMap).build().execute(new Callback() {

			@Override
			public String parseNetworkResponse(Response response) throws Exception {
				// A null response gives null. Otherwise HttpApi.getGzipFun reads the body and is
				// passed the same URL as the request.
				return response == null ? null : HttpApi.getGzipFun("https://gw.shop.example/comment/specialcolumn/1/favourComment.json", response, false);
			}

			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				// An empty or null body is ignored. Otherwise the JSON is parsed into
				// SatrSubscribe, and a toast appears only when os is false and an error message is
				// present.
				if(!TextUtils.isEmpty(response)){
					Gson gson = new Gson();
					SatrSubscribe satrSubscribe = gson.fromJson(response,SatrSubscribe.class);
					if(!satrSubscribe.os){
						if(satrSubscribe.error!=null){
							ToastUtil.getInstance().getToast(mContext, satrSubscribe.error).show();
						}
					}
				}
			}
		});
	}
}
