/*
 * Base activity that dispatches back presses and state saving through its whole fragment tree,
 * including child fragments. A back press goes to resumed BaseFragments until one consumes it,
 * then falls back to the system. On save, every BaseFragment writes into one shared Bundle stored
 * under a single key, which onCreate restores into savedFragmentState. traverseFragments visits
 * each fragment and then its children, either stopping at the first hit or visiting all of them.
 */
package com.yunos.tvhelper.ui.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.util.List;

import tb.ContextHook;

public class BaseActivity extends AppCompatActivity {
    private String tag() { return LogEx.tag(this); }
    /**
     * This is never null after onCreate: it holds the restored fragment bundle or a fresh empty
     * one.
     */
    private Bundle savedFragmentState;

    private ITraverseFragmentTreeProcessor backPressProcessor = new ITraverseFragmentTreeProcessor() {
        @Override
        public boolean processTraversedFragment(BaseFragment fragment, Object args) {
            AssertEx.logic(null != fragment);

            // Non-resumed fragments are skipped, so a fragment that is not resumed can never
            // consume the back press.
            if (fragment.isResumed()
                    && fragment.onBackPressed()) {
                LogEx.d(tag(), "onBackPressed handled by: " + String.valueOf(fragment));
                return true;
            }

            return false;
        }
    };

    private ITraverseFragmentTreeProcessor saveStateProcessor = new ITraverseFragmentTreeProcessor() {
        @Override
        public boolean processTraversedFragment(BaseFragment fragment, Object args) {
            AssertEx.logic(null != fragment);
            AssertEx.logic(null != args);

            fragment.onSaveStateToActivity((Bundle) args);

            return true; // loop all of the retrieved Fragments
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context hook is applied before anything else, including super.onCreate.
        ContextHook.apply(this);
        if (null != savedInstanceState) {
            this.savedFragmentState = savedInstanceState.getBundle("lego_fragment_saved_stat");
        }
        else {
            this.savedFragmentState = null;
        }
        if (null == this.savedFragmentState) {
            this.savedFragmentState = new Bundle();
        }

        super.onCreate(savedInstanceState);

        LogEx.i(tag(), "hit, " + (getClass().getSimpleName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogEx.i(tag(), "hit, " + (getClass().getSimpleName()));
    }

    @Override
    public void onBackPressed() {
        LogEx.i(tag(), "hit, " + (getClass().getSimpleName()));

        // ops in (all of the, not only resumed) tree branches
        if (traverseFragments(getSupportFragmentManager(), this.backPressProcessor, TraverseStrategy.OR, null)) {
            return;
        }

        // super.onBackPressed() to handle with system logic, e.g. finish activity, etc.,
        // if there are no more back stacks
        try {
            // super.onBackPressed can throw IllegalStateException, for example once the fragment
            // manager's state has been saved; the exception is logged and swallowed.
            super.onBackPressed();
        }
        catch (IllegalStateException ex) {
            LogEx.w(tag(), "IllegalStateException: " + ex);
        }
        LogEx.d(tag(), "handled by system");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle b = new Bundle();
        // ops in ALL of the Fragments
        traverseFragments(getSupportFragmentManager(), this.saveStateProcessor, TraverseStrategy.ALL, b);
        // Only a non-empty bundle is stored. With none stored, onCreate gets null from getBundle
        // and substitutes an empty Bundle.
        if (!b.isEmpty()) {
            outState.putBundle("lego_fragment_saved_stat", b);
        }
    }

    protected void installFragment(BaseFragment fragment) {
        AssertEx.logic(null != fragment);
        LogEx.i(tag(), "hit, install " + (fragment.getClass().getSimpleName()));
        // replace puts the fragment straight into the window's content view, replacing any
        // fragment already there. commit is asynchronous, so the fragment is not attached when
        // this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commit();
    }

    /**
     * OR returns true at the first fragment the processor accepts. ALL visits every fragment and
     * returns whether any of them was accepted.
     */
    private enum TraverseStrategy {
        ALL,
        OR
    }

    private interface ITraverseFragmentTreeProcessor {
        boolean processTraversedFragment(BaseFragment fragment, Object args);
    }

    private boolean traverseFragments(FragmentManager fragmentManager, ITraverseFragmentTreeProcessor processor,
                                      TraverseStrategy strategy, Object args) {
        AssertEx.logic(null != fragmentManager);
        AssertEx.logic(null != processor);
        AssertEx.logic(null != strategy);

        boolean result = false;
        List<Fragment> frags = fragmentManager.getFragments();
        if (null == frags) {
            return false;
        }

        // The walk runs over a copied array, so changes to the manager's list made by a processor
        // don't disturb it. Null slots are skipped.
        Object[] fragArray = frags.toArray();
        for (Object obj : fragArray) {
            if (null == obj) {
                continue;
            }

            Fragment f = (Fragment) obj;
            if (f instanceof BaseFragment
                    && processor.processTraversedFragment((BaseFragment) f, args)) {
                if (TraverseStrategy.OR == strategy) {
                    return true;
                }
                result = true;
            }
            // Children are searched after their parent whether or not the parent is a
            // BaseFragment. For fragments [A, B], the order is A, A's children, B, B's children,
            // and under OR a hit in A's children stops before B.
            if (traverseFragments(f.getChildFragmentManager(), processor, strategy, args)) {
                if (TraverseStrategy.OR == strategy) {
                    return true;
                }
                result = true;
            }
        }

        return result;
    }
}
