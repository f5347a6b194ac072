package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.mine.userprofile.cuser.UserFragment;

import java.util.Map;

/**
 * Base of the rows of the profile list (header, tab bar, project list): keeps the activity and the
 * profile's header data (UserFragment.transfer's map) that the rows show and report with.
 */
public class FeedsWraperHolder extends RecyclerView.ViewHolder {
    protected Activity activity;
    protected Map headData;

    public FeedsWraperHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    /** A page result that the list hands on to its rows; rows that start pages override it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Shows text in the row's TextView id. */
    public void setText(String text, int id) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    /** Reports a click on the profile page, with the profile's ids. */
    public void ut(String pageTitle, String eventTitle, boolean page, Map data, Map uParams) {
        UserFragment.ut(pageTitle, eventTitle, page, data, uParams);
    }
}
