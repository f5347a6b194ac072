package cn.ixtanix.ticklet.ui.activity;

import android.app.Activity;

/**
 * 转让订单 - 选择观演人: the screen that hosts {@link cn.ixtanix.ticklet.view.TickletContactsViewHolder}.
 * The holder names only its type and reads its resources; nothing in the app opens it.
 */
public class TickletAttendanceActivity extends Activity {
}
