package cn.ixtanix.user.star;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.user.star.view.ScrollAlphaListener;

/**
 * A star's page: the club fragment under a title bar that turns solid as the header scrolls away.
 * Extras: artistId (number or text) and showType.
 */
public class StarIndexActivity extends AppCompatActivity implements ScrollAlphaListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_starindex_activity);
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            Object artistId = extras.get("artistId");
            Bundle args = new Bundle();
            long artistIdValue = 0;
            try {
                artistIdValue = artistId == null ? 0 : Long.parseLong(artistId.toString());
            } catch (NumberFormatException e) {
                artistIdValue = 0;
            }
            args.putLong("artistId", artistIdValue);
            args.putInt("showType", extras.getInt("showType", 0));
            Star4ClubFragment fragment = new Star4ClubFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.starindex_container, fragment).commit();
        }
    }

    @Override
    public void onAlphaChanged(float alpha) {
        findViewById(R.id.nav_bar_bg).setAlpha(alpha);
        findViewById(R.id.nav_title).setAlpha(alpha);
    }
}
