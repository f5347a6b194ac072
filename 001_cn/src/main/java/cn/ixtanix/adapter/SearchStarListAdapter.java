/*
 * Renders search results as rows, each with a head image, the SearchStar name and a divider, and
 * opens the star's page on tap. Rows read mList and mInflater from AbstractListAdapter. The
 * constructor casts the context to AttendStarActivity and its application to DamaiApplication, so
 * any other Activity passed in throws ClassCastException. Head images load through the shared
 * ImageLoader with fixed display options built once per adapter.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.AttendStarActivity;
import cn.ixtanix.activity.StarMaiTianActivity;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.SearchStar;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchStarListAdapter extends AbstractListAdapter<SearchStar> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AttendStarActivity mActivity;

    private CommonParser<ArtistAddDelResult> addDelResultParser;

    private DamaiApplication myApplication;
    private DisplayImageOptions options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
            ImageViewUtil.booleanImage);

    public SearchStarListAdapter(Activity context) {
        super(context);
        mActivity = (AttendStarActivity) context;
        myApplication = (DamaiApplication) context.getApplication();
        addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A view without a tag is treated as new and inflated fresh, so only views carrying this
        // adapter's holder are reused.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_item_star_search, null);
            holder.img_star_head = (ImageView) view.findViewById(R.id.img_star_head);
            holder.tv_star_name = (TextView) view.findViewById(R.id.tv_star_name);
            holder.v_bottom = view.findViewById(R.id.v_bottom);
            holder.v_bottom_fill = view.findViewById(R.id.v_bottom_fill);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The list index equals the row position, so mList must not change between getCount and
        // this call.
        final SearchStar searchStar = mList.get(i);

        // The default head is set first, so a recycled row does not show the previous star's
        // picture while the new image loads.
        holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
        if (!StringUtil.isNullOrEmpty(searchStar.imgUrl)) {
            holder.img_star_head.setTag(searchStar.imgUrl);
            // 加载iamgeView图片
            imageLoader.displayImage(searchStar.imgUrl, holder.img_star_head, options);
        } else {
            holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
        }

        holder.tv_star_name.setText(searchStar.name);

        // Only the last row swaps the normal divider for v_bottom_fill. For example, with 5
        // results only index 4 shows the fill, and both views are set on every bind so recycled
        // rows stay correct.
        if (i == mList.size() - 1) {
            holder.v_bottom_fill.setVisibility(View.VISIBLE);
            holder.v_bottom.setVisibility(View.GONE);
        } else {
            holder.v_bottom.setVisibility(View.VISIBLE);
            holder.v_bottom_fill.setVisibility(View.GONE);
        }

        // A new listener is made on each bind and captures this row's searchStar, so a recycled
        // view opens the star it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarMaiTianActivity.invoke(mContext, searchStar.artisId, true);
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView img_star_head;
        private TextView tv_star_name;
        private View v_bottom;
        private View v_bottom_fill;
    }
}
