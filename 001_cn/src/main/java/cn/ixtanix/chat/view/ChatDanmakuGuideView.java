/*
 * Shows chat lines as danmaku-style items that invite the user to join a topic group.
 * setBizTypeData asks ChatGuideManager for guide data. On success, each chat item becomes an item
 * view with a circle-cropped avatar, which is drawn into a bitmap and added to dynamicInfoView,
 * and the caller learns through OnVisibleListener whether the guide has data. The stored response
 * is shared with the join text, whose click asks to join the first entry and reports that entry's
 * tribe id.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.listener.OnGuideRequestListener;
import cn.ixtanix.chat.manager.ChatGuideManager;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.uikit.dynamicinfo.DynamicChildBean;
import cn.ixtanix.uikit.dynamicinfo.DynamicInfoChildView;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoView;

import java.util.List;

/**
 * 弹幕形式展示聊天内容，引导加入话题
 */
public class ChatDanmakuGuideView extends RelativeLayout {

	private View mainLayout;

	private DynamicInfoView dynamicInfoView;

	private TextView joinText;

	private int headerSize;

	private ChatTribeEntranceResponse response;

	private OnTribeEnterClickListener listener;

	private boolean isVisible;

	public ChatDanmakuGuideView(Context context) {
		super(context);
		initView();
	}

	public ChatDanmakuGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// 20dp converted to pixels for the current screen density.
		headerSize = DensityUtil.dip2px(getContext(), 20);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// attachToRoot is true, so the inflated views become children of this layout.
		View guideView = inflater.inflate(R.layout.chat_danmaku_guide, this, true);
		dynamicInfoView = (DynamicInfoView) guideView.findViewById(R.id.dynamic);
		joinText = (TextView) guideView.findViewById(R.id.text_guide);
		joinText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// response is set only when its list is non-empty, so get(0) is within range once
				// response is non-null.
				if (response != null && response.list != null && response.list.get(0) != null) {
					ChatGuideManager.instance().requestJoinTribe(getContext(), response.list.get(0));
					if (null != listener) {
						listener.onClick(response.list.get(0).tribeId);
					}
				}
			}
		});
	}

	public void setBizTypeData(String bizType, String bizData, final OnVisibleListener listener) {
		ChatGuideManager.instance().requestGuideData(bizType, bizData, new OnGuideRequestListener() {
			@Override
			public void onRequstSuccess(ChatTribeEntranceResponse data) {
				// State from any earlier result is dropped first, so repeated calls do not stack
				// items from old data.
				response = null;
				isVisible = false;
				dynamicInfoView.reset();
				if (null != data && null != data.list && data.list.size() > 0) {
					// The response is kept only when its list is non-empty. isVisible then becomes
					// true even if there are no chat items; both are reset on every result.
					response = data;
					if (null != data.list.get(0)) {
						List<ChatTribeEntranceResponse.ChatItem> chatList = data.list.get(0).chatList;
						if (null != chatList && chatList.size() > 0) {
							for (ChatTribeEntranceResponse.ChatItem chatItem : chatList) {
								final DynamicChildBean bean = new DynamicChildBean();
								// Inflated without a parent, so the item is never added to the
								// screen and is only rendered to a bitmap.
								final View item = LayoutInflater.from(getContext()).inflate(
										R.layout.chat_guide_danmu_item, null);
								TextView text = (TextView) item.findViewById(R.id.text);
								final ImageView image = (ImageView) item.findViewById(R.id.image);
								text.setText(chatItem.talkStr);
								// Avatars load asynchronously, so items are added in completion
								// order and only after onVisible has already been reported.
								DMImageLoader.instance().load(chatItem.img)
										.processBitmap(new DMCropCircleBitmapProcessor())
										.succListener(new DMImageCreator.DMImageSuccListener() {
											@Override
											public void onSuccess(DMImageCreator.SuccessEvent event) {
												image.setImageBitmap(event.bitmap);
												// Drawing happens after the avatar is set, so each
												// item bitmap includes its text and its round
												// avatar.
												Bitmap bitmap = ImageUtils.convertViewToBitmap(item);
												bean.bitmap = ImageUtils.getThumbBitmap(bitmap, 80, bitmap.getWidth() / 2, 2048);
												DynamicInfoChildView childView = new DynamicInfoChildView(getContext(), "1", bean);
												dynamicInfoView.addDynamicInfo(childView);
											}
										}).fetch();
							}
						}
					}
					isVisible = true;
				}

				if (null != listener) {
					listener.onVisible(isVisible);
				}
			}

			@Override
			public void onRequstFail(String isTribeExit, String entrancePic, String requestNum) {
				response = null;
				isVisible = false;
				dynamicInfoView.reset();
				if (null != listener) {
					// Reports the current flag, which is cleared when the request fails.
					listener.onVisible(isVisible);
				}
			}
		});
	}

	/**
	 * Receives the tribe id of the first entry after the join request is sent.
	 */
	public void setOnTribeEnterClickListener(OnTribeEnterClickListener listener) {
		this.listener = listener;
	}

	public interface OnVisibleListener {
		void onVisible(boolean isVisible);
	}

	public interface OnTribeEnterClickListener {
		void onClick(String tribeId);
	}
}
