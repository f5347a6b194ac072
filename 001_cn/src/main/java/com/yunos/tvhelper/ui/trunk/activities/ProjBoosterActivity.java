package com.yunos.tvhelper.ui.trunk.activities;

import android.os.Bundle;

import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.trunk.booster.ProjBoosterFragment;

/** Hosts the projection booster page; its parameters come in the intent's data. */
public class ProjBoosterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installFragment(new ProjBoosterFragment());
    }
}
