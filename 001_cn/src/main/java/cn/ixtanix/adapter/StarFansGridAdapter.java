/*
 * Lays a flat list of fans out as a grid of four per row. getCount turns the list size into a row
 * count, and getView maps row i to list indices 4i through 4i+3, hiding any slots past the end.
 * Each filled slot shows the member's nickname, loads a head image through the shared ImageLoader,
 * and opens that member's page on tap. getCount stores the row count in mSize, and getView reads
 * it to show the bottom divider on the last row, so it relies on getCount having run first.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.UserMaiTianActivity;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.StarGridItem;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class StarFansGridAdapter extends AbstractListAdapter<StarGridItem.FansItem> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private DamaiApplication myApplication;
    /**
     * The row count from the latest getCount call. getView uses it to find the last row.
     */
    private int mSize;

    public StarFansGridAdapter(Activity context) {
        super(context);
        myApplication = (DamaiApplication) context.getApplication();
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
    }

    @Override
    public int getCount() {
        // 每行显示4项，行数向上取整
        mSize = 0;
        if (mList != null) {
            // This rounds the row count up. Example: 9 fans give 9 / 4 = 2 with remainder 1, so 3
            // rows, while 8 fans give exactly 2 rows.
            mSize = mList.size() % 4 == 0 ? mList.size() / 4 : mList.size() / 4 + 1;
        }
        return mSize;
    }

    @Override
    public Object getItem(int position) {
        // Returns a copy of one row's slice. For row 2 of 9 fans that is index 8 alone, because
        // Math.min caps the end at the list size.
        return mList == null ? 0 : new ArrayList<StarGridItem.FansItem>(mList.subList(position * 4, Math.min(position * 4 + 4, mList.size())));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_item_star_fans_grid, null);
            holder.layItem01 = (LinearLayout) view.findViewById(R.id.lay_item_01);
            holder.layItem02 = (LinearLayout) view.findViewById(R.id.lay_item_02);
            holder.layItem03 = (LinearLayout) view.findViewById(R.id.lay_item_03);
            holder.layItem04 = (LinearLayout) view.findViewById(R.id.lay_item_04);
            holder.tvItem01 = (TextView) view.findViewById(R.id.tv_name_01);
            holder.tvItem02 = (TextView) view.findViewById(R.id.tv_name_02);
            holder.tvItem03 = (TextView) view.findViewById(R.id.tv_name_03);
            holder.tvItem04 = (TextView) view.findViewById(R.id.tv_name_04);
            holder.imgItem01 = (ImageView) view.findViewById(R.id.img_head_01);
            holder.imgItem02 = (ImageView) view.findViewById(R.id.img_head_02);
            holder.imgItem03 = (ImageView) view.findViewById(R.id.img_head_03);
            holder.imgItem04 = (ImageView) view.findViewById(R.id.img_head_04);
            holder.v_bottom = view.findViewById(R.id.v_bottom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // All four heads are reset to the default before binding, so a recycled row shows no stale
        // pictures, and empty slots keep the default while hidden.
        holder.imgItem01.setImageResource(R.drawable.star_grid_default_w);
        holder.imgItem02.setImageResource(R.drawable.star_grid_default_w);
        holder.imgItem03.setImageResource(R.drawable.star_grid_default_w);
        holder.imgItem04.setImageResource(R.drawable.star_grid_default_w);

        // Example: row 2 of 9 fans fills slot one with index 8. Indices 9 to 11 fail their checks,
        // so those slots become INVISIBLE, which keeps their space and leaves the filled slot in
        // the first column.
        if (i * 4 < mList.size()) { //第一项
            StarGridItem.FansItem item01 = mList.get(i * 4);
            setItemData(holder.layItem01, holder.tvItem01, holder.imgItem01, item01);
            holder.layItem01.setVisibility(View.VISIBLE);
        } else
            holder.layItem01.setVisibility(View.INVISIBLE);

        if (i * 4 + 1 < mList.size()) { //第二项
            StarGridItem.FansItem item02 = mList.get(i * 4 + 1);
            setItemData(holder.layItem02, holder.tvItem02, holder.imgItem02, item02);
            holder.layItem02.setVisibility(View.VISIBLE);
        } else
            holder.layItem02.setVisibility(View.INVISIBLE);

        if (i * 4 + 2 < mList.size()) { //第三项
            StarGridItem.FansItem item03 = mList.get(i * 4 + 2);
            setItemData(holder.layItem03, holder.tvItem03, holder.imgItem03, item03);
            holder.layItem03.setVisibility(View.VISIBLE);
        } else
            holder.layItem03.setVisibility(View.INVISIBLE);

        if (i * 4 + 3 < mList.size()) { //第四项
            StarGridItem.FansItem item04 = mList.get(i * 4 + 3);
            setItemData(holder.layItem04, holder.tvItem04, holder.imgItem04, item04);
            holder.layItem04.setVisibility(View.VISIBLE);
        } else
            holder.layItem04.setVisibility(View.INVISIBLE);

        // The comparison uses mSize from the last getCount. With 9 fans only row 2 shows v_bottom,
        // and every other row hides it.
        if (i == mSize - 1) {
            holder.v_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.v_bottom.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Fills one slot. A new click listener is made per bind and captures this item, so a recycled
     * slot opens the member it now shows.
     */
    private void setItemData(LinearLayout layout, TextView tv, ImageView img, final StarGridItem.FansItem item) {
        // 名字
        tv.setText(item.memberNickname);
        // 个人主页
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserMaiTianActivity.invoke(mContext, item.memberId);
            }
        });
        // 头像
        String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(item.memberHeadImg, 70, 70, 7);
        img.setTag(urlCustom);
        imageLoader.displayImage(urlCustom, img, options);
    }

    class ViewHolder {
        private LinearLayout layItem01, layItem02, layItem03, layItem04;
        private TextView tvItem01, tvItem02, tvItem03, tvItem04;
        private ImageView imgItem01, imgItem02, imgItem03, imgItem04;
        private View v_bottom;
    }


}
