/*
 * Collects a group name, a notice and a cropped avatar image, uploads the avatar, asks the server
 * to create the tribe, and then renders a QR-code card for it. Avatar choice goes through
 * startActivityForResult: an album pick (10000) or a camera photo (10002) is sent to a crop
 * activity (10001), whose output file, held in mCutUri, becomes mTribeAvatar in updateAvatar.
 * modifyCommitButtonStatus enables commit only when all three inputs are non-empty. onClick then
 * checks lengths and calls uploadPic, which rewrites the avatar file, uploads it and, when its
 * handler reports success, calls requestCreateTribe. A created tribe is handed to QRCodeCardView,
 * whose listener either saves the card and closes the page through mHandler or opens the tribe
 * chat page.
 */
package cn.ixtanix.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.chat.net.ChatCreateTribeRequest;
import cn.ixtanix.chat.net.ChatCreateTribeResponse;
import cn.ixtanix.chat.view.QRCodeCardView;
import cn.ixtanix.common.askpermission.OnGrantListener;
import cn.ixtanix.common.askpermission.PermissionRequester;
import cn.ixtanix.common.askpermission.PermissionType;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.uploader.AusConfigCenter;
import cn.ixtanix.common.uploader.AusResult;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import tb.FileHelper;
import cn.ixtanix.common.util.DensityUtil;
import tb.ImageFileHelper;
import cn.ixtanix.chat.ut.ChatUTHelper;
import tb.QrCodeShareHelper;
import cn.ixtanix.util.ToastUtil;

public class ChatCreateTribeActivity extends DamaiBaseActivity {
    /**
     * When set, every method of this class passes its signature and arguments to ipc$dispatch and
     * returns that result instead of running the body below it. Each anonymous class declares its
     * own field with the same role.
     */
    public static transient IpChange $ipChange;
    /**
     * Request codes for startActivityForResult. onActivityResult compares against the same values
     * written as literals, so a change here must also be made there.
     */
    private static final int REQUEST_CODE_ALBUM = 10000;
    private static final int REQUEST_CODE_CROP = 10001;
    private static final int REQUEST_CODE_TAKE_PHOTO = 10002;
    /**
     * Set once an upload starts and cleared only by upload or create failures. While it is true,
     * onClick ignores commit taps, so one form cannot be submitted twice. No success path clears
     * it.
     */
    boolean isCommited;
    private ImageView mAvatar;
    private LinearLayout mAvatarSelectBtn;
    private DMIconFontTextView mCommitButton;
    /**
     * Output URI of the crop activity. CutForPhoto or CutForCamera writes it before the crop
     * starts, and updateAvatar reads it after the crop returns RESULT_OK.
     */
    public Uri mCutUri;
    QRCodeCardView mQRCodeCardView;
    private DMIconFontTextView mTitleBackIcon;
    private TextView mTitleContent;
    private LinearLayout mTitleRightLayout;
    /**
     * Filesystem path of the current avatar, or null when none is chosen or the last one failed to
     * decode. modifyCommitButtonStatus treats empty as missing. uploadPic overwrites this same
     * file with a compressed copy, and the QR card later reads that copy.
     */
    private String mTribeAvatar;
    /**
     * Id returned by a successful create request. The QR failure listener reads it to open that
     * tribe's chat page.
     */
    private String mTribeId;
    private EditText mTribeNameEdit;
    private EditText mTribeNoticeEdit;
    private CustomDialog selectPicDialog;
    /**
     * One watcher is shared by both edit texts, so a change in either field re-evaluates the
     * commit button. Only afterTextChanged does any work.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public static transient IpChange $ipChange;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
            } else {
                ChatCreateTribeActivity.this.modifyCommitButtonStatus();
            }
        }
    };
    /**
     * QRCodeCardView calls this after handleQRCodeCardView. Success is posted to mHandler instead
     * of being handled here, so the save and finish run on the looper thread that mHandler was
     * bound to when the activity was constructed.
     */
    private QRCodeCardView.OnQRcodeCreateListener mQRcodeCreateListener = new QRCodeCardView.OnQRcodeCreateListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
            } else {
                ChatCreateTribeActivity.this.mHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onFailure() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFailure.()V", new Object[]{this});
                return;
            }
            // The tribe already exists on the server at this point, so even without a saved card
            // the user is taken to its chat page with isFirstJoin true. The activity is not
            // finished on this path.
            Bundle bundle = new Bundle();
            bundle.putString("tribe_id", ChatCreateTribeActivity.this.mTribeId);
            bundle.putBoolean("isFirstJoin", true);
            DMNav.from(ChatCreateTribeActivity.this.mContext).withExtras(bundle).toUri(NavUri.page("chat_tribe"));
            ChatCreateTribeActivity.this.stopProgressDialog();
        }
    };
    /**
     * Message.what is not checked, so any message sent here runs the whole save-and-close
     * sequence. Only the QR success listener sends one.
     */
    private Handler mHandler = new Handler() {
        public static transient IpChange $ipChange;

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            // The card image is saved while the activity is still open, before finish and before
            // the success toast is shown.
            QrCodeShareHelper.saveCardImage(ChatCreateTribeActivity.this, ChatCreateTribeActivity.this.mQRCodeCardView);
            ChatCreateTribeActivity.this.stopProgressDialog();
            ChatCreateTribeActivity.this.finish();
            ToastUtil.getInstance().showViewToast(ChatCreateTribeActivity.this.getLayoutInflater().inflate(R.layout.chat_create_tribe_success_toast, null), 2000);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_group_create"));
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        // Returns the layout that initView looks up its views in.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.chat_create_tribe;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        hideBaseLayout();
        initTitle();
        // Each lookup depends on the ids in chat_create_tribe. A missing id would throw on first
        // use, not here.
        this.mAvatar = (ImageView) findViewById(R.id.chat_create_tribe_avatar);
        this.mAvatarSelectBtn = (LinearLayout) findViewById(R.id.chat_create_tribe_select_avatar);
        this.mTribeNameEdit = (EditText) findViewById(R.id.chat_create_tribe_name);
        this.mTribeNoticeEdit = (EditText) findViewById(R.id.chat_create_tribe_notice);
        this.mQRCodeCardView = (QRCodeCardView) findViewById(R.id.chat_tribe_qrcode_view);
        this.mQRCodeCardView.setOnQRcodeCreateListener(this.mQRcodeCreateListener);
        // A tap anywhere on the avatar area reaches onClick, which opens the picture-source
        // dialog.
        findViewById(R.id.chat_create_tribe_avatar_layout).setOnClickListener(this);
        this.mTribeNameEdit.addTextChangedListener(this.mTextWatcher);
        this.mTribeNoticeEdit.addTextChangedListener(this.mTextWatcher);
    }

    private void initTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTitle.()V", new Object[]{this});
            return;
        }
        this.mTitleBackIcon = (DMIconFontTextView) findViewById(R.id.chat_title_back_btn);
        this.mTitleContent = (TextView) findViewById(R.id.chat_title_content);
        this.mTitleRightLayout = (LinearLayout) findViewById(R.id.chat_title_right_layout);
        this.mTitleRightLayout.setVisibility(View.VISIBLE);
        this.mCommitButton = (DMIconFontTextView) findViewById(R.id.chat_title_right_btn);
        this.mTitleContent.setText(getResources().getString(R.string.chat_create_tribe_info_title));
        this.mCommitButton.setText(getResources().getString(R.string.chat_create_tribe_commit));
        // The text is first set to main_color and then overwritten with grey below, so the button
        // starts out looking disabled until modifyCommitButtonStatus runs.
        this.mCommitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        this.mCommitButton.setTextColor(getResources().getColor(R.color.main_color));
        this.mTitleRightLayout.setOnClickListener(this);
        this.mTitleBackIcon.setOnClickListener(this);
        this.mCommitButton.setTextColor(getResources().getColor(R.color.color_DDDDDD));
        // Setting a click listener makes a view clickable, so this call must come after
        // setOnClickListener above. In the reverse order, commit would be tappable before any
        // input.
        this.mTitleRightLayout.setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }
        // Calling super first lets the base activity see every result, including those this class
        // ignores.
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pick, capture or crop results are dropped, and the avatar stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10000) {
            // The album result's data is the picked image's URI. A null crop intent means the crop
            // output file could not be created.
            Intent cropIntent = CutForPhoto(intent.getData());
            if (cropIntent == null) {
                ToastUtil.getInstance().showToast(this.mContext, "头像设置失败");
                return;
            }
            // Both the album and camera branches continue with the same crop request code, so
            // updateAvatar handles either source.
            startActivityForResult(cropIntent, REQUEST_CODE_CROP);
        } else if (requestCode == 10002) {
            // gotoCamera had the camera write the photo to ImageFileHelper's camera path. The crop
            // reads that file and writes its result back over it.
            startActivityForResult(CutForCamera(ImageFileHelper.getCameraImagePath(this.mContext)), REQUEST_CODE_CROP);
        } else if (requestCode == 10001) {
            updateAvatar();
        }
    }

    private void modifyCommitButtonStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("modifyCommitButtonStatus.()V", new Object[]{this});
            return;
        }
        // Both texts are trimmed, so a field holding only spaces, such as "   ", counts as empty
        // and keeps commit disabled. The avatar path is not trimmed.
        String tribeName = this.mTribeNameEdit.getText().toString().trim();
        String tribeNotice = this.mTribeNoticeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tribeName) || TextUtils.isEmpty(tribeNotice) || TextUtils.isEmpty(this.mTribeAvatar)) {
            // The disabled grey here is a different colour from the one initTitle uses at startup.
            this.mCommitButton.setTextColor(getResources().getColor(R.color.color_888888));
            this.mTitleRightLayout.setClickable(false);
            return;
        }
        this.mCommitButton.setTextColor(getResources().getColor(R.color.main_color));
        this.mTitleRightLayout.setClickable(true);
    }

    private void showSelectPicDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSelectPicDialog.()V", new Object[]{this});
            return;
        }
        // A new dialog is built on every tap. The field keeps only the latest one so that
        // onDismiss can close it.
        this.selectPicDialog = new CustomDialog(this, R.style.custom_dialog_style_nobg);
        this.selectPicDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onAlbum() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onAlbum.()V", new Object[]{this});
                } else {
                    ChatCreateTribeActivity.this.gotoAlbum();
                }
            }

            @Override
            public void onPhoto() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onPhoto.()V", new Object[]{this});
                } else {
                    ChatCreateTribeActivity.this.gotoCamera();
                }
            }

            @Override
            public void onDismiss() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDismiss.()V", new Object[]{this});
                } else {
                    ChatCreateTribeActivity.this.selectPicDialog.dismiss();
                }
            }
        });
        this.selectPicDialog.show();
    }

    private void gotoAlbum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("gotoAlbum.()V", new Object[]{this});
        } else {
            // The picker is started only from onGranted, after storage permission is confirmed.
            PermissionRequester.request(this, false, PermissionType.STORAGE, "才能从相册选择头像～", new OnGrantListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onGranted() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onGranted.()V", new Object[]{this});
                        return;
                    }
                    try {
                        Intent intent = new Intent("android.intent.action.PICK", null);
                        // Any exception from starting the picker, such as no activity handling
                        // PICK for images, is only logged. The user sees no message.
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        ChatCreateTribeActivity.this.startActivityForResult(intent, ChatCreateTribeActivity.REQUEST_CODE_ALBUM);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        }
    }

    private void gotoCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("gotoCamera.()V", new Object[]{this});
        } else {
            PermissionRequester.request(this, false, PermissionType.CAMERA, "才能拍照～", new OnGrantListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onGranted() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onGranted.()V", new Object[]{this});
                        return;
                    }
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(ChatCreateTribeActivity.this.mContext, "cn.ixtanix.interactProvider", new File(ImageFileHelper.getCameraImagePath(ChatCreateTribeActivity.this.mContext)));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(new File(ImageFileHelper.getCameraImagePath(ChatCreateTribeActivity.this.mContext)));
                    }
                    // This is MediaStore.EXTRA_OUTPUT, so the camera writes the full image to the
                    // camera path instead of returning a thumbnail. CutForCamera reads that path
                    // later.
                    intent.putExtra("output", uri);
                    ChatCreateTribeActivity.this.startActivityForResult(intent, ChatCreateTribeActivity.REQUEST_CODE_TAKE_PHOTO);
                }
            });
        }
    }

    /**
     * Builds a crop intent for a picked image whose result goes to cutcamera.png in the external
     * storage root. Any existing file is deleted and then recreated empty, and mCutUri points at
     * it. Returns null only when creating that file throws IOException.
     */
    @Nullable
    private Intent CutForPhoto(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("CutForPhoto.(Landroid/net/Uri;)Landroid/content/Intent;", new Object[]{this, uri});
        }
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            this.mCutUri = Uri.fromFile(file);
            intent.putExtra("crop", true);
            // Devices whose manufacturer string contains the checked brand get an aspect of
            // 9998:9999 instead of 1:1. Both ratios are square or within one part in ten thousand
            // of it.
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            // The output size is 200dp converted to pixels for this device, whereas CutForCamera
            // uses a fixed 600 pixels.
            intent.putExtra("outputX", DensityUtil.dip2px(this, 200.0f));
            intent.putExtra("outputY", DensityUtil.dip2px(this, 200.0f));
            intent.putExtra("scale", true);
            // With return-data false, the crop writes to the output URI instead of putting a
            // bitmap in the result intent. That is why updateAvatar reads mCutUri and not the
            // intent.
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (this.mCutUri != null) {
                intent.putExtra("output", this.mCutUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Builds a crop intent for the camera photo at path that crops in place, because input and
     * output are the same file. Uri.fromFile always yields the file scheme, so the input is always
     * passed as a FileProvider content URI with read access, while the output stays a file URI.
     */
    private Intent CutForCamera(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("CutForCamera.(Ljava/lang/String;)Landroid/content/Intent;", new Object[]{this, path});
        }
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (uri.getScheme() != null && uri.getScheme().startsWith("file")) {
            uri = FileProvider.getUriForFile(this.mContext, "cn.ixtanix.interactProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        this.mCutUri = Uri.fromFile(file);
        intent.putExtra("output", this.mCutUri);
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        return intent;
    }

    private void updateAvatar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateAvatar.()V", new Object[]{this});
            return;
        }
        this.mTribeAvatar = this.mCutUri.getPath();
        if (TextUtils.isEmpty(this.mTribeAvatar)) {
            ToastUtil.getInstance().showToast(this.mContext, "头像设置失败");
            return;
        }
        // decodeFile returns null when the file is missing or is not an image. The bitmap passed
        // on from here is checked below.
        Bitmap bitmap = ImageUtils.transformBitmap(BitmapFactory.decodeFile(this.mTribeAvatar), 2);
        if (bitmap != null) {
            this.mAvatar.setImageBitmap(bitmap);
            // The select button hides once an avatar is shown and returns when
            // decoding fails.
            this.mAvatarSelectBtn.setVisibility(View.GONE);
        } else {
            // Clearing the path makes the modifyCommitButtonStatus call below keep commit
            // disabled.
            this.mTribeAvatar = null;
            this.mAvatarSelectBtn.setVisibility(View.VISIBLE);
            ToastUtil.getInstance().showToast(this.mContext, "头像设置失败");
        }
        // Runs on both branches, so commit turns on as soon as a valid avatar joins non-empty
        // text, or off again after a failed decode.
        modifyCommitButtonStatus();
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        int id = view.getId();
        if (id == R.id.chat_title_back_btn) {
            finish();
        } else if (id == R.id.chat_title_right_layout) {
            // Taps made while an upload or create request is in flight are dropped.
            if (!this.isCommited) {
                String tribeName = this.mTribeNameEdit.getText().toString().trim();
                String tribeNotice = this.mTribeNoticeEdit.getText().toString().trim();
                // Length counts chars of the trimmed text. For example, "ab" (2) passes, while a
                // 1-char or 16-char value is rejected with the same toast used for the notice. The
                // avatar is not re-checked, because commit is only clickable while mTribeAvatar is
                // non-empty.
                if (tribeName.length() < 2 || tribeName.length() > 15) {
                    ToastUtil.getInstance().showToast(this.mContext, "字数不符，请输入2-15个中文字符\n╮(╯_╰)╭");
                } else if (tribeNotice.length() < 2 || tribeNotice.length() > 15) {
                    ToastUtil.getInstance().showToast(this.mContext, "字数不符，请输入2-15个中文字符\n╮(╯_╰)╭");
                } else {
                    uploadPic(this.mTribeAvatar, tribeName, tribeNotice);
                }
            }
        } else if (id == R.id.chat_create_tribe_avatar_layout) {
            showSelectPicDialog();
        }
    }

    /**
     * Sends the name, description and uploaded image URL to the create API. uploadPic's handler
     * calls it with an empty tribePic when the upload message carried no result object.
     */
    final void requestCreateTribe(String tribePic, final String tribeName, final String tribeDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestCreateTribe.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tribePic, tribeName, tribeDesc});
            return;
        }
        final ChatCreateTribeRequest chatCreateTribeRequest = new ChatCreateTribeRequest();
        chatCreateTribeRequest.tribeName = tribeName;
        chatCreateTribeRequest.tribeDesc = tribeDesc;
        chatCreateTribeRequest.tribePic = tribePic;
        chatCreateTribeRequest.request(new DMMtopRequestListener<ChatCreateTribeResponse>(ChatCreateTribeResponse.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(ChatCreateTribeResponse chatCreateTribeResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatCreateTribeResponse;)V", new Object[]{this, chatCreateTribeResponse});
                } else if (chatCreateTribeResponse != null) {
                    ChatCreateTribeActivity.this.mTribeId = chatCreateTribeResponse.tribeId;
                    ChatCreateTribeActivity.this.mQRCodeCardView.handleQRCodeCardView(chatCreateTribeResponse.tribeId, String.format("file://%1$s", ChatCreateTribeActivity.this.mTribeAvatar), tribeName, "1");
                    UTHelper.getInstance().reportClick(ChatUTHelper.getInstance().getCreateTribeSubmitButtonClickBuild(chatCreateTribeResponse.tribeId));
                }
            }

            @Override
            public void onFail(String code, String message) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, message});
                    return;
                }
                // Session-expired failures show no toast. Every failure still closes the progress
                // dialog, clears isCommited so the user can submit again, and is reported.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(code)) {
                    ToastUtil.getInstance().showToast(ChatCreateTribeActivity.this.mContext, message);
                }
                ChatCreateTribeActivity.this.stopProgressDialog();
                ChatCreateTribeActivity.this.isCommited = false;
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(chatCreateTribeRequest.getApiName(), code, message), "-8111", "建群接口失败");
            }
        });
    }

    /**
     * Decodes the avatar at half size, writes it back over the same file as JPEG at quality 50,
     * and uploads that file. Processing continues in the handler. If the write throws IOException,
     * a toast is shown and the method returns before anything is sent, with isCommited still
     * false.
     */
    private void uploadPic(String path, final String tribeName, final String tribeDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadPic.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, path, tribeName, tribeDesc});
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Bitmap compressBitmap = getCompressBitmap(path);
        try {
            FileHelper.prepareFile(path);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path));
            try {
                // close sits in finally, so the stream is released even if compress or flush
                // throws.
                compressBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtil.getInstance().showToast(this.mContext, "上传图片失败,请重试");
            return;
        }
        // The handler is installed on the shared AusConfigCenter before startArusRequest, so the
        // upload result has a receiver in this page.
        AusConfigCenter.getInstance().setHandler(new Handler() {
            public static transient IpChange $ipChange;

            @Override
            public void handleMessage(Message message) {
                String url;
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                    return;
                }
                super.handleMessage(message);
                // A what of 1 means the upload succeeded. Any other value takes the failure branch
                // below.
                if (message.what == 1) {
                    AusResult ausResult = (AusResult) message.obj;
                    if (ausResult != null) {
                        url = String.format("%1$s%2$s%3$s%4$s%5$s%6$s", "https://", ausResult.ossBucketName, ".", ausResult.ossEndpoint.replaceAll("https://", "").replaceAll("http://", ""), "/", ausResult.ossObjectKey);
                    } else {
                        url = "";
                    }
                    ChatCreateTribeActivity.this.requestCreateTribe(url, tribeName, tribeDesc);
                    return;
                }
                ToastUtil.getInstance().showToast(ChatCreateTribeActivity.this.mContext, "上传图片失败,请重试");
                ChatCreateTribeActivity.this.stopProgressDialog();
                // Resetting the flag lets the user tap commit again after a failed upload.
                ChatCreateTribeActivity.this.isCommited = false;
            }
        });
        arrayList.add(path);
        AusConfigCenter.getInstance().startArusRequest(arrayList, "talk_tribe_oss");
        // The progress dialog and isCommited are set after the upload has started. Both failure
        // paths undo them.
        startProgressDialog();
        this.isCommited = true;
    }

    /**
     * Decodes path with inSampleSize 2, which halves each side; for example, a 1200x800 image
     * comes back as 600x400, a quarter of the pixels. The inJustDecodeBounds pass returns no
     * bitmap and only fills size fields in options. Returns null when the file cannot be decoded.
     */
    public static Bitmap getCompressBitmap(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getCompressBitmap.(Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{path});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Base-class hooks from here on do nothing unless $ipChange forwards them.
     */
    @Override
    public void onLoadStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
        }
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void dealHeaderClick(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    /**
     * Returns null. The visible title text is set on the page's own title bar in initTitle.
     */
    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    @Override
    public void handleError(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(i)});
        }
    }
}
