/*
 * Base fragment that tracks its own lifecycle stage in mStat and forwards lifecycle events to
 * views in its layout that implement the UiAppDef listener interfaces. Its root view is tagged so
 * traversals stop at nested fragments' roots, which keeps each fragment's notifications to its own
 * views. The accessors for activity, view, enclosing page and arguments assert that the current
 * stage allows them. Creation-side events visit the root first and children in order;
 * teardown-side events visit children in reverse and the root last.
 */
package com.yunos.tvhelper.ui.app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.ui.app.UiAppDef;

import tb.ContextHook;

public class BaseFragment extends Fragment {
    private String tag() { return LogEx.tag(this); }
    /**
     * The stage advances on attach, create, view-created and resume. On each matching teardown
     * callback it falls back to that stage's prevStat.
     */
    private UiAppDef.FragmentStat mStat = UiAppDef.FragmentStat.IDLE;

    @Override
    public void onAttach(Context context) {
        ContextHook.apply(context);

        super.onAttach(context);
        mStat = UiAppDef.FragmentStat.ATTACHED;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mStat = UiAppDef.FragmentStat.ATTACHED.prevStat();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ContextHook.apply(getContext());
        super.onCreate(savedInstanceState);
        mStat = UiAppDef.FragmentStat.CREATED;
    }
    
    @Override
    public void onDestroy() {
        // This clears the post-destroy allowance of view() once the fragment itself is destroyed.
        mIsViewDestroyedStat = false;
        super.onDestroy();
        mStat = UiAppDef.FragmentStat.CREATED.prevStat();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The flag is cleared before super, so a new view cycle starts without the allowance left
        // over from the last onDestroyView.
        mIsViewDestroyedStat = false;
        super.onViewCreated(view, savedInstanceState);

        LogEx.d(tag(), "hit: " + getClass().getSimpleName());
        // The view is tagged before any traversal or getView call, because getView asserts the tag
        // and the traversals use it to stop at nested fragments.
        setRootViewFlag(view);
        // The stage is set before the traversal, which calls view() and needs the stage to allow
        // it.
        mStat = UiAppDef.FragmentStat.VIEW_CREATED;

        // auto traversal on View tree to notify views
        traverseViewTree(view(), true, mProcessor_onViewCreated, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogEx.d(tag(), "hit: " + getClass().getSimpleName());

        mStat = UiAppDef.FragmentStat.VIEW_CREATED.prevStat();

        // Two onDestroyView calls without an onViewCreated in between fail here.
        AssertEx.logic(!mIsViewDestroyedStat);
        // mStat has already left VIEW_CREATED at this point, so this flag is what lets view()
        // succeed in the teardown traversal below.
        mIsViewDestroyedStat = true;

        traverseViewTree(view(), false, mProcessor_onDestroyView, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogEx.d(tag(), "hit: " + getClass().getSimpleName());
        mStat = UiAppDef.FragmentStat.RESUMED;

        // Resume notifies root-first, and pause notifies children-first in reverse, so views are
        // paused in the opposite order from how they were resumed.
        traverseViewTree(view(), true, mProcessor_onResume, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogEx.d(tag(), "hit: " + getClass().getSimpleName());
        mStat = UiAppDef.FragmentStat.RESUMED.prevStat();

        traverseViewTree(view(), false, mProcessor_onPause, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A configuration change can arrive while there is no view, so the views are notified only
        // when the stage has one.
        if (stat().haveView()) {
            traverseViewTree(view(), false, mProcessor_onConfigurationChanged, newConfig);
        }
    }

    @Override
    @Nullable
    public View getView() {
        View v = super.getView();
        if (null != v) {
            // A non-null view lacking the root tag set in onViewCreated fails this assertion, and
            // so does any call that reaches it.
            AssertEx.logic("invalid root view flag: " + String.valueOf(getClass()),
                    isRootView(v));
        }

        return v;
    }

    @NonNull
    public UiAppDef.FragmentStat stat() {
        return mStat;
    }

    @NonNull
    public <T extends FragmentActivity> T activity(Class<T> cls) {
        // The stage must report an attached activity. The cast throws ClassCastException if the
        // activity is not of cls.
        AssertEx.logic("didn't have activity at stat: " + stat(), mStat.isActivityAttached());
        FragmentActivity act = getActivity();
        AssertEx.logic(null != act);
        return cls.cast(act);
    }

    @NonNull
    public FragmentActivity activity() {
        return activity(FragmentActivity.class);
    }

    @NonNull
    public <T extends View> T view(Class<T> cls) {
        // The view is reachable while the stage has one, and also from onDestroyView until the
        // next onViewCreated or onDestroy, so teardown listeners can still use it.
        AssertEx.logic("did't have view at stat: " + stat(),
                stat().haveView()
                        || mIsViewDestroyedStat
                );

        View v = getView();
        AssertEx.logic(null != v);
        return cls.cast(v);
    }

    @NonNull
    public View view() {
        return view(View.class);
    }

    @NonNull
    public <T extends PageFragment> T page(Class<T> cls) {
        Fragment tmp = this;
        T page = null;

        // The search starts with this fragment itself and climbs through parents. A child of a
        // PageFragment subclass resolves to that parent, and the assertion fails if no ancestor
        // matches.
        while (null != tmp) {
            if (cls.isAssignableFrom(tmp.getClass())) {
                page = cls.cast(tmp); // find out
                break;
            }
            tmp = tmp.getParentFragment(); // search in parent
        }

        AssertEx.logic("find page fragment failed for " + String.valueOf(getClass()), null != page);
        return page;
    }

    @NonNull
    public PageFragment page() {
        return page(PageFragment.class);
    }

    @NonNull
    public Bundle getArgumentsEx(boolean bForPutArg) {
        Bundle arg = null;

        if (bForPutArg) {
            // Writing is allowed only before the created stage, and a missing bundle is created
            // and attached. For reading, a missing bundle yields a new detached empty Bundle, so
            // anything put into it is lost.
            AssertEx.logic("cannot access at runtime stat: " + mStat, !mStat.isCreated());
            arg = getArguments();
            if (null == arg) {
                arg = new Bundle();
                setArguments(arg);
            }
        }
        else {
            arg = getArguments();
            if (null == arg) {
                arg = new Bundle();
            }
        }

        return arg;
    }

    /**
     * Returning true consumes the back press, and BaseActivity then stops asking other fragments.
     */
    public boolean onBackPressed() {
        return false; // Android default handle
    }

    public void onSaveStateToActivity(@NonNull Bundle outState) {
        LogEx.d(tag(), "hit: " + getClass().getSimpleName() + ", stat: " + stat());
        // Views are asked only while the stage has a view, and they write into the activity-wide
        // bundle passed in.
        if (stat().haveView()) {
            traverseViewTree(view(), true, mProcessor_onSaveState, outState);
        }
    }

    /**
     * bRootPre chooses pre-order (root, then children first to last) or post-order (children last
     * to first, then root).
     */
    private void traverseViewTree(View rootView, boolean bRootPre, ViewUtil.ITraverseViewTreeProcessor processor, Object args) {
        AssertEx.logic(null != rootView);
        AssertEx.logic(null != processor);

        if (bRootPre) {
            processor.processTraversedView(rootView, args);
        }
        if (rootView instanceof ViewGroup) {
            traverseViewTree_recur((ViewGroup) rootView, bRootPre, processor, args);
        }
        if (!bRootPre) {
            processor.processTraversedView(rootView, args);
        }
    }

    private void traverseViewTree_recur(ViewGroup viewGroup, boolean bRootPre, ViewUtil.ITraverseViewTreeProcessor processor, Object args) {
        AssertEx.logic(null != viewGroup);
        AssertEx.logic(null != processor);

        if (bRootPre) {
            for (int inx = 0; inx < viewGroup.getChildCount(); ++inx) {
                View child = viewGroup.getChildAt(inx);
                // Skipping a tagged root also skips its whole subtree: that nested fragment's own
                // traversal covers those views.
                if (isRootView(child)) {
                    continue;
                }

                processor.processTraversedView(child, args);
                if (child instanceof ViewGroup) {
                    traverseViewTree_recur((ViewGroup) child, true, processor, args);
                }
            }
        }
        else {
            // For a root R with children [A, B], post-order visits B's subtree, B, A's subtree, A,
            // and then R.
            for (int inx = (viewGroup.getChildCount() - 1); inx >= 0; --inx) {
                View child = viewGroup.getChildAt(inx);
                if (isRootView(child)) {
                    continue;
                }

                if (child instanceof ViewGroup) {
                    traverseViewTree_recur((ViewGroup) child, false, processor, args);
                }
                processor.processTraversedView(child, args);
            }
        }
    }

    private static void setRootViewFlag(View view) {
        AssertEx.logic(null != view);
        view.setTag(R.id.viewtag_fragment_rootview, true);
    }

    private static boolean isRootView(View view) {
        AssertEx.logic(null != view);
        // The identity comparison works because setTag(id, true) autoboxes to the cached
        // Boolean.TRUE instance.
        return (Boolean.TRUE == view.getTag(R.id.viewtag_fragment_rootview));
    }

    /**
     * The four basic lifecycle processors notify only views implementing IFragmentEvtListener,
     * passing this fragment.
     */
    private ViewUtil.ITraverseViewTreeProcessor mProcessor_onViewCreated = new ViewUtil.ITraverseViewTreeProcessor() {
        @Override
        public void processTraversedView(View view, Object args) {
            if (view instanceof UiAppDef.IFragmentEvtListener) {
                ((UiAppDef.IFragmentEvtListener) view).onFragmentViewCreated(BaseFragment.this);
            }
        }
    };

    private ViewUtil.ITraverseViewTreeProcessor mProcessor_onDestroyView = new ViewUtil.ITraverseViewTreeProcessor() {
        @Override
        public void processTraversedView(View view, Object args) {
            if (view instanceof UiAppDef.IFragmentEvtListener) {
                ((UiAppDef.IFragmentEvtListener) view).onFragmentDestroyView(BaseFragment.this);
            }
        }
    };

    private ViewUtil.ITraverseViewTreeProcessor mProcessor_onResume = new ViewUtil.ITraverseViewTreeProcessor() {
        @Override
        public void processTraversedView(View view, Object args) {
            if (view instanceof UiAppDef.IFragmentEvtListener) {
                ((UiAppDef.IFragmentEvtListener) view).onFragmentResume(BaseFragment.this);
            }
        }
    };

    private ViewUtil.ITraverseViewTreeProcessor mProcessor_onPause = new ViewUtil.ITraverseViewTreeProcessor() {
        @Override
        public void processTraversedView(View view, Object args) {
            if (view instanceof UiAppDef.IFragmentEvtListener) {
                ((UiAppDef.IFragmentEvtListener) view).onFragmentPause(BaseFragment.this);
            }
        }
    };

    /**
     * Configuration and save-state events reach only views implementing the extended listener
     * interface, which receive the Configuration or Bundle passed as args.
     */
    private ViewUtil.ITraverseViewTreeProcessor mProcessor_onConfigurationChanged = new ViewUtil.ITraverseViewTreeProcessor() {
        @Override
        public void processTraversedView(View view, Object args) {
            if (view instanceof UiAppDef.IFragmentEvtListenerEx) {
                ((UiAppDef.IFragmentEvtListenerEx) view).onFragmentConfigurationChanged(
                        BaseFragment.this, (Configuration) args);
            }
        }
    };

    private ViewUtil.ITraverseViewTreeProcessor mProcessor_onSaveState = new ViewUtil.ITraverseViewTreeProcessor() {
        @Override
        public void processTraversedView(View view, Object args) {
            if (view instanceof UiAppDef.IFragmentEvtListenerEx) {
                ((UiAppDef.IFragmentEvtListenerEx) view).onFragmentSaveStateToActivity(
                        BaseFragment.this, (Bundle) args);
            }
        }
    };

    /**
     * This is true from onDestroyView until the next onViewCreated or onDestroy, and lets view()
     * run after the stage no longer has a view.
     */
    private boolean mIsViewDestroyedStat;
}
