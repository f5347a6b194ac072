package cn.ixtanix.commonbusiness.photoselect.imageselected;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.commonbusiness.base.SimpleBaseActivity;
import cn.ixtanix.commonbusiness.photoselect.imageselected.entry.Image;
import cn.ixtanix.commonbusiness.photoselect.imageselected.utils.ImageSelectorUtils;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker that ImageSelectorUtils opens: the device's pictures, newest first; a tap
 * chooses or drops one (up to max_select_count), and confirming answers with the chosen ones.
 */
public class ImageSelectorActivity extends SimpleBaseActivity {
    private final List<Image> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private boolean mSingle;
    private TextView mConfirm;
    private BaseAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.image_selector_activity;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.image_selector_title);
    }

    @Override
    public void initView() {
        mMaxCount = getIntent().getIntExtra("max_select_count", 9);
        mSingle = getIntent().getBooleanExtra("is_single", false);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selected");
        if (selected != null) {
            mSelected.addAll(selected);
        }
        loadImages();
        GridView grid = (GridView) findViewById(R.id.image_selector_grid);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.image_selector_item, parent, false);
                }
                String path = mImages.get(position).getPath();
                DMImageLoader.instance().load("file://" + path)
                        .placeholder(R.drawable.commonbusiness_image_default)
                        .into((ImageView) convertView.findViewById(R.id.image_selector_image));
                convertView.findViewById(R.id.image_selector_check)
                        .setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position).getPath());
            }
        });
        mConfirm = (TextView) findViewById(R.id.image_selector_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        updateConfirm();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mImages.add(new Image(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
        }
        cursor.close();
    }

    private void toggle(String path) {
        if (mSelected.remove(path)) {
            // dropped
        } else if (mSingle) {
            mSelected.clear();
            mSelected.add(path);
        } else if (mSelected.size() >= mMaxCount) {
            ToastUtil.getInstance().showToast(this, getString(R.string.image_selector_max, mMaxCount));
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        mConfirm.setText(getString(R.string.image_selector_confirm, mSelected.size(), mMaxCount));
    }

    private void confirm() {
        ArrayList<Image> chosen = new ArrayList<>();
        for (String path : mSelected) {
            Image image = null;
            for (Image i : mImages) {
                if (i.getPath().equals(path)) {
                    image = i;
                }
            }
            chosen.add(image != null ? image : new Image(path, 0, null));
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, mSelected);
        data.putParcelableArrayListExtra(ImageSelectorUtils.IMAGE_LIST, chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
