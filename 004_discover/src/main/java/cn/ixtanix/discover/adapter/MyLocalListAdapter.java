/*
 * Binds a list of HotProject records to list rows in one of two layouts, picked by an int mode: 0
 * for the recommend item layout, any other value for the local list item layout. getView inflates
 * a row or reuses a recycled one through a ViewHolder cached as the view tag, then initView fills
 * it: poster, price, recommendation, tagged name, read count, time, venue, sales status, promotion
 * tags, summary and seat marker. The mode is read on every bind, but the image options are chosen
 * only once, in the constructor. Two pieces of static state are shared by all instances: the
 * summary quote drawables, and the list of URIs already shown, which limits the poster fade-in to
 * the first display of each URI.
 */
package cn.ixtanix.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.commonbusiness.model.HotProject;
import cn.ixtanix.commonbusiness.model.ProjectNameAndImageId;
import cn.ixtanix.discover.R;
import cn.ixtanix.util.ImageCenterSpan;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LabelUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyLocalListAdapter extends BaseAdapter {
    /**
     * Static, so one duration applies to all adapters; it is passed to FadeInBitmapDisplayer.animate on
     * the first display of a URI.
     */
    private static int loaderTime = 500;
    /**
     * Elements are cast to HotProject in getView, so the list must hold only HotProject objects or
     * nulls.
     */
    protected Context mContext;
    protected List mList;
    protected LayoutInflater mInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 0 selects the recommend layout and its views; any other value selects the local list layout.
     * It is read again on every bind.
     */
    private int type = 0;
    /**
     * Set once in the constructor from the mode given there; setmList does not re-pick it.
     */
    private DisplayImageOptions options;
    /**
     * Shared completion handler that each poster load forwards to, so the fade-in runs at most
     * once per URI.
     */
    private ImageLoadingListenerImpl mImageLoadingListenerImpl;

    /**
     * @param context
     * @param list
     * @param type    0 uses the recommend item layout, otherwise the local list item layout
     */
    public MyLocalListAdapter(Context context, List list, int type) {
        this.type = type;
        this.mContext = context;
        this.mList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Mode 0 gets rounded-corner options; other modes get list options with the same drawable
        // passed for both of the first two arguments.
        if (type == 0) {
            options = ImageViewUtil.getRoundImageOptions(3);
        } else {
            options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                    ImageViewUtil.booleanImage);
        }
        mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
    }

    /**
     * Swaps the data and the mode without notifying the list; the caller must call
     * notifyDataSetChanged before the rows redraw.
     */
    public void setmList(List mList, int type) {
        this.mList = mList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Row data is read straight from mList inside getView, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated for the current mode and all its child views are looked up once;
        // reused rows skip the lookups and take the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 0) {
                convertView = mInflater.inflate(R.layout.recommend_list_item, null);
            } else {
                convertView = mInflater.inflate(R.layout.list_local_item, null);
            }
            holder.btn_project_site = (Button) convertView
                    .findViewById(R.id.btn_project_site);
            holder.text_huaju = (TextView) convertView
                    .findViewById(R.id.text_huaju);
            holder.iv_project_image = (ImageView) convertView
                    .findViewById(R.id.iv_project_image);
            holder.iv_project_status = (ImageView) convertView
                    .findViewById(R.id.iv_project_status);
            holder.list_local_item_line_view = convertView
                    .findViewById(R.id.list_local_item_line_view);
            holder.tv_project_name = (TextView) convertView
                    .findViewById(R.id.tv_project_name);
            holder.tv_project_time = (TextView) convertView
                    .findViewById(R.id.tv_project_time);
            holder.tv_project_site = (TextView) convertView
                    .findViewById(R.id.tv_project_site);
            holder.tv_project_price = (TextView) convertView
                    .findViewById(R.id.tv_project_price);
            holder.tv_reader_number = (TextView) convertView
                    .findViewById(R.id.tv_reader_number);
            holder.tv_sales_status = (TextView) convertView
                    .findViewById(R.id.tv_sales_status);
            // Only the current mode's seat view is looked up, and the other stays null. For that
            // reason initView and setSummary check type before they touch iv_choose_seat,
            // tv_project_seat or marginView.
            if (type == 0) {
                holder.marginView = convertView.findViewById(R.id.buttom_margin);
                holder.iv_choose_seat = (ImageView) convertView
                        .findViewById(R.id.iv_choose_seat);
            } else {
                holder.tv_project_seat = (TextView) convertView
                        .findViewById(R.id.tv_project_seat);
            }
            holder.ll_comment = (LinearLayout) convertView
                    .findViewById(R.id.ll_comment);
            holder.tv_project_comment = (TextView) convertView
                    .findViewById(R.id.tv_project_comment);
            holder.iv_comment_line = convertView
                    .findViewById(R.id.iv_comment_line);
            holder.tv_price_qi = (TextView) convertView
                    .findViewById(R.id.tv_price_qi);
            holder.rl_image_view = (RelativeLayout) convertView
                    .findViewById(R.id.rl_image_view);
            holder.tv_project_recommendation = (TextView) convertView
                    .findViewById(R.id.iv_project_recommendation);
            holder.mDiscountContainer = (LinearLayout) convertView.findViewById(R.id.disount_label_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null element is skipped, and the row keeps whatever its views already show.
        if (mList != null && mList.size() > 0) {
            HotProject hotQuery = (HotProject) mList.get(position);
            if (hotQuery != null) {
                initView(holder, hotQuery);
            }
        }
        // Visibility is set on every bind, not only at inflation, because a recycled row may carry
        // state from an earlier bind.
        if (type == 0) {
            holder.btn_project_site.setVisibility(View.GONE);
        } else {
            holder.btn_project_site.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only under the last row. With 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == mList.size() - 1) {
            holder.list_local_item_line_view.setVisibility(View.INVISIBLE);
        } else {
            holder.list_local_item_line_view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Plain holder for the child views of one row. Fields for the other mode's layout stay null.
     */
    public static class ViewHolder {
        public RelativeLayout layout_project;
        TextView tv_project_recommendation;
        public RelativeLayout rl_image_view;
        public Button btn_project_site;
        public TextView text_huaju;
        public TextView tv_project_seat;
        public TextView tv_price_qi;
        public ImageView iv_project_image, iv_choose_seat;
        public TextView tv_project_comment;
        public LinearLayout ll_comment;
        public View iv_comment_line, marginView;
        public TextView tv_project_name, tv_project_time, tv_project_site,
                tv_project_price;
        public TextView tv_sales_status, tv_reader_number;
        public ImageView iv_project_status;
        public View list_local_item_line_view;
        LinearLayout mDiscountContainer;

    }

    /**
     * Fills every part of a row from one HotProject. Each section sets its views in both branches,
     * because the holder may come from a recycled row that showed a different project.
     */
    public void initView(final ViewHolder viewHolder, HotProject hotQuery) {
        // ********** 演出项目 海报图 --- 开始
        String image = null;
        long projectId = hotQuery.ProjectID;
        // The poster URI is derived from the project ID alone, and it is also stored as the image
        // view's tag.
        image = ImageAddress.getProjectIdImage(projectId);
        viewHolder.iv_project_image.setTag(image);
        // Clearing the background and bitmap first keeps a recycled row from showing the previous
        // project's poster while the new one loads.
        viewHolder.iv_project_image.setBackgroundDrawable(null);
        viewHolder.iv_project_image.setImageBitmap(null);
        // Of the listener's callbacks, only completion does anything. It removes the placeholder
        // background behind the image and then hands off to the shared handler for the
        // first-display fade.
        imageLoader.displayImage(image,
                viewHolder.iv_project_image,
                options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        viewHolder.rl_image_view.setBackgroundResource(0);
                        mImageLoadingListenerImpl.onLoadingComplete(s, view, bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
        // ********** 演出项目 海报图 --- 结束

        // ********** 演出项目 价格 --- 开始
        String tbd = TextFormatUtil.getTextFormat(mContext,
                R.string.damai_projectdetail_tbd);
        // A price is shown only when priceName is non-empty and differs from the "to be decided"
        // text. Otherwise the to-be-decided text appears in a smaller 16 sp size and tv_price_qi
        // is hidden.
        if (!TextUtils.isEmpty(hotQuery.priceName)
                && !tbd.equals(hotQuery.priceName)) {
            viewHolder.tv_price_qi.setVisibility(View.VISIBLE);
            String price = "";
            // When priceName ends with the currency string, only the last character is cut off.
            // For example, if that string is "X", then "380X" becomes "380".
            if (hotQuery.priceName
                    .endsWith(mContext.getString(R.string.order_datail_money))) {
                price = hotQuery.priceName.substring(
                        0,
                        hotQuery.priceName.length()
                                - 1);
            } else {
                price = hotQuery.priceName;
            }
            viewHolder.tv_project_price.setText(price);
            viewHolder.tv_project_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            viewHolder.tv_project_price.setText(tbd);
            viewHolder.tv_price_qi.setVisibility(View.GONE);
            viewHolder.tv_project_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        // ********** 演出项目 价格 --- 结束

        // ********** 演出荐语 --- 开始
        String recommend = hotQuery.recommendation;
        // Both branches leave the view GONE. The filled branch still sets the background and text
        // and starts the translate animation on it.
        if (!TextUtils.isEmpty(recommend)) {
            viewHolder.tv_project_recommendation.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.iv_project_recommendation));
            viewHolder.tv_project_recommendation.setText(recommend);
            viewHolder.tv_project_recommendation.setVisibility(View.GONE);
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
            viewHolder.tv_project_recommendation.startAnimation(operatingAnim);
        } else {
            viewHolder.tv_project_recommendation.setBackgroundDrawable(null);
            viewHolder.tv_project_recommendation.setText("");
            viewHolder.tv_project_recommendation.setVisibility(View.GONE);
        }
        // ********** 演出荐语 --- 结束

        String showName = "";
        // Two leading spaces are added only when there is a tag. The span below replaces character
        // 0 with the label image, and the second space separates the label from the name. With tag
        // "T" and name "N", the text is "  N" and only index 0 carries the image.
        if (!TextUtils.isEmpty(hotQuery.showTag)) {
            showName = "  " + hotQuery.Name;
        } else {
            showName = hotQuery.Name;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(showName);
        if (!TextUtils.isEmpty(hotQuery.showTag)) {
            {
                // The three colours, four label parameters and text size 8 are passed to LabelUtil
                // unchanged to render the tag as a bitmap.
                int[] colorBg = new int[3];
                colorBg[0] = 0xFFFF8A00;
                colorBg[1] = 0xFFFF5400;
                colorBg[2] = 0xFFF41C5E;
                int[] labelParams = {3, 1, 3, 1};
                String text = hotQuery.showTag;
                int textSize = 8;
                Bitmap bitmap = null;
                bitmap = LabelUtil.getLabel(mContext, colorBg, labelParams,
                        LayoutInflater.from(mContext), text, textSize);
                // the leading placeholder character is replaced by the tag label image
                spannable.setSpan(new ImageCenterSpan(mContext, bitmap), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        viewHolder.tv_project_name.setText(spannable);

        // ********** 演出项目 阅读量 --- 开始
        if (!TextUtils.isEmpty(String.valueOf(hotQuery.openSum))) {
            String readnum = TextFormatUtil.getTextFormat(mContext,
                    R.string.damai_search_browse);
            viewHolder.tv_reader_number.setText(hotQuery.openSum
                    + readnum);
        }
        // ********** 演出项目 阅读量 --- 结束

        // ********** 演出项目 时间 --- 开始
        String time = TextFormatUtil.getTextFormat(mContext,
                R.string.damai_orderdetailnew_time, hotQuery.ShowTime);
        viewHolder.tv_project_time.setText(time);
        // ********** 演出项目 时间 --- 结束

        // ********** 演出项目 场馆名称 --- 开始
        if (TextUtils.isEmpty(hotQuery.VenName)) {
            String venName = "";
            venName = TextFormatUtil.getTextFormat(mContext,
                    R.string.damai_projectdetail_tbd);
            String venueName = TextFormatUtil.getTextFormat(mContext,
                    R.string.damai_search_venue_01, venName);
            viewHolder.tv_project_site.setText(venueName);
        } else {
            String venueName = TextFormatUtil.getTextFormat(mContext,
                    R.string.damai_search_venue_01, hotQuery.VenName + "");
            viewHolder.tv_project_site.setText(venueName);
        }
        // ********** 演出项目 场馆名称 --- 结束

        // ********** 演出项目 演出状态 --- 开始
        ProjectNameAndImageId projectNameAndImageId = getLocalListItemState(hotQuery.SiteStatus);
        if (projectNameAndImageId.isAvailable()) {
            viewHolder.tv_sales_status.setText(projectNameAndImageId.stateName);
            viewHolder.tv_sales_status.setBackgroundDrawable(mContext.getResources().getDrawable(projectNameAndImageId.stateImageId));
            viewHolder.tv_sales_status.setTextColor(mContext.getResources().getColor(projectNameAndImageId.stateTextId));
            if (type == 0) {
                viewHolder.tv_sales_status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_sales_status.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_sales_status.setVisibility(View.GONE);
        }
        // ********** 演出项目 演出状态 --- 结束

        if (viewHolder.mDiscountContainer != null) {
            if (hotQuery.promotionTags != null && hotQuery.promotionTags.size() != 0) {
                // Old labels are removed before new ones are added; without this, a recycled row
                // would pile up labels from earlier binds. The raw cast lets each element be read
                // as a String.
                viewHolder.mDiscountContainer.removeAllViews();
                for (String tag : (List<String>) (List) hotQuery.promotionTags) {
                    LinearLayout tagView = (LinearLayout) mInflater.inflate(R.layout.layout_category_list_item_discount_label, null);
                    TextView labelTextView = (TextView) tagView.findViewById(R.id.category_item_label);//促销标签
                    labelTextView.setText(tag);
                    viewHolder.mDiscountContainer.addView(tagView);
                }
                viewHolder.mDiscountContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mDiscountContainer.setVisibility(View.GONE);
            }
        }
        // marginView is null outside mode 0, and setSummary only touches it when type is 0.
        setSummary(viewHolder.marginView, viewHolder.ll_comment, viewHolder.tv_project_comment, hotQuery.Summary);

        // Only IsXuanZuo equal to 1 shows the seat marker. It is an image in mode 0 and a text
        // view in other modes, and the other mode's view is never touched.
        if (hotQuery.IsXuanZuo == 1) {
            if (type == 0) {
                viewHolder.iv_choose_seat.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
            }
        } else {
            if (type == 0) {
                viewHolder.iv_choose_seat.setVisibility(View.GONE);
            } else {
                viewHolder.tv_project_seat.setVisibility(View.GONE);
            }
        }
        // The type name is stored in text_huaju, but the view is GONE in both branches.
        if (!TextUtils.isEmpty(hotQuery.typeName)) {
            viewHolder.text_huaju.setVisibility(View.GONE);
            viewHolder.text_huaju.setText(hotQuery.typeName);
        } else {
            viewHolder.text_huaju.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the summary when non-empty and hides `main` otherwise. Mode 0 sets plain text and also
     * shows or hides the margin `view`. Other modes wrap the text in corner brackets, whose
     * characters are then drawn as images.
     */
    public void setSummary(View view, View main, TextView textView, String summary) {
        if (!TextUtils.isEmpty(summary)) {
            main.setVisibility(View.VISIBLE);
            if (type == 0) {
                textView.setText(summary);
                view.setVisibility(View.VISIBLE);

            } else {
                String showEvaluation = "";
                // For summary "ab", showEvaluation is "『  ab』" with length 6. The left image
                // covers index 0 to 1 and the right image covers index 5 to 6. The two spaces stay
                // as a gap after the left image.
                showEvaluation = "『  " + summary + "』";
                // Both drawables are loaded lazily from application resources and cached in static
                // fields, so they are shared by every instance. Bounds are set to the intrinsic
                // size because an ImageSpan draws a drawable at its bounds, and empty bounds draw
                // nothing.
                if (left_Summary == null) {
                    left_Summary = DamaiApplication.getInstance()
                            .getResources()
                            .getDrawable(R.drawable.c_description_left);
                    // 调整图片大小
                    left_Summary.setBounds(0, 0, left_Summary
                            .getIntrinsicWidth(), left_Summary
                            .getIntrinsicHeight());
                }
                if (right_Summary == null) {
                    right_Summary = DamaiApplication.getInstance()
                            .getResources()
                            .getDrawable(R.drawable.c_description_right);
                    // 调整图片大小
                    right_Summary.setBounds(0, 0, right_Summary
                            .getIntrinsicWidth(), right_Summary
                            .getIntrinsicHeight());
                }
                SpannableStringBuilder spannableString = new SpannableStringBuilder(
                        showEvaluation);
                spannableString.setSpan(new ImageSpan(left_Summary,
                                ImageSpan.ALIGN_BOTTOM), 0, 1,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ImageSpan(right_Summary,
                                ImageSpan.ALIGN_BOTTOM),
                        showEvaluation.length() - 1, showEvaluation.length(),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        } else {
            // Outside mode 0, `view` may be null, so it is touched only when type is 0.
            if (type == 0) {
                view.setVisibility(View.GONE);
            }
            main.setVisibility(View.GONE);
        }
    }

    /**
     * Static caches filled on first use by setSummary and never reset in this class.
     */
    public static Drawable left_Summary;
    public static Drawable right_Summary;

    /**
     * Maps a status code to a badge background, a text colour resource and a label. Codes 2, 3, 5,
     * 7, 8 and 11 each set all three fields; any other code returns a fresh object with its fields
     * at their defaults, and initView then relies on isAvailable to decide whether to show it.
     */
    public ProjectNameAndImageId getLocalListItemState(int status) {
        ProjectNameAndImageId projectNameAndImageId = new ProjectNameAndImageId();
        switch (status) {
            case 2:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_99;//待定
                projectNameAndImageId.stateTextId = R.color.search_sale_99;
                projectNameAndImageId.stateName = "待定";
                break;
            case 3:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_f1;//售票中
                projectNameAndImageId.stateTextId = R.color.search_sale_f1;
                projectNameAndImageId.stateName = "售票中";
                break;
            case 5:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_bo;//宣传中
                projectNameAndImageId.stateTextId = R.color.search_sale_b0;
                projectNameAndImageId.stateName = "宣传中";
                break;
            case 7:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_ff;//预订中
                projectNameAndImageId.stateTextId = R.color.search_sale_ff;
                projectNameAndImageId.stateName = "预订中";
                break;
            case 8:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_70;//预售中
                projectNameAndImageId.stateTextId = R.color.search_sale_70;
                projectNameAndImageId.stateName = "预售中";
                break;
            case 11:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_e0;//退票中
                projectNameAndImageId.stateTextId = R.color.search_sale_e0;
                projectNameAndImageId.stateName = "退票中";
                break;
            default:
                break;
        }
        return projectNameAndImageId;
    }

    /**
     * Adds a one-time fade-in on top of the library's default listener. The URI list is static and
     * synchronized, so it is shared across all adapters and loader threads. It only grows in this
     * code, and each contains call scans it linearly.
     */
    public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is ignored. The view is cast to ImageView, so this handler only suits
            // loads whose target is an ImageView.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The check and the add are two separate calls, so two threads finishing the same
                // URI at once can both see it as new and both fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, loaderTime);
                    displayedImages.add(imageUri);
                }
            }
        }

    }

}
