/*
 * Fills the header of a user profile page from a string-keyed map of profile fields and handles
 * its clicks. The constructor looks up the child views and wires the chat and avatar clicks.
 * initView must run before a click does real work: onClick returns early while activity is null,
 * and its handlers read uid, bid, data, picurl and bgurl, which initView stores. initView branches
 * on two flags from the map, buser and self, to choose which of the follow button, chat entry,
 * count blocks, fans text and description are shown. Clicks build a Bundle and navigate to another
 * page, and activity results are passed on to the follow view.
 */
package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.image.DMCropCircleInnerBitmapProcessor;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageStrategyConfig;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.activity.ModifyAvatarActivity;
import cn.ixtanix.mine.userprofile.cuser.CUserProfileFragment;
import cn.ixtanix.mine.userprofile.cuser.UserFragment;
import cn.ixtanix.repertoite.view.AttentionView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.Map;
import java.util.Random;

public class CProfileHeaderView extends FeedsWraperHolder implements View.OnClickListener {

    /**
     * Request code that gotoAvatar uses when it opens the editor page for a result.
     */
    public static int MODIFY_AVATAR = 1;
    TextView name, desc, sex, fansDesc, address,followDesc;
    ImageView headpic;
    View rootView;
    Activity activity;
    AttentionView follow;
    Map<String,Object>data;
    String nameStr;
    boolean buser;
    String uid,bid;
    String picurl;
    String bgurl;
    View chat;
    /**
     * Follow and fan counts as text. showFans overwrites them from lcount and fcount, and onClick
     * compares them with "0" to decide whether the relation pages open.
     */
    String guanzhu="0",beiguanzhu="0";
    /**
     * Set by initView, and true only when the map's self value is the string "1". It gates editing
     * of the avatar and background.
     */
    boolean self;

    public CProfileHeaderView(View root,Activity act){
        super(root,act);
        rootView=root;
        name=(TextView)rootView.findViewById(R.id.tv_name);
        address=(TextView)rootView.findViewById(R.id.tv_address);
        desc=(TextView)rootView.findViewById(R.id.tv_des);
        sex=(TextView)rootView.findViewById(R.id.tv_sex);
        fansDesc=(TextView)rootView.findViewById(R.id.tv_fansdes);
        followDesc=(TextView)rootView.findViewById(R.id.follow_des);
        chat=rootView.findViewById(R.id.at_chat);
        chat.setOnClickListener(this);
        follow = (AttentionView)rootView.findViewById(R.id.at_follow);
        // The activity may hold a second follow control outside this header. When that view
        // exists, it is handed to the main follow view through addAttentionView.
        if (act.findViewById(R.id.user_mini_info_add)!=null){
            follow.addAttentionView((AttentionView)act.findViewById(R.id.user_mini_info_add));
        }
        headpic=(ImageView)rootView.findViewById(R.id.tv_header);
        headpic.setOnClickListener(this);
    }

    public void initView(Map<String,Object> d,Activity act ){
        this.activity=act;
        this.data=d;

        // A null or empty map stops here with a toast, so no field or header view is filled in.
        if(data==null||data.size()==0){
            Toast.makeText(activity,"用户数据获取失败.",Toast.LENGTH_SHORT).show();
            return;
        }

        // For uid, string concatenation turns a missing key into the text "null", not an empty
        // string. A missing bid becomes an empty string.
        uid=""+data.get("id");
        bid=data.get("bid")==null?"":""+data.get("bid");
        // parseBoolean does not throw. Any text other than true (ignoring case), including "null"
        // for a missing key, gives false.
        try {
            buser = Boolean.parseBoolean("" + data.get("buser"));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Business accounts with a non-empty bid are followed by bid, and all others by uid.
        // showAddFollow repeats the same choice.
        if(buser&&!StringUtil.isNullOrEmpty(bid)){
            follow.setInitParams(bid,""+data.get("type"));
        }else{
            follow.setInitParams(uid,""+data.get("type"));
        }
            follow.setTextVisiable(false);
        follow.setShowAnima(true,rootView.findViewById(R.id.at_follow_anim));
        follow.setHeadData(data);
        nameStr=(String)data.get("name");


        // The follow control is already configured when a missing or empty name stops the method
        // here. The name, sex, counts and description are then left unset.
        if(StringUtil.isNullOrEmpty(nameStr)){
            Toast.makeText(activity,"用户数据获取失败.",Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the presence of the showv key matters, not its value. When it is present, the
        // tv_header_v view is shown in place of the sex icon.
        if(data.containsKey("showv")){
            rootView.findViewById(R.id.tv_header_v).setVisibility(View.VISIBLE);
            sex.setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.tv_header_v).setVisibility(View.GONE);
            setSex();
        }

        name.setText(nameStr);
        setTextx(data,"address",address);

        boolean buser = this.buser;
        self="1".equals(data.get("self"));

        // setBgAndHeader starts the image loads and returns the background view. Only the owner
        // gets a click handler on it, so onClick's background branch runs just for self.
        ImageView imageView = setBgAndHeader();
        if(self) {
            imageView.setOnClickListener(this);
        }

        // For business accounts the description is hidden. The owner sees the count blocks, while
        // visitors see a one-line fans text and the follow button instead.
        if(buser){
            //商户，背景置灰
            fixBgColor(imageView);
            desc.setVisibility(View.GONE);

            if(self){
                if (follow!=null){
                    follow.setVisibility(View.GONE);
                }
                showFans();
                chat.setVisibility(View.GONE);

                fansDesc.setVisibility(View.GONE);
                followDesc.setVisibility(View.GONE);
            }else{
                fansDesc.setVisibility(View.VISIBLE);
                    // A missing fcount gives "null", which getFansDesc cannot parse. It then
                    // returns an empty string, so the fans text is hidden.
                    String fnum=""+data.get("fcount");
                    String fnums = getFansDesc(fnum," 粉丝");
                    if(!StringUtil.isNullOrEmpty(fnums)){
                        fansDesc.setText(fnums);
                    }else{
                        fansDesc.setVisibility(View.GONE);
                    }

                    // setTextx makes the follow text INVISIBLE when the key is absent or the value
                    // is empty.
                    setTextx(data,"followdesc",followDesc);


                rootView.findViewById(R.id.ll_fans).setVisibility(View.GONE);

                showAddFollow();
            }
        }else{
            // Personal accounts always show the count blocks and the description. Only visitors
            // get the follow button and the follow text.
            showFans();
            setDesc();
            if(self){
                if (follow!=null){
                    follow.setVisibility(View.GONE);
                }
                chat.setVisibility(View.GONE);
                followDesc.setVisibility(View.GONE);
            }else{
                showAddFollow();
                // A null or missing followdesc hides the text. Any other value is shown through
                // string concatenation.
                if(data.get("followdesc")==null){
                    followDesc.setVisibility(View.GONE);
                }else{
                    followDesc.setText(""+data.get("followdesc"));
                }
            }
        }

        // On top of the self rules above, the chat entry is hidden for the id "0" or an empty uid.
        if("0".equals(""+data.get("id"))){
            chat.setVisibility(View.GONE);
        }else{
            if(StringUtil.isNullOrEmpty(uid)){
                chat.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置头像和背景
     */
    private ImageView setBgAndHeader() {
        // A random ran query parameter is appended, joined with & if the URL already has a query
        // and with ? otherwise. For example, a/b.png becomes a/b.png?ran=123. The suffixed URL is
        // kept in picurl for the editor and the full-size viewer.
        picurl= (String) data.get("headpic");


            if(picurl!=null&&picurl.contains("?")) {
                picurl+="&ran="+new Random().nextInt();
            }else if(picurl!=null){
                picurl+="?ran="+new Random().nextInt();
            }
            if(! StringUtil.isNullOrEmpty(picurl)) {
                // If the load fails, the default_head drawable is shown. The processor receives
                // two dp sizes converted to pixels and two colors from resources.
                DMImageLoader.instance().load(picurl).error(R.drawable.default_head)
                        .processBitmap(new DMCropCircleInnerBitmapProcessor(DensityUtil.dip2px(activity,2)
                                ,activity.getResources().getColor(R.color.white),DensityUtil.dip2px(activity,0.5f),activity.getResources().getColor(R.color.color_6black)))
                        .into(headpic);

            }

            bgurl= (String) data.get("bg");
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.rl_header_bg);
            if(! StringUtil.isNullOrEmpty(bgurl)) {
                // The background is fetched rather than bound, and the listener sets the bitmap
                // itself. An event without a drawable leaves the view's current image in place.
                DMImageLoader.instance().load(bgurl, new DMImageStrategyConfig())
                        .succListener(new DMImageCreator.DMImageSuccListener() {
                            @Override
                            public void onSuccess(DMImageCreator.SuccessEvent event) {
                                if(event!=null&&event.drawable!=null)
                                imageView.setImageBitmap(event.drawable.getBitmap());
                            }
                        }).fetch();
            }

        return imageView;
    }


    private void setDesc() {
        // A missing or empty desc falls back to a fixed placeholder sentence. getValue casts the
        // value, so desc is expected to be a String.
        if(StringUtil.isNullOrEmpty(getValue("desc"))){
            desc.setText("三冬暖春不寒，暂无简介涨粉慢");
        }else{
            desc.setText(getValue("desc"));
        }
    }

    /**
     * Shows the two count blocks in place of the one-line fans text. ll_f shows the fan count from
     * fcount and ll_l the follow count from lcount, each formatted by getFansDesc with no suffix.
     */
    private void showFans() {
        rootView.findViewById(R.id.tv_fansdes).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_fans).setVisibility(View.VISIBLE);
        guanzhu=""+data.get("lcount");
        beiguanzhu=""+data.get("fcount");

        FansView fanV=new FansView(rootView.findViewById(R.id.ll_f));
        fanV.init(getFansDesc(beiguanzhu,""),"粉丝");

        FansView fansV=new FansView(rootView.findViewById(R.id.ll_l));
        fansV.init(getFansDesc(guanzhu,""),"关注");

        rootView.findViewById(R.id.ll_f).setOnClickListener(this);
        rootView.findViewById(R.id.ll_l).setOnClickListener(this);
    }

    private void showAddFollow() {
        if (follow!=null){
            follow.setVisibility(View.VISIBLE);
        }

        if(follow!=null) {
            try {
                // followstate must be an integer string. A missing key gives "null", the parse
                // fails, and the control's state is left unchanged.
                follow.setState(Integer.parseInt("" + data.get("followstate")));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        // Repeats the target choice made in initView, so the follow control keeps the same
        // bid-or-uid target.
        if(buser&&!StringUtil.isNullOrEmpty(bid)){
            follow.setInitParams(bid,""+data.get("type"));
        }else{
            follow.setInitParams(uid,""+data.get("type"));
        }
            follow.setTextVisiable(false);
    }

    /**
     * 置灰
     * @param imageView
     */
    private void fixBgColor(ImageView imageView) {
        //创建一个颜色矩阵对象
        ColorMatrix cm = new ColorMatrix();
        //饱和度 0为灰色
        cm.setSaturation(0);
        //颜色矩阵过滤器
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        imageView.setColorFilter(grayColorFilter);
    }

    private void setSex() {
        int icon,sexcolor;
        // Only the string "1" selects the nan16 icon and boy color. Any other value, including a
        // missing key or an Integer 1, selects the nv16 icon and girl color.
        if("1".equals(data.get("sex"))){
            icon=R.string.iconfont_nan16;
            sexcolor=activity.getResources().getColor(R.color.color_icon_boy);
        }else{
            icon=R.string.iconfont_nv16;
            sexcolor=activity.getResources().getColor(R.color.color_icon_girl);
        }
        sex.setVisibility(View.VISIBLE);
        sex.setText(activity.getString(icon));
        sex.setTextColor(sexcolor);
    }

    /**
     * Casts the raw value, so it returns null for a missing key and works only for String values.
     */
    private String getValue(String key) {
        return (String) data.get(key);
    }

    private void setTextx(Map<String, Object> data, String key, TextView view) {
        // An absent key or an empty value makes the view INVISIBLE, which keeps its space in the
        // layout, rather than GONE.
        if(!data.containsKey(key)){
            view.setVisibility(View.INVISIBLE);
            return;
        }
        String value=""+data.get(key);
        if(StringUtil.isNullOrEmpty(value)){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        if(activity==null){
            return;
        }
        Bundle bundle =new Bundle();
        // Every branch sends the uid under both the userid and userId keys.
        bundle.putString("userid",uid);
        bundle.putString("userId",uid);
        // The avatar opens the editor for the owner and a full-size viewer for anyone else. The
        // background reacts only for the owner.
        if(v.getId()==R.id.tv_header){
            //头像
            if(self){
                gotoAvatar(1,picurl,null, ModifyAvatarActivity.FROM_MODIFY_USERR_HEAD);
                UserFragment.ut("account_info","edit_portrait",true,data);
            }else {
                showBigAvatar();
                UserFragment.ut("account_info","portrait",false,data);
            }
        }else if(v.getId()==R.id.rl_header_bg){
            if(self){
                gotoAvatar(1,bgurl,"设置背景", ModifyAvatarActivity.FROM_MODIFY_BIG_IMG);
                UserFragment.ut("account_info","edit_cover",true,data);
        }
        }else if(v.getId()==R.id.ll_l){
                // A count of "0" opens nothing. Any other text, including "null" from a missing
                // key, opens the relation page with relationType 1.
                if (!"0".equals(guanzhu)){
                    bundle.putString("relationType","1");
                    DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("relation"));
                    UserFragment.ut("account_info","follow",true,data);
                }

        }else if(v.getId()==R.id.ll_f){
                if (!"0".equals(beiguanzhu)){
                    bundle.putString("relationType","2");
                    bundle.putString("targetType",""+data.get("type"));
                    // The fans page targets bid when it is non-empty and not "0", otherwise uid.
                    // Unlike the follow control's choice, this does not check buser.
                    if (!StringUtil.isNullOrEmpty(bid)&&!("0".equals(bid))){
                        bundle.putString("targetId",bid);
                    }else {
                        bundle.putString("targetId",uid);
                    }

                    DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("relation"));
                    UserFragment.ut("account_info","follower",true,data);
                }
        }else if(v.getId()==R.id.at_chat){
            bundle.putString("user_id",uid);
            // Chat requires login and is started for a result with the fragment's FLAG_LOGIN code.
            DMNav.from(activity).withExtras(bundle).needLogin().forResult(CUserProfileFragment.FLAG_LOGIN).toUri(NavUri.page("chat_personal"));
            UserFragment.ut("account_info","whisper_btn",true,data);
        }
    }

    /**
     * Callers in this class pass type 1, which puts the upload API name in the bundle instead of
     * nickName. title may be null, as it is for the avatar.
     */
    private void gotoAvatar(int type,String url,String title,String from) {
        Bundle bundle = new Bundle();
        if (type==0){
            bundle.putString("nickName", nameStr);
        }else {
            bundle.putString("mtopapi", "mtop.damai.wireless.user.uploadHeadImg");
        }
        bundle.putString("title", title);
        bundle.putString(ModifyAvatarActivity.MODIFY_AVATAR, url);
        bundle.putString(ModifyAvatarActivity.FROM_WHERE, from);
        DMNav.from(activity).withExtras(bundle).needLogin().forResult(MODIFY_AVATAR).toUri(NavUri.page("modifyavatar"));
    }

    /**
     * Reuses the modifyavatar page with imggallery set and asks for no result. It passes picurl,
     * including its ran parameter.
     */
    private void showBigAvatar() {
        Bundle bundle = new Bundle();
        bundle.putString(ModifyAvatarActivity.MODIFY_AVATAR, picurl);
        bundle.putBoolean("imggallery", true);
        DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("modifyavatar"));
    }

    /**
     * Sets the name text, shrinking its size in 2 sp steps when it is too wide. The heights of the
     * name view and its ll_name row are then scaled to match the final size.
     */
    private void refitText(String text){
        int defaultsize = 36;
        int defaulth = 50;


            float minTextSize = 1;
        float maxTextSize = 50;
            Paint textPaint = new Paint();
            textPaint.set(name.getPaint());


            float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
            // trySize is in sp: the current pixel size divided by scaledDensity.
            float trySize = name.getTextSize() / scaledDensity;
            int w=DensityUtil.dip2px(activity,329);//去掉头像以外的区域宽度


            if(textPaint != null) {
                textPaint.setTextSize(trySize * scaledDensity);
                // Text that already fits the full 329 dp width is set unchanged. The narrower
                // width computed below, which subtracts padding and another 20 dp, applies only
                // once shrinking starts.
                if(textPaint.measureText(text) < w){
                    name.setText(text);
                    return;
                }
                int width = w - name.getPaddingLeft() - name.getPaddingRight() - DensityUtil.dip2px(activity,20);
                Log.e("refitText", text+"T Size : " + trySize + ", p size : "+textPaint.getTextSize()+" , measure: " + textPaint.measureText(text) + " , m h(\"我\") " + textPaint.measureText("我") + " , w : " +  width);
                // Each pass measures the text at the current size and lowers the size by 2. The
                // size stops at the floor of 1, and the loop ends once the text is no wider than
                // width.
                while ((trySize > minTextSize || trySize < maxTextSize) && textPaint.measureText(text) > width) {
                    Log.e("refitText", "trySize : " + trySize + ", paint size : "+textPaint.getTextSize()+" , measure: " + textPaint.measureText(text) + " , measure(\"我\") " + textPaint.measureText("我") + " , w : " +  width);
                    trySize -= 2;
                    if (trySize <= minTextSize) {
                        trySize = minTextSize;
                        break;
                    }
                    if (trySize >= maxTextSize) {
                        trySize = maxTextSize;
                        break;
                    }
                    textPaint.setTextSize(trySize * scaledDensity);
                }
                Log.e("refitText", "last trySize : " + trySize + ", paint size : "+textPaint.getTextSize()+" , measure: " + textPaint.measureText(text) + " , measure(\"我\") " + textPaint.measureText("我") + " , w : " +  width);
            }
            name.setTextSize(trySize);

            // Height grows in proportion to the text size, taking 50 dp at 36 sp as the base. For
            // example, 24 sp gives 50 * 24 / 36 = 33.3, which is cast to 33 dp for both the name
            // view and its row.
            float h = defaulth * trySize / defaultsize;

            ViewGroup.LayoutParams params = name.getLayoutParams();
            params.height =DensityUtil.dip2px(activity,(int)( h));
            name.setLayoutParams(params);
            //名称所在行的高度随名称字号调整
            params=rootView.findViewById(R.id.ll_name).getLayoutParams();
             params.height =DensityUtil.dip2px(activity,(int) (h));
            rootView.findViewById(R.id.ll_name).setLayoutParams(params);

            name.setText(text);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to the follow control only.
        if(follow!=null) {
        follow.onActivityResult(requestCode,resultCode, data);
        }
    }

    /**
     * Binds one count block made of a count text and a title text. Each is set only if the block
     * contains that view.
     */
    class FansView{
        TextView count;
        TextView desc;

        public FansView(View vi){
           count= (TextView) vi.findViewById(R.id.tv_fans_count);
            desc=(TextView)vi.findViewById(R.id.tv_fans_title);
        }
        public void init(String c,String d){
            if (count!=null){
                count.setText(c);
            }
            if (desc!=null){
                desc.setText(d);
            }
        }
    }

    /**返回的字符串
     * @param numstr   数量的字符串
     * @param desc   描述结束语
     * @return
     */
    public String getFansDesc(String numstr,String desc){
        // Below 10000 the number is shown as is, so 9999 gives "9999" plus desc. From 10000 up it
        // is integer-divided by 1000 and then divided by 10.0, so 12345 becomes 12 and then 1.2,
        // followed by the 万 suffix. Text that is not an integer, such as "null", returns an empty
        // string.
        int num;
        String result="";
        try {
            num = Integer.parseInt(numstr);
                if (num<10*1000){
                    result = num+desc +"";
                }else {
                    float dw=num/1000/10.0f;
                    result = dw+"万"+desc +"";
                }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return result;
    }

}
