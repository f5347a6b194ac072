/*
 * Shows the movie order list by placing a MovieOrderFragment in the layout's container, with a
 * back image that closes the screen.
 */
package cn.ixtanix.movie.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.ixtanix.movie.ui.fragment.MovieOrderFragment;
import cn.ixtanix.trade.R;

public class MovieOrderListActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBackBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_order_list_activity);
        mBackBtn = (ImageView) findViewById(R.id.ciname_order_list_back_btn);
        mBackBtn.setOnClickListener(this);
        // savedInstanceState is not checked, so after recreation a new fragment replaces the
        // restored one.
        replaceFragment(MovieOrderFragment.newInstance());
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ciname_order_list_fragment_container, fragment);
        // Commits even after state is saved, accepting that this change may be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered, so any click here finishes the activity.
        finish();
    }

}
