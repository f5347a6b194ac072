package cn.ixtanix.commonbusiness.photoselect.imageselected;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.commonbusiness.base.SimpleBaseActivity;
import cn.ixtanix.commonbusiness.photoselect.imageselected.entry.Image;

import java.util.ArrayList;

/**
 * Shows the chosen pictures one at a time from "position" (a tap on the picture shows the next)
 * and deletes the one shown. Leaving answers with the pictures that are left: "selected" (paths)
 * and "selectedList" (the Images).
 */
public class PreviewDeleteActivity extends SimpleBaseActivity {
    private ArrayList<Image> mImages;
    private int mPosition;
    private ImageView mImageView;

    @Override
    public int getLayoutId() {
        return R.layout.preview_delete_activity;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void initView() {
        mImages = getIntent().getParcelableArrayListExtra("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mPosition = getIntent().getIntExtra("position", 0);
        mImageView = (ImageView) findViewById(R.id.preview_image);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mImages.isEmpty()) {
                    mPosition = (mPosition + 1) % mImages.size();
                    show();
                }
            }
        });
        findViewById(R.id.preview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosition < mImages.size()) {
                    mImages.remove(mPosition);
                }
                if (mImages.isEmpty()) {
                    finish();
                    return;
                }
                mPosition = Math.min(mPosition, mImages.size() - 1);
                show();
            }
        });
        show();
    }

    private void show() {
        if (mPosition >= mImages.size()) {
            return;
        }
        base_header_title.setText((mPosition + 1) + "/" + mImages.size());
        DMImageLoader.instance().load("file://" + mImages.get(mPosition).getPath())
                .placeholder(R.drawable.commonbusiness_image_default)
                .into(mImageView);
    }

    @Override
    public void finish() {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : mImages) {
            paths.add(image.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("selected", paths);
        data.putParcelableArrayListExtra("selectedList", mImages);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
