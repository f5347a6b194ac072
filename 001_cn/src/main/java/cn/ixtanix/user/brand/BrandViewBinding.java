/*
 * Static helpers that copy brand data objects into views that are already inflated: text goes
 * through BaseUiBiding.setText, and pictures go through ImageLoader2 with brand_album_default or a
 * gradient as placeholder and error drawable. Each helper returns without touching the view when
 * its data is null. bindTalk also sets an AutoScrollAdapter of comments on the item's list and
 * returns that list, or null when there are no comments; Decoration gives that list its row
 * spacing.
 */
package cn.ixtanix.user.brand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.mine.brand.bean.BrandOptimizationDO;
import cn.ixtanix.uikit.view.DMPosterView;
import cn.ixtanix.uikit.view.autoScroll.AutoScrollRecyclerView;
import cn.ixtanix.mine.brand.bean.BrandCommentProjectDO;
import cn.ixtanix.mine.brand.bean.BrandImageDO;
import cn.ixtanix.mine.brand.bean.BrandVideoDO;
import cn.ixtanix.mine.brand.bean.BrandWonderfulDO;
import cn.ixtanix.mine.brand.bean.UdpBrandBannerDO;
import cn.ixtanix.user.userprofile.ui.BaseUiBiding;

public class BrandViewBinding {
    public static void bindBestProject(View view, BrandOptimizationDO data) {
        if (data == null) {
            return;
        }
        BaseUiBiding.setText(view, R.id.brand_you_proj_memo, data.lable);
        BaseUiBiding.setText(view, R.id.brand_you_proj_title, data.itemName);
        DMPosterView poster = (DMPosterView) view.findViewById(R.id.poster);
        // The poster view is filled by the data object itself rather than here.
        data.updatePosterView(poster);
    }

    public static void bindBanner(View view, UdpBrandBannerDO data) {
        if(data == null) {
            return;
        }
        ImageView img = (ImageView) view.findViewById(R.id.user_brand_banner_img);
        // The cover loads into the banner image, with brand_album_default shown while loading and
        // on failure.
        ImageLoader2.getInstance().load(data.cover).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into(img);
    }

    public static void bindAlbum(View view, BrandWonderfulDO data, Context context) {
        if(data == null) {
            return;
        }

        BaseUiBiding.setText(view, R.id.brand_album_shadow_text, data.name);
        // A videoCount above zero selects video mode: the play mark, video icon and video count
        // are shown, the photo icon and count are hidden, and the video cover becomes the picture.
        // Otherwise photo mode shows the image count and the first image's picture. Each branch
        // sets every toggled view one way or the other, so the result does not depend on what the
        // view showed before.
        if(data.videoCount > 0) {
            BaseUiBiding.setText(view, R.id.brand_ablum_vcount, "" + data.videoCount);
            view.findViewById(R.id.brand_banner_item_play).setVisibility(View.VISIBLE);
            view.findViewById(R.id.brand_ablum_photo).setVisibility(View.GONE);
            view.findViewById(R.id.brand_ablum_pcount).setVisibility(View.GONE);
            view.findViewById(R.id.brand_ablum_video).setVisibility(View.VISIBLE);
            view.findViewById(R.id.brand_ablum_vcount).setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(data.video.picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into((ImageView) view.findViewById(R.id.brand_album_item_pic));
        } else {
            BaseUiBiding.setText(view, R.id.brand_ablum_pcount, "" + data.imageCount);
            view.findViewById(R.id.brand_banner_item_play).setVisibility(View.GONE);
            view.findViewById(R.id.brand_ablum_video).setVisibility(View.GONE);
            view.findViewById(R.id.brand_ablum_vcount).setVisibility(View.GONE);
            view.findViewById(R.id.brand_ablum_photo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.brand_ablum_pcount).setVisibility(View.VISIBLE);
            if(view.getContext() != null)
                ImageLoader2.getInstance().load(data.image.get(0).picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into((ImageView) view.findViewById(R.id.brand_album_item_pic));
        }

    }

    public static void bindAlbumMulti(View view, BrandWonderfulDO data, Context context) {
        if(data == null) {
            return;
        }

        // Both counts are shown whatever their value; the video cover goes to the main picture,
        // and up to two images fill pic1 and pic2, each only if present.
        BaseUiBiding.setText(view, R.id.brand_ablum_vcount, "" + data.videoCount);
        BaseUiBiding.setText(view, R.id.brand_ablum_pcount, "" + data.imageCount);
        BaseUiBiding.setText(view, R.id.brand_album_shadow_text, data.name);
        if(data.video != null  && data.video != null) {
            // Calling fetch() with a success listener hands back a bitmap instead of loading
            // straight into a view, so the bitmap can be cropped before display.
            ImageLoader2.getInstance().load(data.video.picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).succListener(new DMImageCreator.DMImageSuccListener(){
                @Override
                public void onSuccess(DMImageCreator.SuccessEvent event) {
                    if(event == null || event.bitmap == null) {
                        return;
                    }
                    // crop the video cover to a centered square
                    Bitmap bitmap = event.bitmap;
                    // This is a centered square crop with a side of min(width, height). Example:
                    // 400x300 gives an x offset of (400-300)/2 = 50 and a 300x300 square, while
                    // 300x500 gives a y offset of 100 and a 300x300 square.
                    if(bitmap.getWidth() >= bitmap.getHeight()) {
                        ((ImageView) view.findViewById(R.id.brand_album_item_pic)).setImageBitmap( Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2,
                                0, bitmap.getHeight(), bitmap.getHeight()));
                    } else {
                        ((ImageView) view.findViewById(R.id.brand_album_item_pic)).setImageBitmap(Bitmap.createBitmap(bitmap, 0,
                                (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth()));
                    }
                }
            }).fetch();
        }
        if(data.image != null && data.image.size() > 0 && data.image.get(0) != null) {
            ImageLoader2.getInstance().load(data.image.get(0).picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into((ImageView) view.findViewById(R.id.brand_album_item_pic1));
        }
        if(data.image != null && data.image.size() > 1 && data.image.get(1) != null) {
            ImageLoader2.getInstance().load(data.image.get(1).picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into((ImageView) view.findViewById(R.id.brand_album_item_pic2));
        }
    }

    public static void bindAlbumImg(View view, BrandImageDO data, Context context) {
        if(data == null) {
            return;
        }
        // On a single-image tile, both the play mark and the shadow label are hidden.
        view.findViewById(R.id.brand_banner_item_play).setVisibility(View.GONE);
        view.findViewById(R.id.brand_album_shadow).setVisibility(View.GONE);
        ImageLoader2.getInstance().load(data.picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into((ImageView) view.findViewById(R.id.brand_album_item_pic));
    }

    public static void bindAlbumVideo(View view, BrandVideoDO data, Context context) {
        if(data == null) {
            return;
        }
        // This is the same tile as bindAlbumImg, except the play mark is shown to mark a video.
        view.findViewById(R.id.brand_banner_item_play).setVisibility(View.VISIBLE);
        view.findViewById(R.id.brand_album_shadow).setVisibility(View.GONE);
        ImageLoader2.getInstance().load(data.picUrl).placeholder(R.drawable.brand_album_default).error(R.drawable.brand_album_default).into((ImageView) view.findViewById(R.id.brand_album_item_pic));
    }

    public static AutoScrollRecyclerView bindTalk(View view, BrandCommentProjectDO data) {
        // Returns null without touching the view when there are no comments, so callers must check
        // the result.
        if(data == null || data.comments == null || data.comments.size() == 0) {
            return null;
        }
        BaseUiBiding.setText(view, R.id.brand_talk_item_text, data.itemName);
        BaseUiBiding.setText(view, R.id.brand_talk_item_text2, data.showTime);
        BaseUiBiding.setText(view, R.id.brand_talk_item_text3, data.venue);
        ImageLoader2.getInstance().load(data.icon)
                .placeholder(R.drawable.uikit_default_image_bg_gradient)
                .error(R.drawable.uikit_default_image_bg_gradient).into((ImageView) view.findViewById(R.id.brand_talk_item_pic));

        AutoScrollRecyclerView scroll = (AutoScrollRecyclerView) view.findViewById(R.id.brand_talk_item_scroll);
        // A new adapter is made on every bind and replaces the previous one.
        AutoScrollAdapter adapter = new AutoScrollAdapter(data.comments);
        // The tag records that the decoration is already attached; without it each rebind of the
        // same view would add another Decoration, and since RecyclerView sums offsets, the 9dp
        // gaps would stack.
        if (scroll.getTag(R.id.brand_talk_item_scroll) == null) {
            scroll.addItemDecoration(new Decoration());
            scroll.setTag(R.id.brand_talk_item_scroll, Boolean.TRUE);
        }
        scroll.setAdapter(adapter);
        return scroll;
    }

    public static class Decoration extends RecyclerView.ItemDecoration {
        /**
         * Gives each comment row a 9dp bottom gap, converted to pixels for the view's density, and
         * a zero left inset; the super call resets the rect first.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = DensityUtil.dip2px(view.getContext(), 9.0F);
            outRect.left = 0;
        }
    }
}
