/*
 * Full-screen media gallery opened with a list of media items, a browser type and a starting
 * index. When the serialized gallery is missing or empty, it builds the list from a plain list of
 * image URLs instead. The screen closes at once if no list can be built or either number is
 * missing. For browser type 2 it shows a ViewPager over the items, with an "n/total" counter kept
 * in step with the selected page. The back button closes the activity.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsMediaTransformData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.ProjectDetailsGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailsMediaGalleryActivity extends DamaiBaseActivity {

    /**
     * Intent extra keys that callers use to pass the gallery list, the browser type and the
     * starting index.
     */
    public static final String ARGUMENT_KEY_GALLERY = "gallery";
    public static final String ARGUMENT_KEY_BROWSER_TYPE = "type";
    public static final String ARGUMENT_KEY_LOCATION = "location";

    private List<ProjectDetailsMediaTransformData> mMediaTransformData;

    private ImageButton mBackView;

    private View posterLayout;

    private ViewPager viewer;
    private TextView cursor;
    private ProjectDetailsGalleryAdapter adapter;

    /**
     * Both default to -1 when the extra is missing, and initView treats -1 as a reason to finish.
     */
    private int browserType;
    private int location;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.project_details_media_gallery_layout;
    }

    @Override
    public void initPresenter() {}

    @SuppressWarnings("unchecked cast")
    @Override
    public void initView() {
        hideBaseLayout();
        Intent intent = getIntent();
        mMediaTransformData = (List<ProjectDetailsMediaTransformData>) intent.getSerializableExtra(ARGUMENT_KEY_GALLERY);
        // The fallback wraps each URL in a new item with type 2. An empty non-null gallery with no
        // 'images' extra is kept as an empty list and passes the check below.
        if (mMediaTransformData == null || mMediaTransformData.size() == 0) {
            ArrayList<String> imgs = intent.getStringArrayListExtra("images");
            if (imgs != null && imgs.size() > 0) {
                mMediaTransformData = new ArrayList<>();
                for (String url : imgs) {
                    ProjectDetailsMediaTransformData data = new ProjectDetailsMediaTransformData();
                    data.setPosterUrl(url);
                    data.setType(2);
                    mMediaTransformData.add(data);
                }
            }
        }
        browserType = intent.getIntExtra(ARGUMENT_KEY_BROWSER_TYPE, -1);
        location = intent.getIntExtra(ARGUMENT_KEY_LOCATION, -1);
        if (mMediaTransformData == null || browserType == -1 || location == -1) {
            // Returning here keeps the rest of the method from looking up views or attaching
            // listeners on a closing screen.
            finish();
            return;
        }
        mBackView = findViewById(R.id.back);
        // Sends taps on the back button to onClick below.
        mBackView.setOnClickListener(this);
        posterLayout = findViewById(R.id.poster_gallery);
        // 2 is the poster browser type
        if(browserType == 2) {
            initPosterView();
        }
    }

    private void initPosterView() {
        posterLayout.setVisibility(View.VISIBLE);
        cursor = findViewById(R.id.location);
        // The counter is 1-based: location 0 with five items shows "1/5".
        cursor.setText((location+1)+"/"+mMediaTransformData.size());
        viewer = findViewById(R.id.poster_viewer);
        adapter = new ProjectDetailsGalleryAdapter(this, mMediaTransformData);
        viewer.setAdapter(adapter);
        viewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                cursor.setText((position+1)+"/"+mMediaTransformData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The counter already shows the starting index, so it is right whether or not this jump
        // triggers onPageSelected.
        viewer.setCurrentItem(location);
    }

    @Override
    public void onLoadStart() {}

    @Override
    public void onLoadFinish() {}

    @Override
    public void dealHeaderClick(int i) {}

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void handleError(int i) {}

    @Override
    public void onClick(View v) {
        // The back button finishes the screen, and the click is still passed on to super.onClick
        // for every view.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
        super.onClick(v);
    }
}
