package com.alibaba.responsive.page;

import android.support.v7.app.AppCompatActivity;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class ResponsiveActivity extends AppCompatActivity implements IResponsivePage {
}
