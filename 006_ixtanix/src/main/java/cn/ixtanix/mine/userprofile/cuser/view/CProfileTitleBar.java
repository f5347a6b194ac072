/*
 * Sets up a profile title bar with back, name and edit controls. Back finishes the activity. Edit
 * opens the editaccount page for a result with EDIT_USER_PROFILE and reports a click event
 * carrying the user code and the fragment's userid. Edit starts unclickable, so update must run
 * first: it shows the name, rebuilds the bundle from the profile map and makes edit clickable.
 */
package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.cuser.CUserProfileFragment;

import java.util.HashMap;
import java.util.Map;

public class CProfileTitleBar  {
    Activity activity;
    public static int EDIT_USER_PROFILE = 20011;
    public TextView back;
    public TextView name;
    public TextView edit;
    /**
     * Replaced on each update. The edit listener reads this field at click time, so it always
     * sends the most recent bundle.
     */
    Bundle bundle=new Bundle();

    public CProfileTitleBar(final  Activity activity, View rootView){
       this.activity=activity;
        back= (TextView) rootView.findViewById(R.id.iv_back);
        name= (TextView) rootView.findViewById(R.id.tv_name);
        edit= (TextView) rootView.findViewById(R.id.iv_edit);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CProfileTitleBar.this.activity!=null)
                CProfileTitleBar.this.activity.finish();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑个人信息
                DMNav.from(CProfileTitleBar.this.activity).withExtras(bundle).forResult(EDIT_USER_PROFILE).toUri(NavUri.page("editaccount"));
                Map<String,String> map=new HashMap<String,String>();
                map.put("usercode", DamaiShareperfence.getUserCode());
                map.put("contentlabel", CUserProfileFragment.userid);
                DamaiUTKey.Builder builder = new ManageUTHelper().getDamaiUTKeyBuilder("consumer_homepage", "account_info", "edit_btn", map, true);
                UTHelper.getInstance().reportClick(builder);
            }
        });
        edit.setClickable(false);
    }

    public void update(Map<String ,Object> data){
        name.setText((String)data.get("name"));
        bundle=new Bundle();
        // sex is added only when present, as an int. A non-numeric value is left out, and the
        // remaining fields are still added.
        try{

        if (data.get("sex")!=null) {
            bundle.putInt("sex", Integer.parseInt(""+data.get("sex")));
        }
        } catch (NumberFormatException e){
           e.printStackTrace();
        }
        // These casts expect String values; a missing key stores null in the bundle.
        bundle.putString("nickName", (String) data.get("name"));
        bundle.putString("userIntro", (String) data.get("desc"));
        bundle.putString("birthday", (String) data.get("birthday"));
        edit.setClickable(true);
    }
}
