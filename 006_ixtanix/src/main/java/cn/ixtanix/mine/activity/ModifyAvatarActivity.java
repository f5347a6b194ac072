package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.mine.userprofile.bean.UserResponse;
import cn.ixtanix.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Shows a profile picture (MODIFY_AVATAR, its url) full screen. In gallery mode ("imggallery")
 * a tap closes it; otherwise the owner picks a new picture, which is sent through the API the
 * caller names ("mtopapi"), as the avatar (FROM_MODIFY_USERR_HEAD) or the cover
 * (FROM_MODIFY_BIG_IMG), and the page returns RESULT_OK so the profile reloads.
 */
public class ModifyAvatarActivity extends Activity {
    public static final String MODIFY_AVATAR = "modify_avatar";
    public static final String FROM_WHERE = "from_where";
    public static final String FROM_MODIFY_USERR_HEAD = "from_modify_user_head";
    public static final String FROM_MODIFY_BIG_IMG = "from_modify_big_img";
    static final int REQUEST_PICK = 0x201;

    private String mtopApi;
    private String fromWhere;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(MODIFY_AVATAR);
        boolean gallery = intent.getBooleanExtra("imggallery", false);
        mtopApi = intent.getStringExtra("mtopapi");
        fromWhere = intent.getStringExtra(FROM_WHERE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!StringUtil.isNullOrEmpty(url)) {
            DMImageLoader.instance().load(url).into(image);
        }
        if (gallery) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            TextView change = new TextView(this);
            String title = intent.getStringExtra("title");
            change.setText(StringUtil.isNullOrEmpty(title) ? "更换头像" : title);
            change.setTextColor(Color.WHITE);
            change.setTextSize(16);
            change.setGravity(Gravity.CENTER);
            change.setPadding(0, 40, 0, 40);
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_PICK);
                }
            });
            root.addView(change, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(final Uri picked) {
        if (StringUtil.isNullOrEmpty(mtopApi)) {
            return;
        }
        image.setImageURI(picked);
        Map<String, String> params = new HashMap<String, String>();
        params.put(FROM_MODIFY_BIG_IMG.equals(fromWhere) ? "headBgImg" : "headImg", picked.toString());
        new CommonMtopRequest(mtopApi, "1.0", true)
                .request(params, this)
                .map(new MtopResultFuncImpl<UserResponse>(UserResponse.class))
                .compose(RxSchedulers.<UserResponse>io_main())
                .subscribe(new Action1<UserResponse>() {
                    @Override
                    public void call(UserResponse response) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Toast.makeText(ModifyAvatarActivity.this, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
