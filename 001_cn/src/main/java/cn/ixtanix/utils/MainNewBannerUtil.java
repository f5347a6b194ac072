/*
 * Builds the views for a home-screen banner section from AdviseNewPane data, sized against the
 * screen width passed to the constructor. Each get*View method inflates a layout and derives image
 * sizes from fixed reference proportions. It then hands every image to getImageView, which loads
 * the picture through Universal Image Loader and attaches a MyListener that routes taps through
 * JumpClassUtil.bannerJump. The movie strip works in two steps: getMovieBigView stores its child
 * views in fields, and a later loadALlMovieView call fills them from parsed FilmData. The loader
 * options field is shared and is reassigned by each getImageView or getImage call.
 */
package cn.ixtanix.utils;

import cn.ixtanix.common.util.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.FilmDetailActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.fragment.BaseFragment;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.AdviseNewMainEntity;
import cn.ixtanix.model.AdviseNewPane;
import cn.ixtanix.model.FilmData;
import cn.ixtanix.parser.CommonParser;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MainNewBannerUtil {
	int width;
	LayoutInflater inflater;
	Context mContext;
	BaseFragment mainFragment;
	private LinearLayout ll_all_dianying_view;
	private LinearLayout ll_rydianying_title;
	private RelativeLayout rl_dgdianying_view_001;
	private RelativeLayout rl_dgdianying_view_002;
	private RelativeLayout rl_dgdianying_view_003;
	private ImageView iv_redy_name_001;
	private ImageView iv_redy_name_002;
	private ImageView iv_redy_name_003;
	private TextView tv_redy_name_001;
	private TextView tv_redy_name_002;
	private TextView tv_redy_name_003;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance(); 
	private TextView tv_genduo;
	/**
	 * Field initializers run before this body even though they are declared further down, so
	 * oneWidth=700 and oneHight=282 already hold when used here. Example, if dip2px returns 30 for
	 * 10dp and width is 1080: oneWidth2 is 1050 and oneHight2 is 1050*282/700 = 423. The
	 * multiplication comes before the integer division, so precision is kept until the last step.
	 */
	public MainNewBannerUtil(BaseFragment mainFragment,int width) {
		this.mainFragment=mainFragment;
		this.width=width;
		inflater=mainFragment.getActivity().getLayoutInflater();
		this.mContext=mainFragment.getActivity();
		oneWidth2=width-DensityUtil.dip2px(mContext, 2*5);
		oneHight2=oneWidth2*oneHight/oneWidth;
		// With width 1080 and dip2px(32) returning 96, oneWidth3 is 984 and oneHight3 is
		// 984*210/710 = 291, truncated.
		oneWidth3=width-DensityUtil.dip2px(mContext, 16*2);
		oneHight3=oneWidth3*210/710;
		
		// With width 1080 and dip2px(42) returning 126, twosmallWidth2 is 477 and twosmallHight2
		// is 164*477/317 = 246. twobigHight2 is then 246*2 plus dip2px(10).
		twosmallWidth2=(width-DensityUtil.dip2px(mContext, 42))/2;
		twosmallHight2=twosmallHight*twosmallWidth2/twosmallWidth;
		twobigWidth2=twosmallWidth2;
		twobigHight2=twosmallHight2*2+DensityUtil.dip2px(mContext, 5*2);
	}
	/**
	 * The day argument is not read; the background view of the spacer layout is always made
	 * visible. Because inflate gets a null root, the layout_* attributes on the layout's root are
	 * not applied.
	 */
	public View getTitlejianjuView(int day){
		View view = inflater.inflate(R.layout.new_banner_jianju, null);
		View v_bg=view.findViewById(R.id.v_bg_jj);
		v_bg.setVisibility(View.VISIBLE);
		return view;
	}
	public View getTitleLocalView(AdviseNewPane entity,int day){
		View view = inflater.inflate(R.layout.new_banner_title, null);
		View v_bg=view.findViewById(R.id.v_bg_jj);
		v_bg.setVisibility(View.VISIBLE);
		setTitle(view,entity.title);
		return view;
	}
	/**
	 * Only a day of 0 hides the v_bg_jj view; any other value, including negatives, shows it.
	 */
	public View getTitleView(AdviseNewPane entity,int day){
		View view = inflater.inflate(R.layout.new_banner_title, null);
		if(day==0){
			View v_bg=view.findViewById(R.id.v_bg_jj);
			v_bg.setVisibility(View.GONE);
		}else{
			View v_bg=view.findViewById(R.id.v_bg_jj);
			v_bg.setVisibility(View.VISIBLE);
		}
		
		setTitle(view,entity.title);
		return view;
	}
	
	/**
	 * Inflates the same spacer layout as getTitlejianjuView, with its background shown.
	 */
	public View getHeaderView(){
		View view = inflater.inflate(R.layout.new_banner_jianju, null);
		View v_bg=view.findViewById(R.id.v_bg_jj);
		v_bg.setVisibility(View.VISIBLE);
		return view;
	}
	
	/**
	 * Reference sizes whose height-to-width ratio, taken through dImageBl, fixes the aspect of
	 * each banner image. Only the ratio matters, not the absolute numbers.
	 */
	int oneWidth=700;
	int oneHight=282;
	
	int twobigWidth=317;
	int twobigHight=348;
	
	int twosmallWidth=317;
	int twosmallHight=164;
	/**-------------------屏幕适配用的宽高---------------------**/
	int oneWidth2=700;
	int oneHight2=282;
	int twobigWidth2=345;
	int twobigHight2=378;
	int twosmallWidth2=359;
	int twosmallHight2=185;
	private int oneWidth3=710;
	int oneHight3=210;
	/**-------------------屏幕适配用的宽高---------------------**/
	int oneImageWidth=700;
	int oneImageHight=282;
	int oneImageXiaoHight=207;
	
	int twoSmallImageWidth=345;
	int twoSmallImageHight=184;
	
	int leftThreeImageWidth=345;
	int leftThreeImageHight=378;
	
	int imageTimeWidth=720;
	int imageTimeHight=290;
	
	int imageMovieWidth=226;
	int imageMovieHight=340;
	/**
	 * 单个轮播   通宽
	 * @param entity
	 * @return
	 */
	public View getOneView(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_one, null);
		double iImageBl=dImageBl(oneImageWidth, oneImageHight);
		int oneWidth=width-DensityUtil.dip2px(mContext, 10);///间隔设置
		int oneHight=(int) (oneWidth*iImageBl);
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		
		View subView=view.findViewById(R.id.sub_view);
		View v_jianju=view.findViewById(R.id.v_jianju);
		// TextUtils.isEmpty treats null and "" alike. With a title, the caption block shows and
		// the v_jianju spacer is removed; without one, only the spacer shows.
		if(!TextUtils.isEmpty(entity.list.get(0).title)){//有文字
			subView.setVisibility(View.VISIBLE);
			v_jianju.setVisibility(View.GONE);
			TextView title= (TextView) view.findViewById(R.id.title_text);
			title.setText(entity.list.get(0).title);
			TextView sub= (TextView) view.findViewById(R.id.sub_text);
			if(TextUtils.isEmpty(entity.list.get(0).subTitle)){
				sub.setVisibility(View.GONE);
			}else{
				sub.setVisibility(View.VISIBLE);
				sub.setText(entity.list.get(0).subTitle);
			}
		}else{
			v_jianju.setVisibility(View.VISIBLE);
			subView.setVisibility(View.GONE);
		}
		
		return view;
	}
	/**
	 * Same as getOneView but with the shorter 207/700 aspect. Example: a width of 1050 after the
	 * margin gives 1050*0.2957 = 310.5, which truncates to 310.
	 */
	public View getOneView10(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_one, null);
		double iImageBl=dImageBl(oneImageWidth, oneImageXiaoHight);
		int oneWidth=width-DensityUtil.dip2px(mContext, 10);///间隔设置
		int oneHight=(int) (oneWidth*iImageBl);
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		View subView=view.findViewById(R.id.sub_view);
		View v_jianju=view.findViewById(R.id.v_jianju);
		if(!TextUtils.isEmpty(entity.list.get(0).title)){//有文字
			subView.setVisibility(View.VISIBLE);
			v_jianju.setVisibility(View.GONE);
			TextView title= (TextView) view.findViewById(R.id.title_text);
			title.setText(entity.list.get(0).title);
			TextView sub= (TextView) view.findViewById(R.id.sub_text);
			if(TextUtils.isEmpty(entity.list.get(0).subTitle)){
				sub.setVisibility(View.GONE);
			}else{
				sub.setVisibility(View.VISIBLE);
				sub.setText(entity.list.get(0).subTitle);
			}
		}else{
			v_jianju.setVisibility(View.VISIBLE);
			subView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * 小尺寸 通宽了  但是也属于小的
	 * @param entity
	 * @return
	 */
	public View getTwoSmallView(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_small_two, null);
		double iImageBl=dImageBl(twoSmallImageWidth, twoSmallImageHight);
		int oneWidth=(width-DensityUtil.dip2px(mContext, 15))/2;///间隔设置
		int oneHight=(int) (oneWidth*iImageBl);
		
		
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		ImageView image2=(ImageView) view.findViewById(R.id.image2);
		getImageView(image2, entity.list.get(1),oneWidth,oneHight);
		return view;
	}
	/**
	 * Returns height over width as a double, so the int arguments are not truncated to 0 by
	 * integer division.
	 */
	private double dImageBl(int width,int hight){
		return (double)hight/width;
	}
	/**
	 * 常规 200热点那个位置
	 * @param entity
	 * @return
	 */
	public View getThreeLeftView(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_three_left, null);
		/////////////////////////////一////////////////////////////
		double iImageBl=dImageBl(leftThreeImageWidth, leftThreeImageHight);
		int oneWidth=(width-DensityUtil.dip2px(mContext, 15))/2;///间隔设置
		int oneHight=(int) (oneWidth*iImageBl);
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		
		/////////////////////////////二////////////////////////////
		double iImageBl1=dImageBl(leftThreeImageWidth, twoSmallImageHight);
		int oneWidth1=(width-DensityUtil.dip2px(mContext, 15))/2;///间隔设置
		// oneWidth and oneWidth1 are computed the same way, so both give the same height here.
		int oneHight1=(int) (oneWidth*iImageBl1);
		ImageView image2=(ImageView) view.findViewById(R.id.image2);
		getImageView(image2, entity.list.get(1),oneWidth1,oneHight1);
		
		ImageView image3=(ImageView) view.findViewById(R.id.image3);
		getImageView(image3, entity.list.get(2),oneWidth1,oneHight1);
		return view;
	}
	/**
	 * 4个
	 * @param entity
	 * @return
	 */
	public View getFourView(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_four, null);
		double iImageBl=dImageBl(twoSmallImageWidth, twoSmallImageHight);
		int oneWidth=(width-DensityUtil.dip2px(mContext, 15))/2;///间隔设置
		int oneHight=(int) (oneWidth*iImageBl);
		
		
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		ImageView image2=(ImageView) view.findViewById(R.id.image2);
		getImageView(image2, entity.list.get(1),oneWidth,oneHight);
		ImageView image3=(ImageView) view.findViewById(R.id.image3);
		getImageView(image3, entity.list.get(2),oneWidth,oneHight);
		ImageView image4=(ImageView) view.findViewById(R.id.image4);
		getImageView(image4, entity.list.get(3),oneWidth,oneHight);
		return view;
	}
	
	/**
	 * 常规 700开始那个位置
	 * @param entity
	 * @return
	 */
	public View getThreeRightView(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_three_right, null);
		double iImageBl=dImageBl(leftThreeImageWidth, leftThreeImageHight);
		int oneWidth=(width-DensityUtil.dip2px(mContext, 15))/2;///间隔设置
		int oneHight=(int) (oneWidth*iImageBl);
		
		ImageView image3=(ImageView) view.findViewById(R.id.image3);
		getImageView(image3, entity.list.get(2),oneWidth,oneHight);
		
		double iImageBl1=dImageBl(leftThreeImageWidth, twoSmallImageHight);
		int oneHight1=(int) (oneWidth*iImageBl1);
		ImageView image2=(ImageView) view.findViewById(R.id.image2);
		getImageView(image2, entity.list.get(1),oneWidth,oneHight1);
		
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight1);
		return view;
	}
	
	
	/**
	 * 单个
	 * @param entity
	 * @return
	 */
	public View getOneViewTime(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_one_time, null);
		double iImageBl=dImageBl(imageTimeWidth, imageTimeHight);
		int oneWidth=width;
		int oneHight=(int) (oneWidth*iImageBl);
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		
		View subView=view.findViewById(R.id.sub_view);
		if(!TextUtils.isEmpty(entity.list.get(0).title)){//有文字
			subView.setVisibility(View.VISIBLE);
			TextView title= (TextView) view.findViewById(R.id.title_text);
			title.setText(entity.list.get(0).title);
			TextView sub= (TextView) view.findViewById(R.id.sub_text);
			if(TextUtils.isEmpty(entity.list.get(0).subTitle)){
				sub.setVisibility(View.GONE);
			}else{
				sub.setVisibility(View.VISIBLE);
				sub.setText(entity.list.get(0).subTitle);
			}
		}else{
			subView.setVisibility(View.GONE);
		}
		
		
		
		return view;
	}
	/**
	 * 方的竖着两个
	 * @param entity
	 * @return
	 */
	public View getTwoBigView(AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_two_big, null);
		double iImageBl=dImageBl(leftThreeImageWidth, leftThreeImageHight);
		int oneWidth=(width-DensityUtil.dip2px(mContext, 15))/2;///间隔设置 
		int oneHight=(int) (oneWidth*iImageBl);
		
		ImageView image1=(ImageView) view.findViewById(R.id.image1);
		getImageView(image1, entity.list.get(0),oneWidth,oneHight);
		
		ImageView image2=(ImageView) view.findViewById(R.id.image2);
		getImageView(image2, entity.list.get(1),oneWidth,oneHight);
		return view;
	}
	/**
	 * 电影
	 * @param entity
	 * @return
	 */
	public View getMovieBigView(final MainActivity mActivity,AdviseNewPane  entity){
		View view = inflater.inflate(R.layout.new_banner_movie_big, null);
		
		ll_rydianying_title = (LinearLayout) view.findViewById(R.id.ll_rydianying_title);
		tv_genduo = (TextView) view.findViewById(R.id.tv_genduo);
		tv_genduo.setText(entity.title);
		LinearLayout ll_gengduo = (LinearLayout) view.findViewById(R.id.ll_gengduo);
		
		//内部编辑图片
		ll_all_dianying_view = (LinearLayout) view.findViewById(R.id.ll_all_dianying_view);
		
		rl_dgdianying_view_001 = (RelativeLayout) view.findViewById(R.id.rl_dgdianying_view_001);
		rl_dgdianying_view_002 = (RelativeLayout) view.findViewById(R.id.rl_dgdianying_view_002);
		rl_dgdianying_view_003 = (RelativeLayout) view.findViewById(R.id.rl_dgdianying_view_003);
		
		iv_redy_name_001 = (ImageView) view.findViewById(R.id.iv_redy_name_001);
		iv_redy_name_002 = (ImageView) view.findViewById(R.id.iv_redy_name_002);
		iv_redy_name_003 = (ImageView) view.findViewById(R.id.iv_redy_name_003);
		
		double iImageBl=dImageBl(imageMovieWidth, imageMovieHight);
		
		int oneWidth=(width-DensityUtil.dip2px(mContext, 10*2))/3;///间隔设置 
		int oneHight=(int) (oneWidth*iImageBl);
		
		// FIT_XY stretches each poster to exactly the computed box, whatever the source image's
		// shape.
		iv_redy_name_001.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_redy_name_001.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth,oneHight));
		iv_redy_name_002.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_redy_name_002.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth,oneHight));
		iv_redy_name_003.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_redy_name_003.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth,oneHight));
		
		tv_redy_name_001 = (TextView) view.findViewById(R.id.tv_redy_name_001);
		tv_redy_name_002 = (TextView) view.findViewById(R.id.tv_redy_name_002);
		tv_redy_name_003 = (TextView) view.findViewById(R.id.tv_redy_name_003);
		
		ll_gengduo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.mMenuDrawer.checkMovie();
			}
		});
		
		return view;
	}
	
	/**
	 * Returns the title row from the latest getMovieBigView call, or null before any call.
	 */
	public LinearLayout geiLinearLayout(){
		return ll_rydianying_title;
	}
	
	/**
	 * Reads the parser's t field as FilmData, so getMovieBigView must already have run, because
	 * ll_rydianying_title is used without a null check. A null FilmData leaves the views
	 * untouched, and a null or empty movie list hides the title row.
	 */
	public void loadALlMovieView(final Activity mActivity,CommonParser mFilmParser){
		FilmData film = (FilmData)mFilmParser.t;
		if(film != null){
			List<FilmData.FilmEntity> movieList = film.movieList;
			if(movieList != null && movieList.size() > 0){
				if(rl_dgdianying_view_001 != null){
					rl_dgdianying_view_001.setVisibility(View.VISIBLE);
				}
				if(rl_dgdianying_view_002 != null){
					rl_dgdianying_view_002.setVisibility(View.VISIBLE);
				}
				if(rl_dgdianying_view_003 != null){
					rl_dgdianying_view_003.setVisibility(View.VISIBLE);
				}
				ll_rydianying_title.setVisibility(View.VISIBLE);
				// More than three movies still fills only the first three slots. With one or two
				// movies, the unused slots become INVISIBLE rather than GONE, so they keep their
				// space and the filled posters stay at one-third width.
				if(movieList.size() >= 3){
					FilmData.FilmEntity filmEntity0 = movieList.get(0);
					setfilmEntity(mActivity,rl_dgdianying_view_001,iv_redy_name_001,tv_redy_name_001,filmEntity0);
					FilmData.FilmEntity filmEntity1 = movieList.get(1);
					setfilmEntity(mActivity,rl_dgdianying_view_002,iv_redy_name_002,tv_redy_name_002,filmEntity1);
					FilmData.FilmEntity filmEntity2 = movieList.get(2);
					setfilmEntity(mActivity,rl_dgdianying_view_003,iv_redy_name_003,tv_redy_name_003,filmEntity2);
				}else if(movieList.size() == 2){
					FilmData.FilmEntity filmEntity0 = movieList.get(0);
					setfilmEntity(mActivity,rl_dgdianying_view_001,iv_redy_name_001,tv_redy_name_001,filmEntity0);
					FilmData.FilmEntity filmEntity1 = movieList.get(1);
					setfilmEntity(mActivity,rl_dgdianying_view_002,iv_redy_name_002,tv_redy_name_002,filmEntity1);
					rl_dgdianying_view_003.setVisibility(View.INVISIBLE);
				}else if(movieList.size() == 1){
					FilmData.FilmEntity filmEntity0 = movieList.get(0);
					setfilmEntity(mActivity,rl_dgdianying_view_001,iv_redy_name_001,tv_redy_name_001,filmEntity0);
					rl_dgdianying_view_002.setVisibility(View.INVISIBLE);
					rl_dgdianying_view_003.setVisibility(View.INVISIBLE);
				}
				
			}else{
				ll_rydianying_title.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Clears both background and bitmap before loading, so a poster shown earlier in this slot
	 * does not stay while the new one downloads. It reuses whatever options were last assigned by
	 * getImageView or getImage, and every loading callback is empty.
	 */
	public void setfilmEntity(final Activity mActivity,RelativeLayout rl_dgdianying_view,ImageView iv_redy_name,TextView tv_redy_name,
			final FilmData.FilmEntity filmEntity){
		tv_redy_name.setText(filmEntity.name);
		//图片加载
		iv_redy_name.setBackgroundDrawable(null);
		iv_redy_name.setImageBitmap(null);
		imageLoader.displayImage(filmEntity.s_pic, iv_redy_name,options,new ImageLoadingListener() {
					
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
					
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
					
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {}

		});
		
		// The entity is stored as the view's tag, and the click handler reads it back from the
		// clicked view rather than from the captured parameter. FilmDetailActivity receives
		// "position" as "2" and "ProjectID" as the film id.
		rl_dgdianying_view.setTag(filmEntity);
		rl_dgdianying_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FilmData.FilmEntity filmEntity = (FilmData.FilmEntity) v.getTag();
				
				Intent intent = new Intent(mActivity,FilmDetailActivity.class);
				intent.putExtra("position", "2");
				intent.putExtra("ProjectID",filmEntity.id);
				mActivity.startActivity(intent);
			}
		});
}
	
	/**
	 * Expects the given view to contain a TextView with id title. A null or empty title hides it
	 * with GONE.
	 */
	public void setTitle(View view,String title){
		TextView titleText=(TextView) view.findViewById(R.id.title);
		if(!TextUtils.isEmpty(title)){
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}else{
			titleText.setVisibility(View.GONE);
		}
	}
	/**
	 * The image keeps its URL as a tag and gets a new options object each call, which is also
	 * written to the shared options field. FIT_XY with fixed RelativeLayout params forces the
	 * exact width and height computed by the caller, so the image is assumed to sit inside a
	 * RelativeLayout.
	 */
	public void getImageView(ImageView image,AdviseNewMainEntity entity,int width,int hight){
			String url=entity.picUrl;
			if("http://mapi.example".equals("http://192.168.3.198:8081")){
				url=ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
			}
			image.setTag(url);
			options=ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
					R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
			imageLoader.displayImage(url,
					image,options);
			image.setOnClickListener(new MyListener(entity));
		image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, hight);
		image.setLayoutParams(params);
	}
	
	/**
	 * Same as getImageView except that the width is MATCH_PARENT, so only the height comes from
	 * the arguments.
	 */
	public void getImage(ImageView image,AdviseNewMainEntity entity,int width,int hight){
		String url=entity.picUrl;
		if("http://mapi.example".equals("http://192.168.3.198:8081")){
			url=ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
		}
		image.setTag(url);
		options=ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		imageLoader.displayImage(url,
				image,options);
		image.setOnClickListener(new MyListener(entity));
		image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hight);
		image.setLayoutParams(params);
	}
	/**
	 * Captures one AdviseNewMainEntity per image, so each tap jumps with that item's own type and
	 * context.
	 */
	class MyListener implements android.view.View.OnClickListener{
		AdviseNewMainEntity entity;

		public MyListener(AdviseNewMainEntity entity) {
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_M");
			// For type 2, context is passed as a string with a fixed id of 1L. For any other type,
			// context is parsed as a long, and a non-numeric or null context throws at tap time.
			if(entity.type==2){
				JumpClassUtil.bannerJump(mainFragment.getActivity(), entity.type,
						1L, "", entity.context);
			}else{
				JumpClassUtil.bannerJump(mainFragment.getActivity(), entity.type,
						Long.parseLong(entity.context), "", "");
			}
		}
		
	}
}
