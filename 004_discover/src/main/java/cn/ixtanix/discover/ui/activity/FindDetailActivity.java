/*
 * Shows the detail page of one discovery special column. It reads a column id from the launching
 * intent, fetches the column JSON, and fills a header image, a WebView with the column's HTML
 * body, a list of related projects and, for one template and content combination, a comment
 * preview with a like and comment bar. The success path of requestDetailData drives the rest: it
 * stores specialColumnHtml and calls changs to pick the visible sections, and changs calls
 * addCommnetView, which issues the comment request. A like is sent to the server and also saved in
 * an ACache entry keyed by the column id, and changs reads that entry back to decide whether the
 * like control stays enabled. Sharing uses the column's share fields plus a local copy of the
 * header image saved once it finishes loading.
 */
package cn.ixtanix.discover.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.commonbusiness.model.HotProject;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.commonbusiness.view.MainListView;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.adapter.FindDetailCommentAdapter;
import cn.ixtanix.discover.adapter.MyLocalListAdapter;
import cn.ixtanix.discover.findcomment.model.Comments;
import cn.ixtanix.discover.findcomment.ui.activity.FindHotCommentActivity;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.discover.model.SpecialColumn;
import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The network callbacks below write straight into this activity's view fields and into the
 * specialColumnHtml and commentData state. The detail and comment callbacks stop the
 * pull-to-refresh spinner and the progress dialog on both success and error.
 */
public class FindDetailActivity extends BaseActivity {

    private LinearLayout find_detail_chat_llyt;         //聊一聊。
    private LinearLayout find_detail_like_llyt;        //喜欢。
    /**
     * Visible only when changs sees templateType 6 together with content type 2, and hidden in
     * every other case.
     */
    private LinearLayout find_detail_comment_bottom_llyt;        //底部评论栏。

    /**
     * Holds the last parsed detail envelope. It is assigned even when its os flag is false, but
     * only data from an os-true response reaches specialColumnHtml.
     */
    private SpecialColumn specialColumn;
    private PullToRefreshLayout pull_refresh_layout;
    private CommonScrollView pull_down_listview;
    private TextView tv_main_tile;
    private ImageView imageView_right;

    private ImageView iv_city;
    private TextView tv_city;
    private LinearLayout lay_city;
    private LinearLayout lay_right;

    /**
     * Container for the web title, divider line and WebView. It is hidden when there is no content
     * or when the template isn't 6.
     */
    private View find_detail_include_view;
    /**
     * Set to null by destoryWebView, after which the content-loading branch skips the load because
     * it checks this field for null.
     */
    private DamaiWebView find_detail_include_webview;
    private View find_detail_web_line_view;
    private TextView find_detail_web_title_tv;
    private MainListView find_detail_project_lv;
    private ImageView find_detail_head_iv;

    /**
     * Created on the first non-empty project list and reused for later refreshes.
     */
    private MyLocalListAdapter findProjectAdapter;

    private ImageView find_detail_like_iv;  //喜欢
    private ImageView find_detail_chat_iv;  //评论
    private TextView find_detail_like_tv;
    private TextView find_detail_chat_tv;

    //需要动态加载进来的评论view。
    private LinearLayout find_detail_comment_llyt;
    /**
     * This field and the list below exist only after addCommnetView inflates the comment layout,
     * so every use checks for null first.
     */
    private LinearLayout find_detail_comment_more_llyt;
    private MainListView find_detail_comment_lv;

    /**
     * Assigned only from a detail response whose os flag is true and whose data is non-null.
     * share() and the project item click both read it.
     */
    private SpecialColumn.SpecialColumnHtml specialColumnHtml;                //页面html版本数据。
    /**
     * Taken from the latest successful comment response. The like click reads its statistics to
     * show the count plus one.
     */
    private Comments.CommentData commentData;                    //评论里的数据。
    private FindDetailCommentAdapter findDetailCommentAdapter;

    /**
     * Stores one like flag per column as the string "true", keyed by the column id written in
     * decimal.
     */
    private ACache mAcache;                  //ACache 文件缓存类

    /**
     * Guards the like click so that commitFavour is sent only while this is false. It is set true
     * on the click and then re-read from the cache in changs.
     */
    private boolean isFavour;     //是否喜欢。

    /**
     * The column being shown. Intent extras can replace it in initData, and null means there is
     * nothing to load.
     */
    private DiscoveryItem.VerticalItem verticalItem;

    /**
     * The shown code only reads this field, so the comment request always asks for page 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_detail_activity_layout);
        // initView must run first because initData touches views and may destroy the WebView.
        // setListener follows so that every view it wires already exists.
        initView();
        initData();
        setListener();
        // Registers this page's analytics key, taken from the key builder singleton.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getFindCommunityDetail());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to ShareManager so that a share flow started from share() can
        // finish its sign-on callback.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
    }

    private void initView() {
        find_detail_chat_llyt = (LinearLayout) findViewById(R.id.find_detail_chat_llyt);
        find_detail_like_llyt = (LinearLayout) findViewById(R.id.find_detail_like_llyt);
        find_detail_comment_bottom_llyt = (LinearLayout) findViewById(R.id.find_detail_comment_bottom_llyt);
        pull_down_listview = (CommonScrollView) findViewById(R.id.pull_down_listview);
        pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);

        tv_main_tile = (TextView) findViewById(R.id.tv_main_tile);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);

        iv_city = (ImageView) findViewById(R.id.iv_city);
        tv_city = (TextView) findViewById(R.id.tv_city);
        lay_city = (LinearLayout) findViewById(R.id.lay_city);
        lay_right = (LinearLayout) findViewById(R.id.lay_right);

        find_detail_include_view = findViewById(R.id.find_detail_include_view);
        // The web title, divider and WebView are looked up inside the include container rather
        // than the activity root.
        find_detail_include_webview = (DamaiWebView) find_detail_include_view.findViewById(R.id.find_detail_include_webview);
        find_detail_web_line_view = find_detail_include_view.findViewById(R.id.find_detail_web_line_view);
        find_detail_web_title_tv = (TextView) find_detail_include_view.findViewById(R.id.find_detail_web_title_tv);

        find_detail_project_lv = (MainListView) findViewById(R.id.find_detail_project_lv);
        find_detail_head_iv = (ImageView) findViewById(R.id.find_detail_head_iv);

        find_detail_comment_llyt = (LinearLayout) findViewById(R.id.find_detail_comment_llyt);

        find_detail_like_tv = (TextView) findViewById(R.id.find_detail_like_tv);
        find_detail_chat_tv = (TextView) findViewById(R.id.find_detail_chat_tv);
        find_detail_like_iv = (ImageView) findViewById(R.id.find_detail_like_iv);
        find_detail_chat_iv = (ImageView) findViewById(R.id.find_detail_chat_iv);

        // Configures the WebView here so that its settings and client are in place before any
        // content is loaded.
        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        WebSettings ws = find_detail_include_webview.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        find_detail_include_webview.setWebViewClient(new MyWebViewClient());
    }

    private void imgReset()
    {
        // Runs a javascript: URL that sets every img element to 100% width and automatic height,
        // so images scale to the WebView width while keeping their aspect ratio. MyWebViewClient
        // calls it after each page finishes loading.
        find_detail_include_webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" + "var img = objs[i]; " + " img.style.width = '100%'; " +
                " img.style.height = 'auto'; " + "}" + "})()");
    }

    private void flushProjectAdapter(List<HotProject> projectList){
        // The first call creates the adapter and attaches it to the list. Later calls swap the
        // list in place and notify, passing the same argument 1 on both paths.
        if(findProjectAdapter==null){
            findProjectAdapter = new MyLocalListAdapter(this,projectList,1);
            find_detail_project_lv.setAdapter(findProjectAdapter);
        }else{
            findProjectAdapter.setmList(projectList,1);
            findProjectAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {

        mAcache = ACache.get(this);

        // Header setup: the city text is hidden, the title is blank until the response arrives,
        // and the left and right slots show back and share icons. clickListener treats lay_city as
        // back and lay_right as share.
        tv_city.setVisibility(View.GONE);
        tv_main_tile.setText("");

        imageView_right.setImageResource(R.drawable.details_share);
        iv_city.setImageResource(R.drawable.btn_top_back);

        Intent intent = this.getIntent();
        // There are three id sources and later ones win: a serialized VerticalItem, then
        // specialColId, then findCommentId. For example, an intent carrying both a VerticalItem
        // and specialColId 42 ends with a fresh item holding only id 42, so the serialized title
        // is dropped.
        if (intent != null && intent.getSerializableExtra(DiscoveryItem.VerticalItem.class.getName()) != null) {
            verticalItem = (DiscoveryItem.VerticalItem) intent.getSerializableExtra(DiscoveryItem.VerticalItem.class.getName());
        }

        //传入specialColId时，只需要请求接口，数据再刷新到页面即可。
        if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("specialColId")){
            // Key presence is checked above. getLongExtra still falls back to 0 if the value isn't
            // stored as a long.
            long specialColId = intent.getLongExtra("specialColId", 0);
            verticalItem = new DiscoveryItem.VerticalItem();
            verticalItem.specialColId = specialColId;
        }

        //传入findCommentId时，以其作为specialColId。
        if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("findCommentId")){
            // getLong also returns 0 when the stored value isn't a long.
            long specialColId = intent.getExtras().getLong("findCommentId");
            verticalItem = new DiscoveryItem.VerticalItem();
            verticalItem.specialColId = specialColId;
        }

        // With an item, the progress dialog is shown and the detail request starts. Without one,
        // the web section is hidden and the WebView destroyed, leaving only the header.
        if (verticalItem != null) {
            startProgressDialog();
            requestDetailData("" + verticalItem.specialColId);
        }else{
            find_detail_include_view.setVisibility(View.GONE);
            destoryWebView();
        }
    }

    /**
     * 添加评论视图。
     */
    private void addCommnetView() {
        // Existing comment views are removed first so that repeated refreshes don't stack comment
        // blocks. The click listener for the "more" link is attached here each time the layout is
        // inflated.
        removeCommnetView();
        View commentView = mInflater.inflate(R.layout.find_detail_comment_include, null);
        find_detail_comment_lv = (MainListView) commentView.findViewById(R.id.find_detail_comment_lv);
        find_detail_comment_more_llyt = (LinearLayout) commentView.findViewById(R.id.find_detail_comment_more_llyt);
        if (find_detail_comment_more_llyt != null) {
            find_detail_comment_more_llyt.setOnClickListener(clickListener);
        }
        find_detail_comment_llyt.addView(commentView);
        // Reached only through changs from a detail response. Because that request is sent only
        // when verticalItem is non-null, the id taken here is always available.
        requestCommant("" + verticalItem.specialColId);
    }

    /**
     * 移除评论view
     */
    private void removeCommnetView() {
        // The comment list and "more" fields keep pointing at the detached views until the next
        // addCommnetView replaces them.
        if (find_detail_comment_llyt.getChildCount() > 0) {
            find_detail_comment_llyt.removeAllViews();
        }
    }

    private void flushCommentAdapter(List<Comments.CommentsDetail> commentsList, int userCode) {
        // Builds a new adapter on every call, using the user code from the comment response.
        // Binding is skipped when the comment list hasn't been inflated.
        findDetailCommentAdapter = new FindDetailCommentAdapter(1, this, commentsList, userCode);
        if (find_detail_comment_lv != null) {
            find_detail_comment_lv.setAdapter(findDetailCommentAdapter);
        }
    }

    /**
     * lay_city acts as back and lay_right as share, and both go through the same shared
     * clickListener.
     */
    private void setListener() {

        lay_city.setOnClickListener(clickListener);
        lay_right.setOnClickListener(clickListener);

        find_detail_chat_llyt.setOnClickListener(clickListener);
        find_detail_like_llyt.setOnClickListener(clickListener);
        // This null check covers the comment layout not being inflated yet. addCommnetView
        // attaches the listener itself when it creates the view.
        if (find_detail_comment_more_llyt != null) {
            find_detail_comment_more_llyt.setOnClickListener(clickListener);
        }

        find_detail_project_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes specialColumnHtml.projectList directly. This relies on the
                // adapter list having been built from that list in the same order, which the
                // detail response does.
                if(specialColumnHtml.projectList !=null && specialColumnHtml.projectList.size() !=0){
                    SpecialColumn.ProjectInfo horizontalItem = specialColumnHtml.projectList.get(position);
                    if (horizontalItem != null) {
                        // Opens the project with jump type 0. The analytics event carries the
                        // column id, or an empty string when there is no verticalItem.
                        PageManager.bannerJump(FindDetailActivity.this, 0, horizontalItem.projectId, "", "");
                        if(verticalItem==null){
                            DplusManager.dplusClickFindDetail(FindDetailActivity.this, horizontalItem.projectId, "", horizontalItem.projectName);
                        }else{
                            DplusManager.dplusClickFindDetail(FindDetailActivity.this, horizontalItem.projectId, verticalItem.specialColId+"", horizontalItem.projectName);
                        }

                    }
                }
            }
        });

        // A pull refresh re-fetches only the detail. Its success path calls changs, which rebuilds
        // the comment block and requests the comments again.
        new ActionBarPullRefresh().init(FindDetailActivity.this, pull_refresh_layout, pull_down_listview, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                if (verticalItem != null) {
                    pull_refresh_layout.setRefreshing(true);
                    requestDetailData("" + verticalItem.specialColId);
                }
            }
        });

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One Intent is built per click, but only the two branches that open
            // FindHotCommentActivity use it.
            Intent intent = new Intent();
            int id = v.getId();
            if (id == R.id.lay_city) {   //返回
                finish();
            } else if (id == R.id.lay_right) {  //分享
                share();
            } else if (id == R.id.find_detail_comment_more_llyt) {  //查看全部的话题
                if (verticalItem != null) {
                    intent.setClass(FindDetailActivity.this, FindHotCommentActivity.class);
                    intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), verticalItem);
                    startActivity(intent);
                }
            } else if (id == R.id.find_detail_like_llyt) {  //喜欢
                // The like is applied locally before the server replies. The flag and cache entry
                // are set, the icon switches to selected, and the label shows the fetched count
                // plus one, so a favourCount of 12 is shown as "喜欢(13)". Without statistics the
                // label is left as it was.
                if (verticalItem != null && !isFavour) {
                    isFavour = true;
                    mAcache.put("" + verticalItem.specialColId, "true");
                    find_detail_like_iv.setImageResource(R.drawable.find_like_sel_icon);
                    if (commentData != null && commentData.statistics != null) {
                        int temp = commentData.statistics.favourCount;
                        int faCount = temp + 1;
                        find_detail_like_tv.setText("喜欢(" + faCount +")");
                    }

                    commitFavour("" + verticalItem.specialColId);   //请求接口，直接提交喜欢
                    DplusManager.dplusClickFindDetailLove(FindDetailActivity.this,verticalItem.specialColId,verticalItem.title);
                }
            } else if (id == R.id.find_detail_chat_llyt) { // 一起来聊聊
                // Opens the same comment activity with the same extra as the "more" link branch.
                if (verticalItem != null) {
                    intent.setClass(FindDetailActivity.this, FindHotCommentActivity.class);
                    intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), verticalItem);
                    startActivity(intent);
                }
            }


        }
    };

    /**
     * 分享
     */
    public void share() {
        // Sharing needs both the item and a loaded detail response. Any null share field becomes
        // an empty string, and the image path stays empty until the header image has been saved.
        if (verticalItem != null && specialColumnHtml != null) {
            String productUrl = specialColumnHtml.h5ShareURL != null ? specialColumnHtml.h5ShareURL : "";
            String imageUrl = specialColumnHtml.viewPic != null ? specialColumnHtml.viewPic : "";
            String message = specialColumnHtml.shareContent != null ? specialColumnHtml.shareContent : "";
            String title = specialColumnHtml.title != null ? specialColumnHtml.title : "";
            Bundle bundle = new Bundle();
            bundle.putString("title",title);//分享标题
            bundle.putString("message", message);//分享的内容
            bundle.putString("imageurl",imageUrl);//分享图片的url
            bundle.putString("producturl", productUrl);//链接、跳转地址
            bundle.putString("fromWhere", "FindDetailActivity");
            bundle.putString("sinaSharePath", sinaSharePath);
            // Passes this activity's layout id to ShareManager.init together with the bundle.
            ShareManager.getInstance().init(FindDetailActivity.this, bundle, R.layout.find_detail_activity_layout);
        }

    }

    /**
     * Left empty, so header clicks trigger nothing extra on this page.
     */
    @Override
    public void dealHeaderClick(int type) {

    }

    /**
     * Left empty, so dismissing the progress dialog triggers nothing extra.
     */
    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * 请求数据
     */
    private void requestDetailData(String specialColId) {
        // The parameter map carries only the column id. It is handed to getaddParmas with the same
        // URL before the request is built, so the request sends the map as it stands after that
        // call.
        Map map = new HashMap();
        map.put("specialColId", specialColId);
        ToastUtil.getInstance().showNetError(FindDetailActivity.this);
        DamaiConnection.getaddParmas(FindDetailActivity.this, "https://gw.tickets.example/channel/specialcolumn/1/SpecialColumnView.json", map);
        OkHttpUtils.get()
                .url("https://gw.tickets.example/channel/specialcolumn/1/SpecialColumnView.json")
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        // A null response yields null. Otherwise the body is read through
                        // HttpApi.getGzipFun, and the resulting string reaches onResponse.
                        if (response == null) {
                            return null;
                        } else {
                            return HttpApi.getGzipFun("https://gw.tickets.example/channel/specialcolumn/1/SpecialColumnView.json", response, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the spinner and dialog stop and the page keeps whatever
                        // content it already showed.
                        pull_refresh_layout.setRefreshComplete();
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(String responseBytes) {
                        stopProgressDialog();
                        pull_refresh_layout.setRefreshComplete();
                        Gson gson = new Gson();
                        // A null or empty body changes nothing beyond stopping the spinners. A
                        // parse error is logged and returns early, so specialColumn keeps its
                        // earlier value.
                        if (responseBytes != null && !responseBytes.equals("")) {
                            try {
                                specialColumn = gson.fromJson(responseBytes, SpecialColumn.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (specialColumn != null && specialColumn.os && specialColumn.data != null) {
                                specialColumnHtml = specialColumn.data;

                                if(specialColumnHtml!=null){
                                    tv_main_tile.setText(specialColumnHtml.title);
                                    // Builds a temporary VerticalItem from the response, mapping
                                    // contentType to type, and hands it to changs. The
                                    // verticalItem field itself is not replaced.
                                    DiscoveryItem.VerticalItem item = new DiscoveryItem.VerticalItem();
                                    item.specialColId = specialColumnHtml.specialColId;
                                    item.templateType = specialColumnHtml.templateType;
                                    item.type = specialColumnHtml.contentType;
                                    changs(item);

                                    // A non-null title shows both the title text and the divider,
                                    // and a null title hides both.
                                    if (specialColumnHtml.title != null) {
                                        find_detail_web_title_tv.setVisibility(View.VISIBLE);
                                        find_detail_web_line_view.setVisibility(View.VISIBLE);
                                        find_detail_web_title_tv.setText(specialColumnHtml.title);
                                    } else {
                                        find_detail_web_title_tv.setVisibility(View.GONE);
                                        find_detail_web_line_view.setVisibility(View.GONE);
                                    }


                                    if(specialColumnHtml.content !=null && !TextUtils.isEmpty(specialColumnHtml.content)){
                                        find_detail_include_view.setVisibility(View.VISIBLE);
                                        if (find_detail_include_webview != null) {
                                            // Wraps the HTML fragment in a minimal document and
                                            // appends a script that submits the first form in the
                                            // page. The asset base URL makes relative references
                                            // resolve against the app's assets.
                                            String s="<html> <head><title></title></head><body>"
                                                    +specialColumnHtml.content+
                                                    "</body><script>document.getElementsByTagName(\"form\")[0].submit()</script></html>";
                                            find_detail_include_view.setVisibility(View.VISIBLE);
                                            find_detail_include_webview.loadDataWithBaseURL("file:///android_asset/", s, "text/html", "utf-8", null);
                                        }
                                    }else{
                                        find_detail_include_view.setVisibility(View.GONE);
                                    }

                                    // Loads the header image with the shared options. On success
                                    // the bitmap is saved through ImageCacheManager, and the
                                    // returned path is kept for share().
                                    imageLoader.displayImage(specialColumnHtml.viewPic, find_detail_head_iv, options, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }
                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                                        }
                                        @Override
                                        public void onLoadingComplete(String s, View v, Bitmap bitmap) {
                                            if (bitmap != null && specialColumnHtml.viewPic != null) {   //保存图片的本地路径，分享时使用。
                                                sinaSharePath = ImageCacheManager.saveBmpToSD(specialColumnHtml.viewPic, bitmap, FindDetailActivity.this);
                                            }

                                        }
                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });

                                    if(specialColumnHtml.projectList !=null && specialColumnHtml.projectList.size() !=0){
                                        find_detail_project_lv.setVisibility(View.VISIBLE);
                                        // Copies each ProjectInfo's id, name, venue and play time
                                        // into a HotProject in the same order, so a list position
                                        // matches the projectList index used by the item click.
                                        List<HotProject> projectList = new ArrayList<HotProject>();
                                        for (SpecialColumn.ProjectInfo temp: specialColumnHtml.projectList) {
                                            HotProject projectInfo = new HotProject();
                                            projectInfo.ProjectID = temp.projectId;
                                            projectInfo.Name = temp.projectName;
                                            projectInfo.VenName = temp.venueName;
                                            projectInfo.ShowTime = temp.playTime;
                                            projectList.add(projectInfo);
                                        }
                                        flushProjectAdapter(projectList);
                                    }else{
                                        find_detail_project_lv.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * 请求评论
     */
    private void requestCommant(String specialColId) {
        // Asks for 5 comments per page, sent as a string along with the page index. The rest
        // follows the same request pattern as the detail call.
        Map map = new HashMap();
        map.put("specialColId", specialColId);
        map.put("pageSize", "5");
        map.put("pageIndex", pageIndex + "");
        ToastUtil.getInstance().showNetError(FindDetailActivity.this);
        DamaiConnection.getaddParmas(FindDetailActivity.this, "https://gw.tickets.example/comment/specialcolumn/1/listV1.json", map);
        OkHttpUtils.get()
                .url("https://gw.tickets.example/comment/specialcolumn/1/listV1.json")
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        if (response == null) {
                            return null;
                        } else {
                            return HttpApi.getGzipFun("https://gw.tickets.example/comment/specialcolumn/1/listV1.json", response, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        stopProgressDialog();
                        pull_refresh_layout.setRefreshComplete();
                    }

                    @Override
                    public void onResponse(String responseBytes) {
                        try {
                            stopProgressDialog();
                            pull_refresh_layout.setRefreshComplete();
                            Gson gson = new Gson();
                            if (responseBytes != null && !responseBytes.equals("")) {
                                Comments comments = gson.fromJson(responseBytes, Comments.class);
                                if (comments != null) {
                                    if (comments.os && comments.data != null) {
                                        commentData = comments.data;
                                        if (commentData != null && commentData.comments != null && commentData.comments.size() != 0) {
                                            List<Comments.CommentsDetail> commentsList = new ArrayList<>();
                                            // With more than five comments, only the first five
                                            // are shown and the "more" link appears. For example,
                                            // 8 comments show 5 plus the link, while 3 comments
                                            // show all 3 with the link hidden.
                                            if (commentData.comments.size() > 5) {
                                                if (find_detail_comment_more_llyt != null) {
                                                    find_detail_comment_more_llyt.setVisibility(View.VISIBLE);
                                                }
                                                for (int i = 0; i < 5; i++) {
                                                    commentsList.add(commentData.comments.get(i));
                                                }
                                                flushCommentAdapter(commentsList, comments.usercode);
                                            } else {
                                                if (find_detail_comment_more_llyt != null) {
                                                    find_detail_comment_more_llyt.setVisibility(View.GONE);
                                                }
                                                flushCommentAdapter(commentData.comments, comments.usercode);
                                            }
                                            find_detail_comment_llyt.setVisibility(View.VISIBLE);
                                        } else {
                                            find_detail_comment_llyt.setVisibility(View.GONE);
                                            removeCommnetView();
                                        }

                                        if (commentData.statistics != null) {
                                            // A zero count shows the bare label, and any other
                                            // count is shown in brackets, so a commentsCount of 7
                                            // reads "评论(7)". Missing statistics reset both labels.
                                            if (commentData.statistics.favourCount == 0) {
                                                find_detail_like_tv.setText("喜欢");
                                            } else {
                                                find_detail_like_tv.setText("喜欢(" + commentData.statistics.favourCount + ")");
                                            }

                                            if (commentData.statistics.commentsCount == 0) {
                                                find_detail_chat_tv.setText("评论");
                                            } else {
                                                find_detail_chat_tv.setText("评论(" + commentData.statistics.commentsCount + ")");
                                            }
                                        } else {
                                            find_detail_like_tv.setText("喜欢");
                                            find_detail_chat_tv.setText("评论");
                                        }

                                    } else {
                                        // A false os flag, missing data, a null parse or an empty
                                        // body all remove the comment view and leave the counters
                                        // unchanged.
                                        removeCommnetView();
                                    }
                                } else {
                                    removeCommnetView();
                                }
                            } else {
                                removeCommnetView();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showToast(FindDetailActivity.this, "服务器数据错误");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 提交喜欢
     */
    private void commitFavour(String specialColId){
        // Fire-and-forget request: the UI and cache were already updated by the click, and a
        // failed request changes neither.
        Map map = new HashMap();
        map.put("specialColId", specialColId);
        ToastUtil.getInstance().showNetError(FindDetailActivity.this);
        DamaiConnection.getaddParmas(FindDetailActivity.this, "https://gw.tickets.example/channel/specialcolumn/1/favour.json", map);
        OkHttpUtils.get()
                .url("https://gw.tickets.example/channel/specialcolumn/1/favour.json")
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(map)
                .build()
                .execute(new Callback() {

                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        if (response == null) {
                            return null;
                        } else {
                            return HttpApi.getGzipFun("https://gw.tickets.example/channel/specialcolumn/1/favour.json", response, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String responseBytes) {
                        if (!TextUtils.isEmpty(responseBytes)) {
                            Gson gson = new Gson();
                            SatrSubscribe store;
                            try {
                                store = gson.fromJson(responseBytes, SatrSubscribe.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (store == null) {
                                return;
                            }
                            // A toast appears only when the server reports failure and supplies a
                            // message. The local cache flag is kept in either case.
                            if (!store.os && store.error != null) {
                                ToastUtil.getInstance().getToast(mContext, store.error).show();
                            }
                        }
                    }
                });

    }


    /**
     * 销毁webview
     */
    @Override
    protected void onDestroy() {
        // Releases the WebView after the activity's own teardown.
        super.onDestroy();
        destoryWebView();
    }

    private void destoryWebView(){
        // The null check together with the reset makes this safe to call again from initData,
        // changs and onDestroy.
        if(find_detail_include_webview !=null){
            find_detail_include_webview.destroy();
            find_detail_include_webview = null;
        }
    }

    private void changs(DiscoveryItem.VerticalItem item) {

        // Template 6 keeps the web section visible. Content type 2 adds the comment block and
        // bottom bar, and any other type removes both.
        if (item.templateType == 6) {
            find_detail_include_view.setVisibility(View.VISIBLE);

            if (item.type == 2) {
                addCommnetView();
                find_detail_comment_bottom_llyt.setVisibility(View.VISIBLE);
            } else {
                removeCommnetView();
                find_detail_comment_bottom_llyt.setVisibility(View.GONE);
            }

        } else {

            // Other templates hide the web section and bottom bar and destroy the WebView. Because
            // the field becomes null, later responses can no longer load content into it.
            find_detail_include_view.setVisibility(View.GONE);
            find_detail_comment_bottom_llyt.setVisibility(View.GONE);
            destoryWebView();
        }

        //查询到本地保存
        try {
            // parseBoolean gives true only for "true", ignoring case, and gives false for a
            // missing entry, which reads back as null.
            isFavour = Boolean.parseBoolean(mAcache.getAsString("" + item.specialColId));
        } catch (Exception e) {
            isFavour = false;
        }
        // A cached like shows the selected icon and disables the like row. Otherwise the normal
        // icon is shown and the row is enabled.
        if (isFavour) {
            find_detail_like_iv.setImageResource(R.drawable.find_like_sel_icon);
            find_detail_like_llyt.setEnabled(false);
        } else {
            find_detail_like_iv.setImageResource(R.drawable.find_like_icon);
            find_detail_like_llyt.setEnabled(true);
        }
    }

    /**
     * Resizes images after each page load and keeps link navigation inside this WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same view and reported as handled, so links
            // open inside the page.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Local path of the saved header image. It is empty until the image loads, and share() passes
     * it along.
     */
    private String sinaSharePath = "";

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Uses the same placeholder drawable for both the loading and the failure states.
     */
    private DisplayImageOptions options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
            R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
}
