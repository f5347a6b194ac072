/*
 * Screen for composing a post: text plus up to a set of photos from the album or camera, or a
 * forward of existing content. Launch extras are read in initView and applied in onCreate. The
 * picker, camera, preview and circle-select screens all report back through onActivityResult,
 * which keeps the path list images and the Image list mSelectImages in step. On publish, photo
 * posts copy each image into a publish folder and upload the copies. mSubmitHandler counts the
 * upload messages and, once the count equals mSelectImages.size(), sends one PublishRequest built
 * by requestPublishRequest. The isRequestLoading flag stops a second publish while one is in
 * flight.
 */
package cn.ixtanix.commonbusiness.photoselect;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.uploader.AusConfigCenter;
import cn.ixtanix.common.uploader.AusResult;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.FileUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.photoselect.adapter.ImageAdapter;
import cn.ixtanix.commonbusiness.photoselect.imageselected.PreviewDeleteActivity;
import cn.ixtanix.commonbusiness.photoselect.imageselected.entry.Image;
import cn.ixtanix.commonbusiness.photoselect.imageselected.net.PublishRequest;
import cn.ixtanix.commonbusiness.photoselect.imageselected.net.PublishResponse;
import cn.ixtanix.commonbusiness.photoselect.imageselected.utils.ImageSelectorUtils;
import cn.ixtanix.commonbusiness.photoselect.imageselected.utils.ImageUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.view.AlertDialogCustom;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueActivity extends DamaiBaseActivity implements View.OnClickListener, ImageAdapter.OnAddPhotoClickListener {
    /**
     * Request codes told apart in onActivityResult: 101 circle select, 102 camera, 17 album
     * picker, and the literal 18 used for the preview screen.
     */
    private final int REQUEST_CODE_TO_IDOL = 101;
    private final int REQUEST_TAKE_PHOTO = 102;
    private static final int REQUEST_CODE = 17;
    private final int EDIT_NO = 0;
    /**
     * Used only to build the counter text in the watcher, as in "12/1000".
     */
    private final int EDIT_LIMIT_NO = 1000;
    private ImageAdapter mAdapter;
    private RecyclerView rvImage;
    private TextView circleTV;
    private RelativeLayout addPhotoLayout;
    private TextView canleTV;
    private TextView publishTV;
    private TextView limitTV;
    private EditText editTV;

    /**
     * Absolute paths of the chosen photos. The adapter shows this list. Whether it is empty also
     * decides whether the add-photo tile is shown and whether blank text may be published.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Image entries that go with images. Its size is the number of upload messages mSubmitHandler
     * waits for before publishing.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    /**
     * Upload results gathered from handler message 1. Cleared on each publish tap and turned into
     * image URLs in requestPublishRequest.
     */
    private List<AusResult> mImagesSelectData = new ArrayList<>();
    /**
     * Counts upload messages of any outcome (what 1, 2 or 3) for the current publish. It is reset
     * on each tap and after the request ends.
     */
    private int imagesPublishCount = 0;
    CustomDialog dialog;
    /**
     * Set by the camera launch methods together with date and filename. Read back in the
     * REQUEST_TAKE_PHOTO branch, so it must not change while the camera screen is open.
     */
    private File tempFile;
    private String filename;
    private long date;
    private SimpleDateFormat timeStampFormat;
    private RelativeLayout circleRelayout;
    private RelativeLayout circleLayout;
    private String circleId;
    private String circleName;
    private String mFilePath;
    /**
     * Upload paths, one per non-empty entry of images, filled by reduceImage before the upload
     * starts.
     */
    private ArrayList<String> mPaths = new ArrayList<>();

    private RelativeLayout forwardLayout;
    private ImageView forwardImage;
    private TextView forwardTitle;
    private String forwardId;
    private String title;
    private String img;
    private TextView forwardDesc;
    private DMIconFontTextView arrow;
    /**
     * When false, the circle picker is locked and its arrow hidden, so the post keeps the circleId
     * passed in the intent.
     */
    private boolean isPersonal;
    private String name;
    private String content;
    private String nick;
    private String desc;
    private String forwardType;
    private String preDesc;
    /**
     * True from the publish tap until the request or upload finishes. While it is set, further
     * taps on the publish button are ignored.
     */
    private boolean isRequestLoading;

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeHeadTitleView();
        arrow = (DMIconFontTextView) findViewById(R.id.arrow_image);
        forwardLayout = (RelativeLayout) findViewById(R.id.forward_layout);
        circleLayout = (RelativeLayout) findViewById(R.id.circle_layout);
        // Opens the circle-select page for a result, passing the current circleId. The answer
        // comes back under REQUEST_CODE_TO_IDOL.
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("usercode", DamaiShareperfence.getUserCode());
                DamaiUTKey.Builder builder = new ManageUTHelper()
                        .getDamaiUTKeyBuilder("release_pages", "bottom", "select_circle", maps, Boolean.valueOf(false));
                UTHelper.getInstance().reportClick(builder);
                Bundle bundle = new Bundle();
                bundle.putString("circleId", circleId);
                DMNav.from(IssueActivity.this).forResult(REQUEST_CODE_TO_IDOL).withExtras(bundle).toUri(NavUri.page("idol_select"));
            }
        });
        forwardImage = (ImageView) findViewById(R.id.forward_image);
        forwardTitle = (TextView) findViewById(R.id.forward_title);
        forwardDesc = (TextView) findViewById(R.id.forward_desc);


        circleTV = (TextView) this.findViewById(R.id.circle_layout_tv);
        rvImage = (RecyclerView) this.findViewById(R.id.rv_image);
        circleRelayout = (RelativeLayout) this.findViewById(R.id.circle_relayout);
        // Photos are shown three to a row.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter(this);
        mAdapter.setOnAddPhotoClickListener(this);
        rvImage.setAdapter(mAdapter);
        addPhotoLayout = (RelativeLayout) this.findViewById(R.id.add_photo_layout);
        addPhotoLayout.setOnClickListener(this);
        canleTV = (TextView) this.findViewById(R.id.canle);
        canleTV.setOnClickListener(this);
        publishTV = (TextView) this.findViewById(R.id.selected);
        publishTV.setOnClickListener(this);

        limitTV = (TextView) this.findViewById(R.id.limit_no);
        editTV = (EditText) this.findViewById(R.id.edit);
        editTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text disables publishing unless images are chosen.
                if (s.toString().trim().length() > 0 || (images != null && images.size() > 0)) {
                    publishTV.setEnabled(true);
                    publishTV.setTextColor(getResources().getColor(R.color.color_FF1268));
                } else {
                    publishTV.setEnabled(false);
                    publishTV.setTextColor(getResources().getColor(R.color.AccountTextColor));
                }
                // Counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                StringBuffer limitSB = new StringBuffer();
                limitSB.append(s.toString().trim().length());
                limitSB.append("/");
                limitSB.append(EDIT_LIMIT_NO);
                limitTV.setText(limitSB.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // preDesc and the other launch values are read here, so initView must already have filled
        // them. setText fires the watcher, which also updates the counter.
        if (!TextUtils.isEmpty(preDesc)) {
            editTV.setText(preDesc);
            publishTV.setEnabled(true);
            publishTV.setTextColor(getResources().getColor(R.color.color_FF1268));
        } else {
            publishTV.setEnabled(false);
            publishTV.setTextColor(getResources().getColor(R.color.AccountTextColor));
        }

        // Runs after the draft text is set. In forward mode with a nick, setForwardVisible
        // replaces that draft with the quoted "//nick:content" text.
        setForwardVisible(forwardId);
        DamaiUTKey.Builder builder = new DamaiUTKey.Builder().PageName("release_pages");
        setDamaiUTKeyBuilder(builder);
        if (getIntent() != null) {
            circleName = getIntent().getStringExtra("circleName");
            if (!StringUtil.isNullOrEmpty(circleName)) {
                circleTV.setText(circleName);
            }
        }

        // The publish folder is deleted and made again on each create, so compressed copies from
        // an earlier visit do not remain. If there is no SD path, mFilePath stays null and
        // reduceImage uploads the originals.
        String sdkPath = FileUtil.getSDPath();
        if (!TextUtils.isEmpty(sdkPath)) {
            mFilePath = sdkPath + "/publish";
            FileUtil.delete(mFilePath);
            FileUtil.mkdirs(mFilePath, false);
        }

        // Locking happens after setForwardVisible, so a non-personal post keeps the circle row
        // visible but not clickable.
        if (!isPersonal) {
            circleLayout.setEnabled(false);
            circleRelayout.setBackgroundResource(R.color.white);
            arrow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.issue_main_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Only reads extras. Views are wired up in onCreate, which later uses these values.
        Intent intent = getIntent();
        if (intent != null) {
            forwardId = intent.getStringExtra("forwardId");
            forwardType = intent.getStringExtra("forwardType");
            title = intent.getStringExtra("forwoardContentTitle");
            img = intent.getStringExtra("forwoardContentImage");
            circleId = intent.getStringExtra("circleId");
            circleName = intent.getStringExtra("circleName");
            name = intent.getStringExtra("name");
            content = intent.getStringExtra("content");
            nick = intent.getStringExtra("userNick");
            desc = intent.getStringExtra("forwoardContentSubTitle");
            preDesc = intent.getStringExtra("preDescribe");
            isPersonal = intent.getBooleanExtra("isPersonal", false);
        }
    }


    @Override
    public void handleError(int errorType) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera result needs RESULT_OK here. If the user cancels the camera, nothing is
        // added, and the last branch below may show the add tile again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The photo goes into images and mSelectImages together, so the handler's count
                // target matches the number of upload paths.
                case REQUEST_TAKE_PHOTO:
                    addPhotoLayout.setVisibility(View.GONE);
                    ImageUtil.saveBmp2Gallery(this, tempFile);
                    images.add(tempFile.getAbsolutePath());
                    Image image = new Image(tempFile.getAbsolutePath(), date, filename);
                    mSelectImages.add(image);
                    mAdapter.refresh(images);
                    publishTV.setTextColor(getResources().getColor(R.color.color_FF1268));
                    publishTV.setEnabled(true);
                    break;
            }
        }
        // 18 is the preview/delete screen. Its lists replace both of ours, so photos removed there
        // are gone here. The publish state follows only from whether any photo is left, not from
        // the text.
        if (requestCode == 18 && data != null) {
            ArrayList<String> imagesPath = data.getStringArrayListExtra("selected");
            images = imagesPath;
            mSelectImages = data.getParcelableArrayListExtra("selectedList");
            mAdapter.refresh(imagesPath);
            if (images.size() > 0) {
                publishTV.setEnabled(true);
                publishTV.setTextColor(getResources().getColor(R.color.color_FF1268));
            } else {
                publishTV.setEnabled(false);
                publishTV.setTextColor(getResources().getColor(R.color.AccountTextColor));
            }
        }

        // The chain ends with a fallback: for any other request code, an empty images list brings
        // the add-photo tile back. This undoes the hiding done in onAddPhoto when the picker or
        // camera returns nothing.
        if (requestCode == REQUEST_CODE_TO_IDOL) {
            if (resultCode == RESULT_OK && data != null) {
                name = data.getStringExtra("name");
                if (!StringUtil.isNullOrEmpty(name)) {
                    circleId = data.getStringExtra("circleId");
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(name);
                    circleTV.setText(stringBuffer.toString());
                }
            } else {
                // A cancelled circle selection clears circleId and shows the default label, so the
                // post is sent without a circle.
                circleId = "";
                circleTV.setText("圈子");
            }
        } else if (requestCode == REQUEST_CODE && data != null) {
            //获取图片路径，显示图片
            images = data.getStringArrayListExtra("select_result");
            // The album picker returns the full selection, not additions, so both lists are
            // replaced rather than appended.
            mSelectImages = data.getParcelableArrayListExtra("imagelist");
            mAdapter.refresh(images);
            addPhotoLayout.setVisibility(View.GONE);
            if (images.size() > 0) {
                publishTV.setEnabled(true);
                publishTV.setTextColor(getResources().getColor(R.color.color_FF1268));
            } else {
                publishTV.setEnabled(false);
                publishTV.setTextColor(getResources().getColor(R.color.AccountTextColor));
            }
        } else if (images != null && images.size() == 0) {
            // For example, after onAddPhoto hid the tile and the camera was cancelled, images is
            // still empty, so the tile shows again.
            addPhotoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tile only opens the source dialog. Any change to images arrives later through
        // onActivityResult.
        if (v.getId() == R.id.add_photo_layout) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("usercode", DamaiShareperfence.getUserCode());
            DamaiUTKey.Builder builder = new ManageUTHelper()
                    .getDamaiUTKeyBuilder("release_pages", "bottom", "select_pic", maps, Boolean.valueOf(false));
            UTHelper.getInstance().reportClick(builder);
            showPhotoDialog();
        } else if (v.getId() == R.id.canle) {
            // Leaves at once only when there is nothing to lose. Otherwise the confirm dialog
            // offers to keep the draft.
            if (TextUtils.isEmpty(editTV.getText().toString()) && mSelectImages.size() == 0) {
                this.finish();
            } else {
                alertDialogCustom();
            }

        } else if (v.getId() == R.id.selected) {
            // Blocks a double tap while an upload or request for the same post is still running.
            if (isRequestLoading) {
                return;
            }
            // Resetting here matters because the handler compares imagesPublishCount with
            // mSelectImages.size(). Leftovers from a failed attempt would make it publish too
            // early or never.
            mPaths.clear();
            mImagesSelectData.clear();
            imagesPublishCount = 0;
            startProgressDialog();
            // Three paths: a forward goes straight to the request; a post whose add tile is hidden
            // (photos present) uploads first; a post with the tile showing is sent as text only.
            if (TextUtils.isEmpty(forwardId)) {
                if (addPhotoLayout.getVisibility() == View.GONE) {
                    // The upload starts only when none is pending. The flag is set here, and only
                    // onSuccess, onFail or handler case 4 clear it.
                    if (!isRequestLoading) {
                        // Each path is first copied into the publish folder, which adds one entry
                        // to mPaths. The handler must be set before the upload starts so that no
                        // message is lost.
                        for (int postion = 0; postion < images.size(); postion++) {
                            reduceImage(images.get(postion));
                        }
                        AusConfigCenter.getInstance().setHandler(mSubmitHandler);
                        AusConfigCenter.getInstance().startArusRequest(mPaths, "damai_comment_oss");
                    }
                    isRequestLoading = true;
                } else {
                    // Text-only post: null results mean no image list is set on the request.
                    requestPublishRequest(null, false);
                }

            } else {
                // Forwards carry no images, so nothing is uploaded.
                requestPublishRequest(null, true);
            }

        }
    }


    /**
     * Created on the thread that builds the activity, so upload callbacks and the request that
     * follows run there. For example, with 3 photos and messages 1, 2, 1, the count reaches 3 and
     * the post is sent with the 2 successful image URLs.
     */
    private Handler mSubmitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 1 carries an AusResult. A null object is counted but adds no URL.
                case 1:
                    imagesPublishCount++;
                    AusResult obg = (AusResult) msg.obj;
                    if (obg != null) {
                        mImagesSelectData.add(obg);
                    }
                    if (imagesPublishCount == mSelectImages.size()) {
                        requestPublishRequest(mImagesSelectData, false);
                    }
                    break;
                // These outcomes still count toward the total, so one failed upload does not stall
                // the post. That image is just left out.
                case 2:
                case 3:
                    imagesPublishCount++;
                    if (imagesPublishCount == mSelectImages.size()) {
                        requestPublishRequest(mImagesSelectData, false);
                    }
                    break;
                // Ends the screen straight away with RESULT_OK and no result extras.
                case 4:
                    isRequestLoading = false;
                    IssueActivity.this.setResult(RESULT_OK);
                    IssueActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public void dealHeaderClick(int viewId) {

    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    public void onAddPhoto() {
        showPhotoDialog();
        // The tile is hidden before the dialog result. onActivityResult shows it again if the
        // selection stays empty.
        addPhotoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClickPhoto(int position) {
        // Opens the preview at the tapped position with the current list passed as both the full
        // and the selected set. Its result returns with code 18.
        Intent intent = new Intent(this, PreviewDeleteActivity.class);
        intent.putExtra("max_select_count", mSelectImages.size());
        intent.putExtra("is_single", false);
        intent.putExtra("position", position);
        intent.putExtra("images", mSelectImages);
        intent.putExtra("selectImages", mSelectImages);
        this.startActivityForResult(intent, 18);
    }

    private void showPhotoDialog() {
        dialog = new CustomDialog(this, R.style.custom_dialog_style_nobg);
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onAlbum() {
                try {
                    // Picker errors are printed and swallowed, so the dialog stays usable. The
                    // picker result comes back under REQUEST_CODE.
                    ImageSelectorUtils.openPhoto(IssueActivity.this, IssueActivity.REQUEST_CODE, false, 9, images);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPhoto() {
                // The folder passed here is not where the photo goes: both camera paths write
                // tempFile in the external storage root.
                openCamera(PhotoFileUtil.getSDPath(IssueActivity.this));
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void openCamera(String mFilePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoBiggerThan7(new File(mFilePath).getAbsolutePath());
        } else {
            // The timestamp pattern gives a name of year, month, day, hour, minute and second
            // joined by underscores, plus ".jpg". A second photo in the same second would reuse
            // the name.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            date = new Date().getTime();
            filename = timeStampFormat.format(date);
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }

    }

    private void takePhotoBiggerThan7(String file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        date = new Date().getTime();
        filename = timeStampFormat.format(date);
        tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
        // Inserting a row whose DATA column is tempFile's path gives the camera a content Uri
        // backed by that file. The result branch can then read tempFile directly.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Builds and sends one publish call. Comment type 23 with circle and optional images for a
     * post, 24 with forward id and type for a forward. Both paths use target id 0 and target type
     * 0.
     */
    private void requestPublishRequest(List<AusResult> result, final boolean forward) {
        PublishRequest publishRequest = new PublishRequest();
        publishRequest.setTargetId(0L);
        publishRequest.setTargetType(0);
        if (!forward) {
            // An empty box still publishes with a fixed default text. This matters for photo-only
            // posts.
            if (TextUtils.isEmpty(editTV.getText().toString())) {
                publishRequest.setText("分享图片");
            } else {
                publishRequest.setText(editTV.getText().toString());
            }
            publishRequest.setCommentType(23);
            publishRequest.setCircleId(circleId);
            ArrayList<String> list = new ArrayList<>();
            // null (text-only) or an empty list leaves the request without images.
            if (result != null && StringUtil.getListSize(result) > 0) {
                for (int i = 0; i < StringUtil.getListSize(result); i++) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("http://" + result.get(i).ossBucketName);
                    stringBuffer.append(".");
                    stringBuffer.append(result.get(i).ossEndpoint.substring(8));
                    stringBuffer.append("/");
                    stringBuffer.append(result.get(i).ossObjectKey);
                    list.add(stringBuffer.toString());
                }
                publishRequest.setImages(list);
            }

        } else {
            publishRequest.setText(editTV.getText().toString());
            publishRequest.setCommentType(24);
            // forwardType must be numeric text when present, or Integer.parseInt throws
            // NumberFormatException. If it is absent, no forward type is set.
            if (!TextUtils.isEmpty(forwardType)) {
                publishRequest.setForwardType(Integer.parseInt(forwardType));
            }
            publishRequest.setForwardId(forwardId);
        }

        // Both callbacks report the outcome, close the progress dialog, reset the counter and
        // clear isRequestLoading. Only success closes the screen.
        DMMtopRequestListener<PublishResponse> PublishRequestListListener = new DMMtopRequestListener<PublishResponse>(PublishResponse.class) {
            @Override
            public void onSuccess(PublishResponse publishResponse) {
                setUTHelper(forward, true);
                stopProgressDialog();
                imagesPublishCount = 0;
                Intent intent = new Intent();
                if (!forward) {
                    intent.putExtra("issueResult", IssueActivity.this.getString(R.string.issue_success));
                } else {
                    intent.putExtra("issueResult", IssueActivity.this.getString(R.string.forward_success));
                }
                IssueActivity.this.setResult(RESULT_OK, intent);
                IssueActivity.this.finish();
                isRequestLoading = false;
            }

            @Override
            public void onFail(String errorcode, String errormsg) {
                setUTHelper(forward, false);
                stopProgressDialog();
                imagesPublishCount = 0;

                // On failure the screen stays open with the toast, so the user can tap publish
                // again. The result is still set to OK, but with no issueResult extra.
                IssueActivity.this.setResult(RESULT_OK);
                ToastUtil.getInstance().getToast(IssueActivity.this, errormsg).show();
                isRequestLoading = false;
            }
        };
        publishRequest.request(PublishRequestListListener);
    }

    private void setForwardVisible(String pForwardId) {
        // A forward shows the quoted card and hides both the circle and photo rows, so the publish
        // tap takes the forward branch.
        if (!TextUtils.isEmpty(pForwardId)) {
            forwardTitle.setText(title);
            forwardDesc.setText(desc);
            forwardLayout.setVisibility(View.VISIBLE);
            DMImageLoader.instance().load(img)
                    .placeholder(R.drawable.commonbusiness_image_default)
                    .error(R.drawable.commonbusiness_image_default)
                    .into(forwardImage);
            // Prefills "//nick:content". This also fires the text watcher, which enables
            // publishing.
            if (!StringUtil.isNullOrEmpty(nick)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("//");
                stringBuffer.append(nick);
                stringBuffer.append(":");
                stringBuffer.append(content);
                editTV.setText(stringBuffer.toString());
            }

            circleLayout.setVisibility(View.GONE);
            addPhotoLayout.setVisibility(View.GONE);
        } else {
            // A post shows the name passed in, or a default label when it is empty.
            circleLayout.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(name)) {
                stringBuffer.append(name);
            } else {
                stringBuffer.append("圈子");
            }
            circleTV.setText(stringBuffer.toString());
            addPhotoLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 弹出提示编辑信息
     */
    private void alertDialogCustom() {
        // The positive button has an empty handler.
        new AlertDialogCustom(this)
                .setMessage(getResources().getString(R.string.edit_content_text))
                .setPositiveButton(getResources().getString(R.string.edit_comment_tv), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(getResources().getString(R.string.edit_back_tv), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("usercode", DamaiShareperfence.getUserCode());
                        DamaiUTKey.Builder builder = new ManageUTHelper()
                                .getDamaiUTKeyBuilder("release_pages", "center", "cancel_comment", maps, Boolean.valueOf(false));
                        UTHelper.getInstance().reportClick(builder);

                        // The draft text is returned as preDescribe, the same extra initView
                        // reads, so a caller can reopen the screen with it.
                        Intent intent = new Intent();
                        intent.putExtra("preDescribe", editTV.getText().toString());
                        IssueActivity.this.setResult(RESULT_OK, intent);
                        IssueActivity.this.finish();
                    }
                })
                .isShowTitleSeparateLine(false)
                .show();
    }

    /**
     * Sends a "submit" click event: type is 2 for a forward and 1 for a post, status is 1 for
     * success and 0 for failure, and content_type falls back to "1.1" when no forwardType was
     * passed.
     */
    private void setUTHelper(boolean forward, boolean isSuccess) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("usercode", DamaiShareperfence.getUserCode());
        maps.put("content_id", editTV.getText().toString());
        if (TextUtils.isEmpty(forwardType)) {
            maps.put("content_type", "1.1");
        } else {
            maps.put("content_type", forwardType);
        }
        if (forward) {
            maps.put("type", "2");
        } else {
            maps.put("type", "1");
        }
        if (isSuccess) {
            maps.put("status", "1");
        } else {
            maps.put("status", "0");
        }
        DamaiUTKey.Builder builder = new ManageUTHelper()
                .getDamaiUTKeyBuilder("release_pages", "top", "submit", maps, Boolean.valueOf(false));
        UTHelper.getInstance().reportClick(builder);
    }

    private void reduceImage(String filePath) {
        // Empty paths are skipped and add nothing to mPaths. This would leave fewer uploads than
        // mSelectImages.size().
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String path = filePath;
        Bitmap bitmap = null;
        try {
            // The copy keeps the source file name inside the publish folder. Two sources with the
            // same name would map to one copy.
            if (!TextUtils.isEmpty(mFilePath)) {
                path = mFilePath + "/" + FileUtil.getFileName(filePath);
                FileUtil.createFile(path);
                bitmap = FileUtil.getBitmap(filePath);
                FileUtil.storeImage(bitmap, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = filePath;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // Appended in the same order as images, so uploads follow the order shown on screen.
        mPaths.add(path);
    }
}
