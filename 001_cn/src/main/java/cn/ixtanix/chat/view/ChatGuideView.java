/*
 * Vertical list of chat group entrances. setBizTypeData asks ChatGuideManager for groups for a
 * business type and city, and passes a non-empty result through setTribeEntranceData into the
 * inner adapter; it then reports to a listener whether anything was shown. Binding a row fills in
 * the group image, the name, a description taken from the first chat line when that line has text,
 * a member count and up to two member avatars. The adapter writes the row's avatar views into the
 * outer imageViews field, and setTribeMemberHeaderAvatar reads them right after, so those two
 * steps share state and must run back to back. Row clicks ask ChatGuideManager to join the group
 * and then notify the click listener.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.listener.OnGuideRequestListener;
import cn.ixtanix.chat.manager.ChatGuideManager;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.BorderBitmapProcessor;
import cn.ixtanix.common.image.ImageLoadTask;
import cn.ixtanix.common.image.ImageLoader2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;

public class ChatGuideView extends RelativeLayout {

    public static transient /* synthetic */ IpChange $ipChange;

    private RecyclerView recyclerView;
    /**
     * Notified after a row click, once the join request has been made.
     */
    private OnTribeItemClickListener listener;
    /**
     * Notified each time a row is bound, so a row scrolled back into view, or rebound after new
     * data, is reported again.
     */
    private OnTribeViewExposureListener onTribeViewExposureListener;
    /**
     * The two member-avatar views of the most recently bound row. The list is replaced on every
     * bind and read only by setTribeMemberHeaderAvatar.
     */
    private List<ImageView> imageViews;
    private TribeEntranceAdapter guideAdapter;

    /**
     * Becomes true after the first successful non-empty response and is never reset, so later
     * empty or failed requests still report true.
     */
    private boolean isVisible;

    public ChatGuideView(Context context) {
        super(context);
        initView();
    }

    public ChatGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface OnTribeItemClickListener {
        void onItemClick(int position, String tribeId);
    }

    public interface OnTribeViewExposureListener {
        void onTribeViewExposure(int position, String tribeId);
    }

    public interface OnVisibleListener {
        void onVisible(boolean visible);
    }

    public interface OnVisibleListener2 {
        void onVisible(boolean visible, String errorCode, String errorMessage, String errorDetail);
    }

    /**
     * Inflates the layout attached to this view and gives the list a linear layout manager
     * (vertical by default) and an empty adapter. Both constructors call it, so the adapter exists
     * before any data arrives.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.chat_guide, this, true);

        recyclerView = view.findViewById(R.id.chat_guide_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        guideAdapter = new TribeEntranceAdapter();
        recyclerView.setAdapter(guideAdapter);
    }

    /**
     * Replaces every row at once; the adapter keeps the caller's list reference rather than a
     * copy.
     */
    public void setTribeEntranceData(List<ChatTribeEntranceResponse.Group> groups) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTribeEntranceData.(Ljava/util/List;)V", new Object[]{this, groups});
            return;
        }
        guideAdapter.setGroups(groups);

    }

    public class TribeEntranceAdapter extends RecyclerView.Adapter {

        public static transient /* synthetic */ IpChange $ipChange;

        /**
         * Starts empty so the list renders zero rows before any data is set.
         */
        private List<ChatTribeEntranceResponse.Group> groups = new ArrayList<>();

        private TribeEntranceAdapter() {
        }

        /**
         * Stores the list as given and redraws all rows with no diffing. Each update therefore
         * rebinds every visible row and fires exposure callbacks again.
         */
        private void setGroups(List<ChatTribeEntranceResponse.Group> groups) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, groups});
                return;
            }
            this.groups = groups;
            notifyDataSetChanged();
        }

        public TribeEntranceViewHolder createHolder(ViewGroup parent, int viewType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (TribeEntranceViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcn/ixtanix/chat/view/ChatGuideView$b;", new Object[]{this, parent, new Integer(viewType)});
            }
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.chat_guide_item, parent, false);
            return new TribeEntranceViewHolder(view);
        }

        /**
         * A null entry returns before any view is touched, so the holder keeps whatever it showed
         * before.
         */
        public void bindHolder(TribeEntranceViewHolder holder, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Lcn/ixtanix/chat/view/ChatGuideView$b;I)V", new Object[]{this, holder, new Integer(position)});
                return;
            }
            ChatTribeEntranceResponse.Group group = groups.get(position);
            if (group == null) {
                return;
            }
            // The group image is cropped to a circle, and the default head shows until it loads.
            ImageLoader2.getInstance().load(group.tribeImg)
                    .placeholder(R.drawable.aliwx_head_default)
                    .bitmapProcessors(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0F, 0)})
                    .into(holder.avatarImage);
            holder.nameText.setText(group.tribeName);

            List<ChatTribeEntranceResponse.ChatItem> chatList = group.chatList;
            // Example: a first chat item with name "A" and talkStr "hi" shows "A：hi", and with an
            // empty name it shows "hi" alone. A null item, an empty talkStr or an empty chat list
            // falls back to tribeDesc.
            if (ListUtil.size(chatList) > 0) {
                ChatTribeEntranceResponse.ChatItem chatItem = chatList.get(0);
                if (chatItem != null && !TextUtils.isEmpty(chatItem.talkStr)) {
                    holder.descText.setText(String.format("%1$s%2$s%3$s", chatItem.name == null ? "" : chatItem.name, TextUtils.isEmpty(chatItem.name) ? "" : "：", chatItem.talkStr));
                } else {
                    holder.descText.setText(group.tribeDesc);
                }
            } else {
                holder.descText.setText(group.tribeDesc);
            }

            // The row's avatar views are stored on the outer view because
            // setTribeMemberHeaderAvatar reads that field rather than the holder, which is why the
            // call below must follow directly.
            ChatGuideView.this.imageViews = new ArrayList<>();
            ChatGuideView.this.imageViews.add(holder.memberHeaderOne);
            ChatGuideView.this.imageViews.add(holder.memberHeaderTwo);

            // Works on a copy so that the reversing and trimming below leave the group's own list
            // unchanged.
            List<String> userImgList = group.userImgList == null ? new ArrayList<String>() : new ArrayList<>(group.userImgList);

            // Keep at most the last two avatars, in their original order
            Collections.reverse(userImgList);
            // Example: [a, b, c, d] is reversed to [d, c, b, a], cut to [d, c] and reversed back
            // to [c, d]. With two or fewer entries only the first reverse runs, so [a, b] is
            // passed on as [b, a].
            if (ListUtil.size(userImgList) > 2) {
                userImgList = userImgList.subList(0, 2);
                Collections.reverse(userImgList);
            }

            setTribeMemberHeaderAvatar(userImgList);

            // A new listener is set on every bind and captures this bind's group and position.
            holder.itemView.setOnClickListener(new OnClickListener() {

                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    // The join request runs before the click callback, which receives the captured
                    // position and the group's tribeId.
                    ChatGuideManager.instance().requestJoinTribe(getContext(), group);
                    if (listener != null) {
                        listener.onItemClick(position, group.tribeId);
                    }
                }
            });

            // Shows chatNum followed by a unit character.
            holder.tribeCountText.setText(String.format("%1$s人", group.chatNum));
            // Exposure is reported from binding, so it fires on every rebind, including after each
            // setGroups call.
            if (onTribeViewExposureListener != null) {
                onTribeViewExposureListener.onTribeViewExposure(position, group.tribeId);
            }
        }

        @Override
        public int getItemCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
            }
            return groups.size();
        }

        /**
         * The RecyclerView entry points delegate to the typed helpers. The cast holds because
         * createHolder only makes TribeEntranceViewHolder instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TribeEntranceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }


    /**
     * Returns the inner list created in initView.
     */
    public RecyclerView getRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView) ipChange.ipc$dispatch("getRecyclerView.()Landroid/support/v7/widget/RecyclerView;", new Object[]{this});
        }
        return recyclerView;
    }

    /**
     * Looks up every row view once, when the holder is created, so binding does no view searches.
     */
    public class TribeEntranceViewHolder extends RecyclerView.ViewHolder {

        public static transient /* synthetic */ IpChange $ipChange;

        private ImageView avatarImage;
        private TextView nameText;
        private TextView descText;
        private ImageView memberHeaderOne;
        private ImageView memberHeaderTwo;
        private TextView tribeCountText;

        public TribeEntranceViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.image_avatar);
            nameText = itemView.findViewById(R.id.text_name);
            descText = itemView.findViewById(R.id.text_desc);
            memberHeaderOne = itemView.findViewById(R.id.tribe_member_header_one);
            memberHeaderTwo = itemView.findViewById(R.id.tribe_member_header_two);
            tribeCountText = itemView.findViewById(R.id.text_tribe_count);
        }
    }

    /**
     * Loads each URL into the view at the same index, with a 1dp border converted to pixels.
     * Nothing is loaded when there are more URLs than views; that never happens from bindHolder,
     * which always supplies two views and at most two URLs.
     */
    private void setTribeMemberHeaderAvatar(List<String> urls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTribeMemberHeaderAvatar.(Ljava/util/List;)V", new Object[]{this, urls});
            return;
        }

        if (ListUtil.size(imageViews) >= ListUtil.size(urls)) {
            for (int i = 0; i < urls.size(); i++) {

                ImageView imageView = imageViews.get(i);

                // Clears the view and sets the default head as its background before loading, so
                // an earlier image does not show while the new one loads.
                imageView.setImageDrawable(null);
                imageView.setBackgroundDrawable(null);
                imageView.setBackgroundResource(R.drawable.aliwx_head_default);

                // Cancels any load still tied to this view, so a late result meant for an earlier
                // row cannot land in it.
                if (imageView.getTag() instanceof ImageLoadTask) {
                    ((ImageLoadTask) imageView.getTag()).cancel();
                }

                // The value from into(...) is kept as the view's tag, which is how the instanceof
                // check finds and cancels it on the next bind.
                imageView.setTag(
                        ImageLoader2.getInstance().load(urls.get(i))
                                .placeholder(R.drawable.aliwx_head_default)
                                .bitmapProcessors(new BitmapProcessor[]{new BorderBitmapProcessor(0.0F, 0, DensityUtil.dip2px(getContext(), 1.0F), getResources().getColor(R.color.color_E6FFFFFF))})
                                .into(imageView)
                );
            }

            // Header views without a URL are emptied so they do not keep an earlier row's avatar.
            for (int i = urls.size(); i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                if (imageView.getTag() instanceof ImageLoadTask) {
                    ((ImageLoadTask) imageView.getTag()).cancel();
                }
                imageView.setTag(null);
                imageView.setImageDrawable(null);
                imageView.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Both public overloads funnel into the private four-argument version and pass null for the
     * listener type not given.
     */
    public void setBizTypeData(String bizType, String cityCode, final OnVisibleListener onVisibleListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setBizTypeData.(Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/chat/view/ChatGuideView$OnVisibleListener;)V", new Object[]{this, bizType, cityCode, onVisibleListener});
            return;
        }
        setBizTypeData(bizType, cityCode, onVisibleListener, null);
    }

    public void setBizTypeData(String bizType, String cityCode, final OnVisibleListener2 onVisibleListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setBizTypeData.(Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/chat/view/ChatGuideView$OnVisibleListener2;)V", new Object[]{this, bizType, cityCode, onVisibleListener});
            return;
        }
        setBizTypeData(bizType, cityCode, null, onVisibleListener);
    }

    /**
     * Sends the request. On success with a non-empty list the rows are replaced and isVisible is
     * set. Both outcomes then report isVisible to whichever listener is non-null: success passes
     * empty strings for the error fields, and failure forwards the manager's error values and
     * leaves the rows unchanged.
     */
    private void setBizTypeData(String bizType, final String cityCode, final OnVisibleListener onVisibleListener, final OnVisibleListener2 onVisibleListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setBizTypeData.(Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/chat/view/ChatGuideView$OnVisibleListener;Lcn/ixtanix/chat/view/ChatGuideView$OnVisibleListener2;)V", new Object[]{this, bizType, cityCode, onVisibleListener, onVisibleListener2});
            return;
        }
        ChatGuideManager.instance().requestGuideData(bizType, cityCode, new OnGuideRequestListener() {

            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onRequstSuccess(ChatTribeEntranceResponse response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onRequstSuccess.(Lcn/ixtanix/chat/net/ChatTribeEntranceResponse;)V", new Object[]{this, response});
                    return;
                }
                // A null response, a null list or an empty list leaves the current rows in place
                // and does not clear isVisible.
                if (response != null && response.list != null && response.list.size() > 0) {
                    setTribeEntranceData(response.list);

                    isVisible = true;
                }

                if (onVisibleListener != null) {
                    onVisibleListener.onVisible(isVisible);
                }

                if (onVisibleListener2 != null) {
                    onVisibleListener2.onVisible(isVisible, "", "", "");
                }

            }

            @Override
            public void onRequstFail(String errorCode, String errorMessage, String errorDetail) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onRequstFail.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMessage, errorDetail});
                    return;
                }
                // Failure reports the current flag, which is still true if an earlier request
                // succeeded.
                if (onVisibleListener != null) {
                    onVisibleListener.onVisible(isVisible);
                }

                if (onVisibleListener2 != null) {
                    onVisibleListener2.onVisible(isVisible, errorCode, errorMessage, errorDetail);
                }
            }
        });
    }

    public void setOnTribeItemClickListener(OnTribeItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnTribeItemClickListener.(Lcn/ixtanix/chat/view/ChatGuideView$OnTribeItemClickListener;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public void setOnTribeViewExposureListener(OnTribeViewExposureListener onTribeViewExposureListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnTribeViewExposureListener.(Lcn/ixtanix/chat/view/ChatGuideView$OnTribeViewExposureListener;)V", new Object[]{this, onTribeViewExposureListener});
            return;
        }
        this.onTribeViewExposureListener = onTribeViewExposureListener;
    }
}
