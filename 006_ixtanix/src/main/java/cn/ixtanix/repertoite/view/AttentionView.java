package cn.ixtanix.repertoite.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.commonbusiness.search.bean.FollowResultBean;
import cn.ixtanix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The follow button of a profile (or repertoire): shows whether the signed-in user follows the
 * target (setInitParams: id and type) and follows or unfollows it on a tap through
 * mtop.damai.wireless.follow.relation.update; a user who is not signed in goes to the login page
 * first. Linked buttons (addAttentionView) show the same state.
 */
public class AttentionView extends LinearLayout implements View.OnClickListener {
    public static final int STATE_UNFOLLOW = 0;
    public static final int STATE_FOLLOWED = 1;
    public static final int REQ_LOGIN = 1201;

    public interface StateListener {
        void onStateChanged(int state);
    }

    private final TextView text;
    private int state = STATE_UNFOLLOW;
    private String targetId;
    private String targetType;
    private boolean textVisible = true;
    private boolean showAnima;
    private View animaView;
    private Map headData;
    private StateListener stateListener;
    private final List<AttentionView> linked = new ArrayList<AttentionView>();

    public AttentionView(Context context) {
        this(context, null);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        text.setTextSize(13);
        addView(text);
        setOnClickListener(this);
        show();
    }

    public void setInitParams(String targetId, String targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    public void setHeadData(Map data) {
        headData = data;
    }

    public void setTextVisiable(boolean visible) {
        textVisible = visible;
        show();
    }

    public void setShowAnima(boolean show, View anima) {
        showAnima = show;
        animaView = anima;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void addAttentionView(AttentionView view) {
        if (view != null && view != this && !linked.contains(view)) {
            linked.add(view);
            view.linked.add(this);
            view.setInitParams(targetId, targetType);
            view.setState(state);
        }
    }

    public boolean followed() {
        return state == STATE_FOLLOWED;
    }

    public void setState(int state) {
        this.state = state == STATE_FOLLOWED ? STATE_FOLLOWED : STATE_UNFOLLOW;
        show();
        for (AttentionView v : linked) {
            if (v.state != this.state) {
                v.state = this.state;
                v.show();
                if (v.stateListener != null) {
                    v.stateListener.onStateChanged(v.state);
                }
            }
        }
        if (stateListener != null) {
            stateListener.onStateChanged(this.state);
        }
    }

    private void show() {
        boolean on = followed();
        text.setText(on ? (textVisible ? "已关注" : "✓") : (textVisible ? "+ 关注" : "+"));
        text.setTextColor(on ? Color.parseColor("#888888") : Color.WHITE);
        setBackgroundColor(on ? Color.parseColor("#EEEEEE") : Color.parseColor("#FF2D79"));
        if (animaView != null) {
            animaView.setVisibility(showAnima && on ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isNullOrEmpty(targetId)) {
            return;
        }
        if (StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey()) && getContext() instanceof Activity) {
            DMNav.from(getContext()).forResult(REQ_LOGIN).toUri(NavUri.page("login"));
            return;
        }
        final int next = followed() ? STATE_UNFOLLOW : STATE_FOLLOWED;
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        params.put("operateType", String.valueOf(next));
        new CommonMtopRequest("mtop.damai.wireless.follow.relation.update", "1.0", true)
                .request(params, getContext())
                .map(new MtopResultFuncImpl<FollowResultBean>(FollowResultBean.class))
                .compose(RxSchedulers.<FollowResultBean>io_main())
                .subscribe(new Action1<FollowResultBean>() {
                    @Override
                    public void call(FollowResultBean result) {
                        setState(result != null && result.getData() != null ? result.getData().getStatus() : next);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Toast.makeText(getContext(), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** After signing in from a tap, the tap is carried out. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_LOGIN && resultCode == Activity.RESULT_OK) {
            onClick(this);
        }
    }
}
