/*
 * Builds the customer-service footer of an order detail: a chat group guide, an online service
 * button and an optional banner. handlerView hides the banner, starts an asynchronous banner
 * request, and wires up the guide and service listeners. The banner becomes visible only when the
 * request succeeds with both an image URL and a schema link. Taps on a group, the service button
 * and the banner are each reported through UTHelper before any navigation happens.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.chat.view.ChatGuideView;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.commonbusiness.banner.bean.PageBanner;
import cn.ixtanix.commonbusiness.banner.request.OrderDetailBannerRequest;
import cn.ixtanix.im.AliMeUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;

public class OrderDetailGuideKefuViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ChatGuideView mChatGuideView;
    private LinearLayout mChatGuideLayout, mBannerLayout, mUserServiceLayout;
    private ImageView mBannerImage;

    public OrderDetailGuideKefuViewHolder(Context context,LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.order_manager_list_kefu, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mContext = context;
        mChatGuideView = (ChatGuideView) itemView.findViewById(R.id.guide);
        mChatGuideLayout = (LinearLayout) itemView.findViewById(R.id.ll_guide);
        mUserServiceLayout = (LinearLayout) itemView.findViewById(R.id.ll_user_service);
        mBannerLayout = (LinearLayout) itemView.findViewById(R.id.ll_order_banner);
        mBannerImage = (ImageView) itemView.findViewById(R.id.iv_order_banner);
        // The banner height follows the screen width at a 95 to 375 ratio. For example, a
        // 1080-pixel-wide screen gives 1080 * 95 / 375 = 273 pixels after integer division.
        int screenWidth = DensityUtil.getDisplayMetrics(mContext).widthPixels;
        int imageHeight = screenWidth * 95 / 375;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, imageHeight);
        mBannerImage.setLayoutParams(params1);
    }

    public void handlerView(final String projectId ,final String orderId) {
        // Hidden first so that a reused holder does not show its last banner while the new request
        // is pending; the request callback decides whether it reappears.
        mBannerLayout.setVisibility(View.GONE);
        getBannerData(projectId, orderId);
        // The guide reports through this listener whether it has anything to show, and the
        // wrapping layout is shown or hidden to match.
        mChatGuideView.setBizTypeData("3", projectId, new ChatGuideView.OnVisibleListener() {
            @Override
            public void onVisible(boolean visible) {
                if (mChatGuideLayout != null) {
                    mChatGuideLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
        mChatGuideView.setOnTribeItemClickListener(new ChatGuideView.OnTribeItemClickListener() {
            @Override
            public void onItemClick(int index, String groupName) {
                // The tapped group's name and position are reported together with the project and
                // order ids.
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOrderDetailGroupsClickBuild
                        (projectId, orderId, groupName, index));
            }
        });

        mUserServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOrderDetailOnlineService
                        (DamaiShareperfence.getUserCode(), orderId));
                AliMeUtil.startCustomerService(mContext, "damai_orderdetail");
            }
        });
    }

    public void getBannerData(final String projectId, final String orderId) {
        OrderDetailBannerRequest request = new OrderDetailBannerRequest();
        // The request carries only a device identifier as the visitor id. The project and order
        // ids are not sent; they are used only for click reporting.
        request.visitorId = UTDevice.getUtdid(mContext);
        request.request(new DMMtopRequestListener<PageBanner>(PageBanner.class) {
            @Override
            public void onSuccess(PageBanner pageBanner) {
                // Both the picture URL and the schema must be non-empty. Any other success, such
                // as one with a blank schema, hides the banner just as a failure does.
                if (pageBanner != null && !TextUtils.isEmpty(pageBanner.picUrl) && !TextUtils.isEmpty(pageBanner.schema)) {
                    HashMap<String,String> extar = new HashMap<>();
                    extar.put("titlelabel", pageBanner.schema);
                    // Registers the banner layout for exposure tracking, with the schema attached
                    // as its label.
                    UTHelper.getInstance().setExposureTag(mBannerLayout,"bannerimg","banners","orderdetails",extar);

                    mBannerLayout.setVisibility(View.VISIBLE);
                    // The schema is stored as the image's tag and read back in the click listener,
                    // so a later successful response changes what a tap opens.
                    mBannerImage.setTag(pageBanner.schema);
                    // The same default image serves as the placeholder while loading and as the
                    // fallback when loading fails.
                    DMImageLoader.instance().load(pageBanner.picUrl)
                            .placeholder(cn.ixtanix.R.drawable.commonbusiness_image_default)
                            .error(cn.ixtanix.R.drawable.commonbusiness_image_default)
                            .into(mBannerImage);
                    mBannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String schema = (String) v.getTag();
                            if (!TextUtils.isEmpty(schema)) {
                                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOrderDetailBanner
                                        (projectId, orderId, schema));
                                // The schema string is passed straight to navigation as the target
                                // URI.
                                DMNav.from(mContext).toUri(schema);
                            }

                        }
                    });
                } else {
                    mBannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                mBannerLayout.setVisibility(View.GONE);
            }
        });
    }
}
