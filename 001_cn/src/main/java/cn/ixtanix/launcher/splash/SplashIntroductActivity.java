/*
 * Shows four intro images in a swipeable gallery, with a row of page indicators in which the
 * selected page appears as its number. Tapping the last image stores the current version name as
 * the old version and opens the city list. The back key is swallowed. The gallery callbacks
 * handleLogic and cancelLogic drive a delayed runnable that opens the main activity, with the
 * shared fields endIndex and ok: reaching the last page schedules it, and leaving cancels it.
 */
package cn.ixtanix.launcher.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.commonbusiness.city.CityListActivity;
import cn.ixtanix.commonbusiness.view.PhotoGallery;

public class SplashIntroductActivity extends BaseActivity implements PhotoGallery.IPhotoGalleryListener {

    private PhotoGallery pg_introduct;
    private LinearLayout ll_introduct_index;
    private BaseAdapter adapter;
    String url;
    /**
     * The length of this array sets both the adapter's item count and the number of indicators.
     */
    int[] resIds = new int[]{R.drawable.splash_introduct_image_1, R.drawable.splash_introduct_image_2,
            R.drawable.splash_introduct_image_3, R.drawable.splash_introduct_image_4};
    /**
     * Holds position + 1 of the item view getView built most recently, so it equals the count once
     * the last page's view has been built.
     */
    private int endIndex;
    /**
     * Arms the runnable: a run that finds ok false only sets it, and navigation happens on a later
     * run while it is still true.
     */
    private boolean ok;
    private final Handler handler = new Handler();
    /**
     * Trace: the first run after reaching the last page has ok false, skips navigation and sets ok
     * true. The next handleLogic there posts again, and that run opens the main activity.
     * cancelLogic in between clears ok.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (ok) {
                DamaiShareperfence.setOldVersion(AppChannelUtil.getVersionName());
                Intent i = new Intent();
                i.setClassName(SplashIntroductActivity.this, AppBundle.MainActivity());
                startActivity(i);
                SplashIntroductActivity.this.finish();
            }
            ok = endIndex == adapter.getCount();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.introduct);
        pg_introduct = (PhotoGallery) findViewById(R.id.pg_introduct);
        ll_introduct_index = (LinearLayout) findViewById(R.id.ll_introduct_index);
        adapter = new GalleryAdapter();
        pg_introduct.setAdapter(adapter);
        pg_introduct.setPhotoGalleryListener(this);
        pg_introduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The whole indicator row is rebuilt on each selection.
                setCurPage(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so the intro can only be left by tapping the last
            // image or by the timed move to the main activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resIds.length;
        }

        @Override
        public Object getItem(int position) {
            return resIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int resId = resIds[position];
            View view;
            HoldeView holdeView;
            if (convertView == null) {
                // Inflating with a null parent means the root layout params in introduct_item are
                // not applied.
                view = LayoutInflater.from(mContext).inflate(R.layout.introduct_item, null);
                holdeView = new HoldeView();
                holdeView.iv_image = (ImageView) view.findViewById(R.id.iv_image);
                holdeView.iv_glide = (ImageView) view.findViewById(R.id.iv_glide);
                view.setTag(holdeView);
            } else {
                view = convertView;
                holdeView = (HoldeView) convertView.getTag();
            }
            if (holdeView.iv_image != null) {
                if (position == resIds.length - 1) {
                    holdeView.iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DamaiShareperfence.setOldVersion(AppChannelUtil.getVersionName());
                            Intent i = new Intent(mContext, CityListActivity.class);
                            // The city list gets the extra data="1".
                            i.putExtra("data", "1");
                            startActivity(i);
                            finish();
                        }
                    });
                }

                holdeView.iv_image.setImageResource(resId);
            }
            // Only the first page plays the arrow animation; every other position hides its arrow
            // view.
            if (position == 0) {
                if (holdeView.iv_glide != null) {
                    Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.gui_arrow);
                    holdeView.iv_glide.setAnimation(rotate);

                    rotate.start();
                }
            } else {
                holdeView.iv_glide.setVisibility(View.GONE);
            }

            // Updated on every bind, including views the gallery builds for neighbouring pages, so
            // it follows the last view built and not strictly the page on screen.
            endIndex = position + 1;
            return view;
        }

        private class HoldeView {
            ImageView iv_image = null;
            ImageView iv_glide = null;
        }

    }

    public void setCurPage(int selected) {
        // Only a negative selection returns here, leaving the indicator row untouched.
        if (selected < 0) {
            return;
        }

        ll_introduct_index.removeAllViews();
        for (int i = 0; i < resIds.length; i++) {
            ImageView iv = new ImageView(mContext);
            // The id equals the index, so the check below finds the selected page.
            iv.setId(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(layoutParams);
            // For the selected page, its ImageView is hidden and a TextView with the 1-based
            // number is added just before it. Selection 1 shows "2".
            if (iv.getId() == selected) {
                String sput = "<b><i><font color='white'>" + (i + 1) + "</font></i></b>";
                TextView tv = new TextView(this);

                iv.setVisibility(View.GONE);
                tv.setLayoutParams(layoutParams);
                tv.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextSize(11);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 0, 3, 0);
                tv.setText(Html.fromHtml(sput));

                SpannableStringBuilder sp = new SpannableStringBuilder((i + 1) + "");
                sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ll_introduct_index.addView(tv);
            }
            ll_introduct_index.addView(iv);
        }
    }

    @Override
    public void handleAnim() {

    }

    @Override
    public void handleLogic() {
        // The runnable is scheduled 3 seconds out only when the last page's view has been built.
        // Otherwise it is disarmed so an earlier arming cannot navigate.
        if (endIndex == adapter.getCount()) {
            handler.postDelayed(runnable, 3 * 1000);
        } else {
            ok = false;
        }
    }

    @Override
    public void cancelLogic() {
        ok = false;
        // Clears ok and drops any pending run, so leaving the last page before 3 seconds stops the
        // move to the main activity.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    @Override
    public void dealHeaderClick(int index) {
    }
}
