/*
 * Shows one star topic with its paged comment list and lets the user post a text or picture
 * comment, either top-level or as a reply. The topic comes from the launching intent or, when only
 * an id was passed, from a topic-info request, after which the first comment page loads. Pages are
 * fetched with a minId cursor taken from the last loaded comment, appended to one shared list by
 * handleListData, and restarted from the first page on pull or after a post. Posting runs a
 * multipart upload on a worker thread and hands the outcome to mPostHandler, while pictures go
 * through pick or capture, then a crop step, before they are attached.
 */
package cn.ixtanix.star;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.activity.DamaiCaptureActivity;
import cn.ixtanix.commonbusiness.view.ListViewFooterView;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.HttpPostUploadUtil;
import cn.ixtanix.star.adapter.StarNoteCommentListAdapter;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteComment;
import cn.ixtanix.model.StarNoteCommentList;
import cn.ixtanix.model.UploadResult;
import cn.ixtanix.star.parser.StarNoteCommentListParser;
import cn.ixtanix.star.view.NoteCommentHeadView;
import cn.ixtanix.trade.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarNoteDetailActivity extends BaseActivity {
    /**
     * Null until the intent carries it or the topic-info reply parses; loadListData reads its
     * topicId, so pages are requested only after it is set.
     */
    private StarNote mStarNote;
    /**
     * Comments accumulated across pages and handed to the adapter; its last entry supplies the
     * cursor for the next page.
     */
    private List<StarNoteComment> mStarNoteCommentList;
    private StarNoteCommentListParser mStarNoteListParser;
    private MyListView mListView;
    private EditText mReviewEdit;
    private TextView mSubmitBtn;
    private ImageView mPicBtn;
    private StarNoteCommentListAdapter mListAdapter;
    /**
     * True while a page request is in flight and cleared on data, not-modified or failure, so
     * scrolling cannot start a second page request.
     */
    private boolean isRequesting = false;
    private boolean isScrollEnd;
    /**
     * Paging cursor: 0 asks for the first page, any other value is sent as minId.
     */
    private long mMinId;
    /**
     * Set true after a non-empty page and false after an empty one, which stops further scroll
     * loads.
     */
    private boolean hasNext;
    private PullToRefreshLayout mPullRefrshLayout;
    private ListViewFooterView mFooterView;
    private NoteCommentHeadView mHeadView;
    /**
     * True while an upload runs, so extra taps on submit are dropped.
     */
    private boolean isPostCommenting = false;

    /**
     * Holds the parsed reply of the latest comment post; postComment replaces it before each
     * upload so the handler never reads an earlier result.
     */
    private CommonParser<UploadResult> mParser;
    private long mTopicId;
    private long mMaitianId;
    /**
     * The comment being replied to, or null for a top-level comment; cleared after a successful
     * post.
     */
    private StarNoteComment mPostNoteComment;
    /**
     * Local path of the cropped picture to attach; null or empty means no picture.
     */
    private String mCommentPath;
    private RelativeLayout mRayReview;


    /**
     * Distinct request codes let onActivityResult route album, camera and crop results.
     */
    public static final int REQUEST_ALBUM = 0x101;
    public static final int REQUEST_TAKE_PHOTO = 0x102;
    public static final int REQUEST_CORP = 0x104;

    /**
     * Passing the note skips the topic-info request, since loadData can take its ids directly.
     */
    public static void invoke(Activity context, StarNote starNote) {
        Intent intent = new Intent(context, StarNoteDetailActivity.class);
        intent.putExtra("starNote", starNote);
        context.startActivity(intent);
    }

    public static void invoke(Activity context, StarNote starNote, String artistName) {
        Intent intent = new Intent(context, StarNoteDetailActivity.class);
        intent.putExtra("artistName", artistName);
        intent.putExtra("starNote", starNote);
        context.startActivity(intent);
    }

    /**
     * With only an id, mStarNote stays null and loadData fetches the topic first.
     */
    public static void invoke(Activity context, long topicId) {
        Intent intent = new Intent(context, StarNoteDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }


    /**
     * True when the current request came from the pull gesture; handleListData then clears the old
     * rows before adding the new page.
     */
    private boolean isPullRefresh = false;
    /**
     * Stays empty when the intent has no artistName extra; initView passes it to the header, so
     * initExtra must run first.
     */
    private String artistName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.star_note_list_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_starnotedetail_topic_details));
        // Extras are read before initView and loadData, which both depend on them.
        initExtra();
        initView();
        loadData();
        registerListener();

    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mStarNote = (StarNote) intent.getSerializableExtra("starNote");
            // Falls back to 0 when the extra is absent.
            mTopicId = intent.getLongExtra("topicId", 0);
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("artistName")) {
                    artistName = intent.getExtras().getString("artistName");
                }
            }
        }
    }

    private void initView() {
        mStarNoteCommentList = new ArrayList<StarNoteComment>();
        mParser = new CommonParser<UploadResult>(UploadResult.class);
        mReviewEdit = (EditText) findViewById(R.id.edit_review);
        mSubmitBtn = (TextView) findViewById(R.id.tv_review);
        mPicBtn = (ImageView) findViewById(R.id.img_pic);
        mRayReview = (RelativeLayout) findViewById(R.id.ray_bottom_review);
        // Drawable alpha runs from 0 to 255, so 242 leaves the bottom bar about 95% opaque.
        mRayReview.getBackground().setAlpha(242);

        mPullRefrshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mListView = (MyListView) findViewById(R.id.list_view);
        mFooterView = new ListViewFooterView(this);
        mFooterView.setFooterViewBg(R.color.white);
        // The footer stays hidden until a load decides whether to show the empty-list text.
        mFooterView.hideFooterView();
        mListAdapter = new StarNoteCommentListAdapter(this);
        mHeadView = new NoteCommentHeadView(this);
        mHeadView.setLayoutId(R.layout.star_note_list_activity);
        mHeadView.setArtistName(artistName);
        mListView.addHeaderView(mHeadView);
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mListAdapter);

        new ActionBarPullRefresh().init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                // A pull always restarts from the first page.
                mMinId = 0;
                // Without a note the topic request failed, so a pull asks for the topic again.
                if (mStarNote == null)
                    getTopicInfo();
                else
                    loadListData(true, true);
            }
        });
    }


    /**
     * With a known note, copies its ids, loads the first page and fills the header; otherwise
     * fetches the topic by mTopicId.
     */
    private void loadData() {
        if (mStarNote != null) {
            mTopicId = mStarNote.topicId;
            mMaitianId = mStarNote.maitianId;
            loadListData(false, true);
            mHeadView.setHeadData(mStarNote);
        } else {
            getTopicInfo();
        }
    }

    private void registerListener() {
        mSubmitBtn.setOnClickListener(this);
        mPicBtn.setOnClickListener(this);
        mReviewEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled when there is text or an attached picture, so a picture-only
                // comment can be sent.
                if (editable.length() > 0) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    if (StringUtil.isNullOrEmpty(mCommentPath)) {
                        mSubmitBtn.setEnabled(false);
                    } else {
                        mSubmitBtn.setEnabled(true);
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The next page loads only once scrolling stops at the
                // bottom of a non-empty list that still has more.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (mStarNoteCommentList.size() > 0) {
                        if (hasNext) {
                            if (isScrollEnd) {
                                loadListData(false, false);
                            }
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts header and footer rows too; for example first 10, visible 5 and total 15
                // gives 15 == 15, so the bottom is reached unless a request is running.
                isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount && !isRequesting;
            }
        });
        mListAdapter.setOnCommentListener(new StarNoteCommentListAdapter.OnCommentListener() {
            @Override
            public void onComment(StarNoteComment starNoteComment) {
                // Remembering the target makes postComment send it as toCommentId.
                mPostNoteComment = starNoteComment;
                mReviewEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Raises the keyboard so the reply can be typed at once.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmitBtn) {
            if (!isPostCommenting) {
                postComment();
            }
        } else if (v == mPicBtn) {
            goSelectPhoto();
        } else {
            super.onClick(v);
        }
    }

    /**
     * isPull marks a gesture-started load whose spinner is already showing; isRnew resets the
     * cursor to fetch the first page.
     */
    public void loadListData(boolean isPull, boolean isRnew) {
        isPullRefresh = isPull;
        if (isRnew) {
            mMinId = 0;
        }

        // Only loads not started by a pull show the spinner themselves.
        if (!isPullRefresh) {
            mPullRefrshLayout.setRefreshing(true);
        }
        isRequesting = true;
        mFooterView.hideFooterView();
        // A new parser per request keeps handleListData reading only this response.
        mStarNoteListParser = new StarNoteCommentListParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("tid", mStarNote.topicId + "");
        // The first page omits minId; later pages send the last loaded comment id, e.g. a last id
        // of 4512 sends minId=4512.
        if (mMinId != 0) {
            params.put("minId", mMinId + "");
        }
        DMHttpConnection.getData(this, "https://api.ticketing.example/T/topicComment.aspx", params,
                mStarNoteListParser, new MyCallBack());
    }

    private class MyCallBack extends HttpCallBack {

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            // Cached data is shown only for a first page not started by a pull, so a pull always
            // waits for the network.
            if (mMinId == 0 && !isPullRefresh) {
                handleListData();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            // A fresh first page clears the adapter before adding rows, so cached rows shown
            // earlier are not kept.
            if (mMinId == 0) {
                if (!mListAdapter.isEmpty()) {
                    mListAdapter.clear();
                }
                handleListData();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
            isRequesting = false;
        }

        /**
         * Later pages, where mMinId is non-zero, are appended here instead of in the new-data
         * callback; then the cursor moves to the last loaded comment's id.
         */
        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            if (mMinId != 0) {
                handleListData();
            }
            // The cursor only advances when the parser produced a list and rows exist.
            if (mStarNoteListParser.starNoteList != null && mStarNoteCommentList.size() > 0) {
                StarNoteComment lastNote = mStarNoteCommentList.get(mStarNoteCommentList.size() - 1);
                mMinId = lastNote.commentId;
            }
            mPullRefrshLayout.setRefreshComplete();
        }

        @Override
        public void OnNetFail(int code, String result) {
            // Clearing the flag lets the next scroll retry; the default toast reports the failure.
            super.OnNetFail(code, result);
            isRequesting = false;
            toast();
        }


    }

    /**
     * Fetches the topic by mTopicId; status 100 with a parseable note copies maitianId, fills the
     * header and loads the first page.
     */
    private void getTopicInfo() {
        mPullRefrshLayout.setRefreshing(true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("topicId", mTopicId + "");
        DamaiConnection.getData(this, "https://api.ticketing.example/t/topicInfo.aspx", params, new DamaiConnection.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 100) {
                    mStarNote = StarNote.parseStarTopicInfo(result);
                    if (mStarNote != null) {
                        mMaitianId = mStarNote.maitianId;
                        mHeadView.setHeadData(mStarNote);
                        loadListData(false, true);
                    }
                }
                // Covers both a non-100 status and an unparseable reply; the pull handler calls
                // here again while the note is null.
                if (mStarNote == null) {
                    mPullRefrshLayout.setRefreshComplete();
                    toast();
                }
            }
        });

    }

    /**
     * Nothing is sent when both the trimmed text and the picture path are empty.
     */
    private void postComment() {
        String content = mReviewEdit.getText().toString().trim();
        if (!StringUtil.isNullOrEmpty(content) || !StringUtil.isNullOrEmpty(mCommentPath)) {
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            // maitianId and topicId come from the note loaded earlier.
            params.put("maitianId", mMaitianId + "");
            params.put("topicId", mTopicId + "");
            if (mPostNoteComment != null) {
                params.put("toCommentId", mPostNoteComment.commentId + "");
            }
            // Content is sent even when empty, as in a picture-only comment.
            params.put("content", content);
            final HashMap<String, String> fileMap = new HashMap<String, String>();
            if (!StringUtil.isNullOrEmpty(mCommentPath)) {
                // The picture goes under the form field "file" only when one is attached.
                fileMap.put("file", mCommentPath);
            }
            mParser = new CommonParser<UploadResult>(UploadResult.class);
            isPostCommenting = true;
            mPullRefrshLayout.setRefreshing(true);
            // The blocking upload runs off the UI thread; every view change waits for
            // mPostHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = HttpPostUploadUtil.formUpload("https://api.ticketing.example/T/addComment.aspx", params, fileMap);
                    LogUtil.d("---------" + result);
                    Message msg = mPostHandler.obtainMessage();
                    // A null or empty reply becomes what 101, which the handler treats as failure.
                    if (result == null || StringUtil.isNullOrEmpty(result)) {
                        msg.what = 101;
                    } else {
                        msg.what = 100;
                        msg.obj = result;
                        // Parsing finishes before the message is sent, so the handler finds
                        // mParser.t already filled.
                        parserModel(result);
                    }
                    mPostHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    private void parserModel(String result) {
        mParser.parser(result);
    }

    /**
     * Created with the activity, so it handles messages on the main thread and may touch views.
     */
    private Handler mPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPullRefrshLayout.setRefreshComplete();
            isPostCommenting = false;
            UploadResult ur = mParser.t;
            // Success needs a non-empty reply and os true; the input is then reset and the list
            // reloaded from the first page so the new comment shows.
            if (msg.what == 100 && ur != null && ur.os) {
                toast(TextFormatUtil.getTextFormat(StarNoteDetailActivity.this, R.string.damai_starnotedetail_comment_success_toast));
                mCommentPath = "";
                mPostNoteComment = null;
                clearLastData();
                mListAdapter.clear();
                loadListData(false, true);
            } else {
                // When the reply parsed with us equal to 0, its error text is shown; otherwise the
                // generic toast.
                if (ur != null && ur.us == 0) {
                    toast(ur.error);
                } else {
                    toast();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * mCommentPath is emptied by the caller first, so the setText below triggers afterTextChanged
     * with no text and no picture, leaving submit disabled.
     */
    private void clearLastData() {
        String content = mReviewEdit.getText().toString().trim();
        if (!StringUtil.isNullOrEmpty(content)) {
            mReviewEdit.setText("");
        }
        // Restores the default icon in place of the attached picture's preview.
        mPicBtn.setImageResource(R.drawable.ic_posts_photo_normal);
    }


    /**
     * Either choice returns through onActivityResult and then passes the image to the crop step.
     */
    private void goSelectPhoto() {
        final CustomDialog dialog = new CustomDialog(this, R.style.custom_dialog_style);
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

            @Override
            public void onDismiss() {

            }

            @Override
            public void onAlbum() {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
                startActivityForResult(intentFromGallery, REQUEST_ALBUM);
            }

            @Override
            public void onPhoto() {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full image to the cache path, which the REQUEST_TAKE_PHOTO
                // case reads back.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
                startActivityForResult(intentFromCapture, REQUEST_TAKE_PHOTO);
            }

        });
        dialog.show();
    }

    /**
     * Appends the parsed page; a pull first clears old rows and re-attaches the footer, and
     * hasNext follows whether the page had rows.
     */
    private void handleListData() {
        mPullRefrshLayout.setRefreshComplete();
        isRequesting = false;
        StarNoteCommentList mStarResultList = mStarNoteListParser.starNoteList;
        if (mStarResultList != null && mStarResultList.os) {
            if (mStarResultList.list != null && mStarResultList.list.size() > 0) {
                if (isPullRefresh) {
                    clearToTop();
                    addFooter();
                    isPullRefresh = false;
                }
                mStarNoteCommentList.addAll(mStarResultList.list);
                mListAdapter.setList(mStarNoteCommentList);
                mListAdapter.notifyDataSetChanged();
                hasNext = true;
                mFooterView.hideFooterView();
            } else {
                hasNext = false;
            }
            // The empty text appears only when the adapter still has no rows after this page.
            if (mListAdapter.isEmpty()) {
                mFooterView.showNoneView(TextFormatUtil.getTextFormat(this, R.string.damai_starnotedetail_no_comment));
            }
        }
    }


    /**
     * Clears rows, scrolls to the first row and detaches the footer, which addFooter then puts
     * back.
     */
    private void clearToTop() {
        if (mListAdapter != null && !mListAdapter.isEmpty()) {
            mListAdapter.clear();
        }
        mListView.setSelection(0);
        if (mFooterView != null && mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFooterView);
        }
    }

    /**
     * Removing before adding keeps exactly one copy of the footer attached.
     */
    private void addFooter() {
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFooterView);
        }
        mListView.addFooterView(mFooterView);
    }

    @Override
    public void dealHeaderClick(int type) {
        // Header type 4 closes the screen.
        if (type == 4) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ALBUM: {// 相册
                    // The picked image's URI goes straight to the crop step.
                    startPhotoCapture(data.getData());
                }
                break;
                case REQUEST_TAKE_PHOTO: {// 拍照
                    File temp = new File(PhotoFileUtil
                            .getCacheFileName(mContext));
                    startPhotoCapture(Uri.fromFile(temp));
                }
                break;
                case REQUEST_CORP: {
                    // The cropped picture is read from the same cache path, and enabling submit
                    // allows a picture-only post.
                    mCommentPath = PhotoFileUtil.getCacheFileName(mContext);
                    mSubmitBtn.setEnabled(true);
                    mPicBtn.setImageBitmap(BitmapFactory.decodeFile(mCommentPath));
                }
                break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the capture activity on the image; its result arrives as REQUEST_CORP.
     */
    private void startPhotoCapture(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(mContext, DamaiCaptureActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CORP);
    }

}
