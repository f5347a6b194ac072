/*
 * Feeds brand album cards to a RecyclerView and turns a card tap into a Bundle event for the
 * activity. With exactly one album, it shows that album's images and then its videos, one card
 * each. With several albums, it shows one card per album, using the multi layout when an album has
 * both images and videos. A tap builds extras through convertAlbumParam, posts them as a
 * ClickEvent on brandViewModel and sends a tracking event. Item count, view type and binding all
 * branch on albums.size() the same way, so they must change together.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandViewModel;
import cn.ixtanix.mine.brand.BrandActivity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.VideoInfo;
import cn.ixtanix.mine.brand.bean.BrandImageDO;
import cn.ixtanix.mine.brand.bean.BrandVideoDO;
import cn.ixtanix.mine.brand.bean.BrandWonderfulDO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrandAlbumAdapter extends RecyclerView.Adapter<BrandAlbumAdapter.AlbumHolder> {

    private BrandActivity mContext;
    private List<BrandWonderfulDO> albums;
    /**
     * View type codes returned by getItemViewType; 0 is used when there are no albums.
     */
    private int type_single = 1;
    private int type_multi = 2;
    public BrandAlbumAdapter(BrandActivity context, List<BrandWonderfulDO> album){
        this.mContext = context;
        this.albums = album;
    }
    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.mine_brand_album_item, viewGroup, false);
        // Any type other than type_single, including 0, gets the multi layout.
        if(type != type_single){
            view = inflater.inflate(R.layout.mine_brand_album_item_multi,viewGroup,false);
        }
        // Fixed width of 219dp, full height.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(DensityUtil.dp2px(mContext,219), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParam);
        AlbumHolder holder = new AlbumHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, final int position) {
        // Single-album mode: each position indexes the one album's images first, then its videos.
        if(albums.size() == 1){
            final List<BrandWonderfulDO> finalAlbums = albums;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The album is looked up at click time, and the tapped view's tag supplies the
                    // index to open at.
                    BrandWonderfulDO bwdo = finalAlbums.get(0);
                    Bundle bundle = convertAlbumParam(bwdo,view.getTag());
                    mContext.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(6,bundle));

                    //ut
                    Map<String, String> argsm = mContext.headerModel.getUtArgs();
                    // Adds a titlelabel entry to the map returned by the header model, then tracks
                    // the tap with its item position.
                    argsm.put("titlelabel","品牌图册");
                    DamaiUTKey.Builder userTrackItem = new ManageUTHelper().getDamaiUTKeyBuilder("brand", "album", "item_" + position, argsm, false);
                    UserTrackManager.getInstance().track(userTrackItem);

                }
            };
            BrandWonderfulDO bwdo = albums.get(0);
            // Example: with 3 images and 2 videos, positions 0 to 2 bind images 0 to 2 here.
            if(bwdo.detail != null && bwdo.detail.image != null && bwdo.detail.image.size() > 0 && position < bwdo.detail.image.size()){
                BrandImageDO bido = bwdo.detail.image.get(position);
                BrandViewBinding.bindAlbumImg(holder.itemView,bido,mContext);
                // The tag is the position in the combined image-then-video list, which
                // convertAlbumParam turns into the starting index.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(listener);

            }else if(bwdo.detail != null && bwdo.detail.video != null && bwdo.detail.video.size() > 0 && position - bwdo.imageCount < bwdo.detail.video.size()){
                BrandVideoDO bvdo = bwdo.detail.video.get(position - bwdo.imageCount);
                BrandViewBinding.bindAlbumVideo(holder.itemView,bvdo,mContext);
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(listener);
            }
        }else{
            // Multi-album mode: one card per album, and a tap opens that album from index 0.
            final BrandWonderfulDO album = albums.get(position);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = convertAlbumParam(album,view.getTag());
                    mContext.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(6,bundle));

                    //ut
                    Map<String, String> argsm = mContext.headerModel.getUtArgs();
                    argsm.put("titlelabel","品牌图册");
                    DamaiUTKey.Builder userTrackItem = new ManageUTHelper().getDamaiUTKeyBuilder("brand", "album", "item_" + position, argsm, true);
                    UserTrackManager.getInstance().track(userTrackItem);
                }
            };
            // Albums with only one kind of media use the plain album binding, while those with
            // both use the multi binding, matching the layout chosen in getItemViewType.
            if(album.imageCount == 0 || album.videoCount == 0){
                BrandViewBinding.bindAlbum(holder.itemView, album,mContext);
                holder.itemView.setTag(0);
                holder.itemView.setOnClickListener(listener);
            }else{
                BrandViewBinding.bindAlbumMulti(holder.itemView,album,mContext);
                holder.itemView.setTag(0);
                holder.itemView.setOnClickListener(listener);

            }

        }
        // The first card is wider with its own padding. Holders are recycled, so every other card
        // resets to 219dp width and the padding captured at holder creation; otherwise a card
        // reusing the first card's holder would keep its values.
        if(position == 0){
            holder.itemView.getLayoutParams().width = DensityUtil.dp2px(mContext,240);
            holder.itemView.setPadding(DensityUtil.dp2px(mContext,21),0,DensityUtil.dp2px(mContext,12),0);
        }else{
            holder.itemView.getLayoutParams().width = DensityUtil.dp2px(mContext,219);
            holder.itemView.setPadding(holder.padLeft,holder.padTop,holder.padRight,holder.padBottom);
        }


    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Null or empty albums give type 0, and so does a position outside the list in multi-album
        // mode.
        if(albums == null || albums.size() == 0){
        }else if(albums.size() == 1){
            type = type_single;
        }else if(position >= 0 && position < albums.size()){
            BrandWonderfulDO bwdo = albums.get(position);
            type = type_single;
            if(bwdo.imageCount != 0 && bwdo.videoCount != 0){
                type = type_multi;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int size = 0;

        // Example: one album with 3 images and 2 videos gives 5 items, while three albums give 3
        // items whatever they contain. A null detail or list counts as 0.
        if(albums == null || albums.size() == 0){
        }else if(albums.size() == 1){
            BrandWonderfulDO bwdo = albums.get(0);
            if(bwdo.detail != null && bwdo.detail.image != null) {
                size = bwdo.detail.image.size();
            }
            if(bwdo.detail != null && bwdo.detail.video != null) {
                size += bwdo.detail.video.size();
            }
        }else{
            size = albums.size();
        }
        return size;
    }

    /**
     * Builds the extras for an album tap: a starting position plus picture and video lists copied
     * from the album's detail.
     */
    public Bundle convertAlbumParam(BrandWonderfulDO album,Object position){
        Bundle extras = new Bundle();
        extras.putInt("position",0);
        // A null album yields only position 0, without the pic_info and video_info lists.
        if(album == null){
            return extras;
        }
        int pos = 0;
        // The tag is parsed through its string form, so an Integer tag of 4 gives 4; anything
        // non-numeric leaves pos at 0.
        if(position != null){
            try{
                pos = Integer.parseInt(String.valueOf(position));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

        }
        extras.putInt("position",pos);
        ArrayList<PicInfo> picInfos = new ArrayList<>();
        // Images are copied only when imageCount is positive and the list exists; otherwise
        // pic_info is an empty list. Videos follow the same rule.
        if(album.imageCount > 0 && album.detail != null && album.detail.image != null) {
            for (BrandImageDO bido : album.detail.image) {
                PicInfo picInfo = new PicInfo();
                picInfo.setPicDesc(bido.name);
                picInfo.setPicUrl(bido.picUrl);
                picInfos.add(picInfo);
            }
        }
        extras.putParcelableArrayList("pic_info",picInfos);
        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
        if(album.videoCount > 0 && album.detail != null && album.detail.video != null){
            for(BrandVideoDO bvdo : album.detail.video){
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setTitle(bvdo.title);
                videoInfo.setPicUrl(bvdo.picUrl);
                videoInfo.setVid(bvdo.vid);
                videoInfos.add(videoInfo);
            }
        }
        extras.putParcelableArrayList("video_info", videoInfos);
        return extras;
    }

    /**
     * Keeps the padding the inflated layout had, so onBindViewHolder can restore it after the
     * holder has shown the first card.
     */
    class AlbumHolder extends RecyclerView.ViewHolder {
        int padLeft;
        int padTop;
        int padRight;
        int padBottom;

        public AlbumHolder(View itemView) {
            super(itemView);
            padLeft = itemView.getPaddingLeft();
            padTop = itemView.getPaddingTop();
            padRight = itemView.getPaddingRight();
            padBottom = itemView.getPaddingBottom();
        }
    }
}
