/*
 * Shows one topic's header and a paged list of its comments, and lets the user post a comment with
 * text, a cropped photo or both, optionally as a reply to a listed comment. The topic arrives
 * either as a serialized note extra or only as a topic id; with only the id, the topic is fetched
 * first and the comment list is loaded after it. Comment pages use mMinId as a cursor: zero means
 * first page, and the MyCallBack callbacks check it to decide whether cached or network rows
 * replace the list or extend it. Posting uploads on a background thread, parses the reply there,
 * then hands off to mPostHandler on the main thread, which resets the form and reloads from the
 * first page on success. Photo choice goes through the camera or the gallery, then a crop screen
 * whose output file becomes the attachment.
 */
package cn.ixtanix.activity;

import android.app.Activity;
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

import cn.ixtanix.R;
import cn.ixtanix.adapter.StarNoteCommentListAdapter;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteComment;
import cn.ixtanix.model.StarNoteCommentList;
import cn.ixtanix.model.UploadResult;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.HttpPostUploadUtil;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.StarNoteCommentListParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.view.ListViewFooterView;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.view.NoteCommentHeadView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarNoteDetailActivity extends BaseActivity {
    private MyListView mListView;
    private ListViewFooterView mFooterView;// 脚布局
    /**
     * Taken from the note and sent as "maitianId" when posting a comment.
     */
    private long mMaitianId;
    /**
     * Filled from the "topicId" extra or from the note; used for the topic request and for
     * posting, while the list request reads mStarNote.topicId directly.
     */
    private long mTopicId;
    private StarNote mStarNote;
    private NoteCommentHeadView mHeadView;
    private StarNoteCommentListAdapter mListAdapter;
    private PullToRefreshLayout mPullRefrshLayout;

    private boolean hasNext;// 是否有下一页
    /**
     * Actually set in OnNetFinish to the commentId of the last row in the list; zero makes the
     * next request omit "minId" and fetch the first page.
     */
    private long mMinId;// 当前列表最小的文章ID
    private List<StarNoteComment> mStarNoteCommentList;
    private boolean isScrollEnd;// 是否滚动到了底部
    /**
     * True from loadListData until the response is handled, reported not modified, or fails;
     * onScroll folds it into isScrollEnd so no second page request starts while one is running.
     */
    private boolean isRequesting = false;
    private StarNoteCommentListParser mStarNoteListParser;
    private boolean isPostCommenting = false;// 是否正在提交评论

    private RelativeLayout mRayReview;
    private EditText mReviewEdit;
    private TextView mSubmitBtn;
    private ImageView mPicBtn;
    /**
     * Cleared only after a successful post, so until then every post is sent as a reply to this
     * comment.
     */
    private StarNoteComment mPostNoteComment;//要回复的评论

    /**
     * Set by each loadListData call; when true, cached data is skipped and handleListData clears
     * the old rows before appending.
     */
    private boolean isPullRefresh = false;
    private String artistName = "";
    /**
     * Replaced with a new parser for each post, so the handler reads the result of that post only.
     */
    private CommonParser<UploadResult> mParser;// 提交评论返回

    public static final int REQUEST_ALBUM = 0x101;
    public static final int REQUEST_TAKE_PHOTO = 0x102;
    public static final int REQUEST_CORP = 0x104;
    /**
     * Set to the crop output file once cropping succeeds; while non-empty it adds a "file" part to
     * the upload and keeps submit enabled with empty text. Reset to "" after a successful post.
     */
    private String mCommentPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.star_note_list_activity, 1);
        setTitle("话题详情");
        // initExtra must run before initView, which passes artistName to the header, and initView
        // before loadData, which uses the header and the list views.
        initExtra();
        initView();
        loadData();
        registerListener();
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mStarNote = (StarNote) intent.getSerializableExtra("starNote");
            mTopicId = intent.getLongExtra("topicId", 0);
            // Read only when present, so artistName otherwise stays "" for the header.
            if (intent.getExtras().containsKey("artistName")) {
                artistName = intent.getExtras().getString("artistName");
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
        // setAlpha takes 0–255, so the review bar background stays nearly opaque over the list.
        mRayReview.getBackground().setAlpha(242);
        mPullRefrshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mListView = (MyListView) findViewById(R.id.list_view);
        mFooterView = new ListViewFooterView(this);
        mFooterView.setFooterViewBg(R.color.white);
        mFooterView.hideFooterView();

        mListAdapter = new StarNoteCommentListAdapter(this);
        mHeadView = new NoteCommentHeadView(this);
        mHeadView.setArtistName(artistName);
        // Header and footer are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeadView);
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mListAdapter);

        new ActionBarPullRefresh().init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // A zero cursor marks the coming response as a first page for the callbacks.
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
     * With a passed note the ids come from it and the header fills at once; otherwise everything
     * waits for the topic request.
     */
    private void loadData() {
        if (mStarNote != null) {
            mTopicId = mStarNote.topicId;
            mMaitianId = mStarNote.maitianId;
            loadListData(false, true);
            mHeadView.setHeadData(mStarNote);
        } else
            getTopicInfo();
    }

    private void registerListener() {
        mSubmitBtn.setOnClickListener(this);
        mPicBtn.setOnClickListener(this);
        mReviewEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Submit stays enabled while there is text or an attached photo; for example, deleting
            // all text after choosing a photo leaves it enabled.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    mSubmitBtn.setEnabled(true);
                else {
                    if (StringUtil.isNullOrEmpty(mCommentPath))
                        mSubmitBtn.setEnabled(false);
                    else
                        mSubmitBtn.setEnabled(true);
                }

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only when scrolling stops, rows exist, the last page had
                // rows, and the end was reached with no request running.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mStarNoteCommentList.size() > 0
                        && hasNext && isScrollEnd) {
                    loadListData(false, false);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer, so this holds when the footer row
                // becomes visible.
                isScrollEnd = ((firstVisibleItem + visibleItemCount == totalItemCount) && !isRequesting);
            }
        });
        mListAdapter.setOnCommentListener(new StarNoteCommentListAdapter.OnCommentListener() {
            @Override
            public void onComment(StarNoteComment starNoteComment) {
                // The chosen comment becomes the reply target, and the keyboard opens on the input
                // box.
                mPostNoteComment = starNoteComment;
                mReviewEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmitBtn) {
            // Ignores taps while a post is in flight; mPostHandler clears the flag.
            if (!isPostCommenting)
                postComment();
        } else if (v == mPicBtn) {
            goSelectPhoto();
        } else
            super.onClick(v);
    }

    /**
     * isPull means the result replaces the current rows; isRnew resets the cursor to the first
     * page. A non-pull load shows the spinner itself, since a pull gesture already shows one.
     */
    public void loadListData(boolean isPull, boolean isRnew) {
        isPullRefresh = isPull;
        if (isRnew) {
            mMinId = 0;
        }
        if (!isPullRefresh)
            mPullRefrshLayout.setRefreshing(true);
        isRequesting = true;
        mFooterView.hideFooterView();
        // A fresh parser per request, so handleListData reads only this response.
        mStarNoteListParser = new StarNoteCommentListParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        params.put("tid", "" + mStarNote.topicId);
        if (mMinId != 0)
            params.put("minId", "" + mMinId);
        DMHttpConnection.getData(this, "https://api.eventhub.example/T/topicComment.aspx", params, mStarNoteListParser,
                new MyCallBack());
    }

    /**
     * Only status 100 with a parsable note counts as success; it fills the header and loads the
     * first page, which keeps the spinner running. Any other outcome leaves mStarNote null, so the
     * spinner stops and a generic toast appears.
     */
    private void getTopicInfo() {
        mPullRefrshLayout.setRefreshing(true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        params.put("topicId", "" + mTopicId);
        DamaiConnection.getData(this, "https://api.eventhub.example/t/topicInfo.aspx", params,
                new DamaiConnection.ICallback() {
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
                if (mStarNote == null) {
                    mPullRefrshLayout.setRefreshComplete();
                    toast();
                }
            }
        });
    }

    /**
     * Returns early when both text and photo are missing; "content" is always sent and may be
     * empty when only a photo is attached.
     */
    private void postComment() {
        final String content = mReviewEdit.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(content) && StringUtil.isNullOrEmpty(mCommentPath))
            return;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        params.put("maitianId", "" + mMaitianId);
        params.put("topicId", "" + mTopicId);
        // "toCommentId" is added only when replying to a listed comment.
        if (mPostNoteComment != null) {
            params.put("toCommentId", "" + mPostNoteComment.commentId);
        }
        params.put("content", content);
        final HashMap<String, String> fileMap = new HashMap<String, String>();
        if (!StringUtil.isNullOrEmpty(mCommentPath))
            fileMap.put("file", mCommentPath);
        mParser = new CommonParser<UploadResult>(UploadResult.class);
        // The flag and spinner are set before the thread starts; mPostHandler resets both.
        isPostCommenting = true;
        mPullRefrshLayout.setRefreshing(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpPostUploadUtil.formUpload("https://api.eventhub.example/T/addComment.aspx", params,
                        fileMap);
                LogUtil.d("---------" + result);
                Message msg = mPostHandler.obtainMessage();
                // Null or empty results become what 101; otherwise the reply is parsed on this
                // thread before sendMessage, so mParser.t is already set when the handler runs.
                if (result == null || StringUtil.isNullOrEmpty(result)) {
                    msg.what = 101;
                } else {
                    msg.what = 100;
                    msg.obj = result;
                    parserModel(result);
                }
                mPostHandler.sendMessage(msg);
            }
        }).start();

    }

    private void parserModel(String content) {
        mParser.parser(content);
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    private Handler mPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPullRefrshLayout.setRefreshComplete();
            isPostCommenting = false;
            UploadResult ur = mParser.t;
            // Success needs a non-empty reply, a parsed result and its os flag. Failing that, a
            // result with us equal to 0 shows its server error text; anything else shows the
            // generic toast.
            if (msg.what == 100 && ur != null && ur.os) {
                toast("评论成功!");
                // mCommentPath is cleared before clearLastData, so when setText("") fires the text
                // watcher, it sees no photo and disables submit.
                mCommentPath = "";
                mPostNoteComment = null;
                clearLastData();
                mListAdapter.clear();
                loadListData(false, true);
            } else if (ur != null && ur.us == 0) {
                toast(ur.error);
            } else {
                toast();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Empties the input only if it holds text and puts the default photo icon back on the picture
     * button.
     */
    private void clearLastData() {
        String content = mReviewEdit.getText().toString().trim();
        if (!StringUtil.isNullOrEmpty(content))
            mReviewEdit.setText("");
        mPicBtn.setImageResource(R.drawable.ic_posts_photo_normal);
    }

    private void goSelectPhoto() {
        CustomDialog dialog = new CustomDialog(this, R.style.custom_dialog_style);
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onPhoto() {
                // The camera writes to the PhotoFileUtil cache path, and onActivityResult reads
                // the same path back for cropping.
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
                startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onAlbum() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        dialog.show();
    }

    /**
     * Runs only after the parser has filled starNoteList and acts only when its os flag is set. A
     * non-empty page sets hasNext, so paging stops only after a request returns an empty page. An
     * empty adapter then shows the no-comments footer text.
     */
    private void handleListData() {
        mPullRefrshLayout.setRefreshComplete();
        isRequesting = false;
        StarNoteCommentList mStarResultList = mStarNoteListParser.starNoteList;
        if (mStarResultList != null && mStarResultList.os) {
            if (mStarResultList.list != null && mStarResultList.list.size() > 0) {
                if (isPullRefresh) {
                    // On a pull refresh the old rows are dropped and the footer is re-added before
                    // the new page is appended.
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
            if (mListAdapter.isEmpty()) {
                mFooterView.showNoneView("好可怜,一条评论也没有~");
            }
        }
    }

    /**
     * Clears rows, scrolls to the top and removes the footer; addFooter then puts it back, so only
     * one footer remains.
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

    private void addFooter() {
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFooterView);
        }
        mListView.addFooterView(mFooterView);
    }

    @Override
    public void dealHeaderClick(int type) {
        if (type == 4) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Album and camera results both go to the crop screen; the
        // crop result is read from the cache file path, which enables submit and shows a
        // thumbnail.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    startPhotoCapture(data.getData());
                    break;
                case REQUEST_TAKE_PHOTO:
                    File temp = new File(PhotoFileUtil.getCacheFileName(mContext));
                    startPhotoCapture(Uri.fromFile(temp));
                    break;
                case REQUEST_CORP:
                    mCommentPath = PhotoFileUtil.getCacheFileName(mContext);
                    mSubmitBtn.setEnabled(true);
                    mPicBtn.setImageBitmap(BitmapFactory.decodeFile(mCommentPath));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPhotoCapture(Uri data) {
        Intent intent = new Intent();
        intent.setClass(mContext, DamaiCaptureActivity.class);
        intent.setData(data);
        startActivityForResult(intent, REQUEST_CORP);
    }

    /**
     * For a first page, cached rows show only on a non-pull load and are replaced when new network
     * data arrives; a not-modified reply keeps them. Later pages are handled in OnNetFinish.
     */
    private class MyCallBack extends HttpCallBack {
        public void OnReadCacheSuccess(int status, String enstr) {
            super.OnReadCacheSuccess(status, enstr);
            // 首次加载时先展示缓存；下拉刷新时等待网络数据返回后再刷新
            if (mMinId == 0 && !isPullRefresh)
                handleListData();
        }

        ;

        public void OnNetNewDataSuccess(int status, String enstr) {
            super.OnNetNewDataSuccess(status, enstr);
            // Only first-page responses are handled here; later pages are handled in OnNetFinish,
            // so no response is added twice.
            if (mMinId == 0) {
                // 删除原缓存页面的数据
                if (!mListAdapter.isEmpty()) {
                    mListAdapter.clear();
                }
                handleListData();
            }
        }

        ;

        public void OnNetNotModifySuccess(int status, String enstr) {
            super.OnNetNotModifySuccess(status, enstr);
            isRequesting = false;
        }

        ;

        public void OnNetFinish(int status, String enstr) {
            super.OnNetFinish(status, enstr);

            // mMinId still holds the cursor this request was sent with. For example, if the first
            // page ends at commentId 512, mMinId becomes 512 below, the next scroll request sends
            // minId=512, and its rows are appended here.
            if (mMinId != 0)
                handleListData();

            if (mStarNoteListParser.starNoteList != null && mStarNoteCommentList.size() > 0) {
                StarNoteComment lastNote = mStarNoteCommentList.get(mStarNoteCommentList.size() - 1);
                mMinId = lastNote.commentId;
            }
            // 下拉刷新结束
            mPullRefrshLayout.setRefreshComplete();

        }

        ;

        public void OnNetFail(int status, String enstr) {
            super.OnNetFail(status, enstr);
            isRequesting = false;
            toast();
        }

        ;
    }

    /**
     * The two note overloads show the header at once; the id-only overload makes the activity
     * fetch the topic first.
     */
    public static void invoke(Activity context, StarNote topic) {
        Intent intent = new Intent(context, StarNoteDetailActivity.class);
        intent.putExtra("starNote", topic);
        context.startActivity(intent);
    }

    public static void invoke(Activity context, StarNote topic, String artistName) {
        Intent intent = new Intent(context, StarNoteDetailActivity.class);
        intent.putExtra("artistName", artistName);
        intent.putExtra("starNote", topic);
        context.startActivity(intent);
    }

    public static void invoke(Activity context, long topicId) {
        Intent intent = new Intent(context, StarNoteDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }
}
