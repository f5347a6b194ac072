/*
 * Builds and fills the card view for a shared item in chat, in three variants chosen by an integer
 * type: 0 project, 1 H5, 2 opera. initView inflates a layout and binds the widget fields, then
 * handleView with the same type writes a ShareBean's title, message, image and, for the project
 * card, price into those fields. The fields hold only the views from the latest initView call, so
 * initView must run before handleView, and both must get the same type. Image loads are tracked
 * through the image view's tag so that binding new data cancels the load still in flight.
 */
package cn.ixtanix.chat.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.bean.ShareBean;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.util.DensityUtil;

public class MessageViewHolder {
    private TextView mProjectTitle;
    private TextView mProjectContent;
    private ImageView mProjectImage;
    /**
     * Bound only by the project and opera layouts; initH5View leaves it unchanged.
     */
    private TextView mProjectPrice;
    private Activity mActivity;

    public MessageViewHolder(Activity activity) {
        mActivity = activity;
    }

    // 0: project, 1: H5, 2: opera
    public View initView(int type) {

        if (0 == type) {
            return initProjectView();
        } else if (1 == type) {
            return initH5View();
        } else if (2 == type) {
            return initOperaView();
        }
        // Any type other than 0, 1 or 2 inflates nothing and returns null.
        return null;
    }

    private View initProjectView() {
        View contentView = View.inflate(mActivity, R.layout.chat_custom_project_message, null);
        mProjectImage = (ImageView) contentView.findViewById(R.id.chat_custom_projct_message_image);
        mProjectTitle = (TextView) contentView.findViewById(R.id.chat_custom_projct_message_title);
        mProjectContent = (TextView) contentView.findViewById(R.id.chat_custom_projct_message_content);
        mProjectPrice = (TextView) contentView.findViewById(R.id.chat_custom_projct_message_price);
        return contentView;
    }

    private View initH5View() {
        View contentView = View.inflate(mActivity, R.layout.chat_custom_news_message, null);
        mProjectTitle = (TextView) contentView.findViewById(R.id.chat_custon_news_message_title);
        mProjectContent = (TextView) contentView.findViewById(R.id.chat_custon_news_message_content);
        mProjectImage = (ImageView) contentView.findViewById(R.id.chat_custon_news_message_image);
        return contentView;
    }

    /**
     * Inflates the same layout and ids as initProjectView; the opera card differs only in
     * handleOperaView, which never sets a price and caps the content at two lines.
     */
    private View initOperaView() {
        View contentView = View.inflate(mActivity, R.layout.chat_custom_project_message, null);
        mProjectImage = (ImageView) contentView.findViewById(R.id.chat_custom_projct_message_image);
        mProjectTitle = (TextView) contentView.findViewById(R.id.chat_custom_projct_message_title);
        mProjectContent = (TextView) contentView.findViewById(R.id.chat_custom_projct_message_content);
        mProjectPrice = (TextView) contentView.findViewById(R.id.chat_custom_projct_message_price);
        return contentView;
    }

    /**
     * Dispatches on the same type codes as initView; an unknown type does nothing, and each
     * handler ignores a null bean.
     */
    public void handleView(ShareBean bean, int type) {
        if (0 == type) {
            handleProjectView(bean);
        } else if (1 == type) {
            handleH5View(bean);
        } else if (2 == type) {
            handleOperaView(bean);
        }
    }

    private void handleProjectView(ShareBean bean) {
        if (bean != null) {
            // A previous load started for this image view is cancelled before the new one, so a
            // slow older request cannot finish later and overwrite the new picture.
            if (mProjectImage.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) mProjectImage.getTag()).cancel();
            }
            // Loads the bean's image URL with corners rounded by a radius of 3 dp, converted to
            // pixels for this activity, and keeps the returned ticket in the view's tag for the
            // next call.
            DMImageTicket ticket = DMImageLoader.instance().with(mActivity).load(bean.imageurl).processBitmap(new DMRoundedCornersBitmapProcessor(DensityUtil.dip2px(mActivity, 3.0F), 0)).into(mProjectImage);
            mProjectImage.setTag(ticket);
            mProjectTitle.setText(bean.title);
            mProjectContent.setText(bean.message);
            // An empty or null price leaves the price view's existing text as it was.
            if (!TextUtils.isEmpty(bean.price)) {
                mProjectPrice.setText(bean.price);
            }
        }
    }

    private void handleH5View(ShareBean bean) {
        if (bean != null) {
            mProjectTitle.setText(bean.title);
            mProjectContent.setText(bean.message);
            if (mProjectImage.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) mProjectImage.getTag()).cancel();
            }
            DMImageTicket ticket = DMImageLoader.instance().with(mActivity).load(bean.imageurl).processBitmap(new DMRoundedCornersBitmapProcessor(DensityUtil.dip2px(mActivity, 3.0F), 0)).into(mProjectImage);
            mProjectImage.setTag(ticket);
        }
    }

    private void handleOperaView(ShareBean bean) {
        if (bean != null) {
            if (mProjectImage.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) mProjectImage.getTag()).cancel();
            }
            DMImageTicket ticket = DMImageLoader.instance().with(mActivity).load(bean.imageurl).processBitmap(new DMRoundedCornersBitmapProcessor(DensityUtil.dip2px(mActivity, 3.0F), 0)).into(mProjectImage);
            mProjectImage.setTag(ticket);
            mProjectTitle.setText(bean.title);
            mProjectContent.setText(bean.message);
            mProjectContent.setMaxLines(2);
        }
    }
}
