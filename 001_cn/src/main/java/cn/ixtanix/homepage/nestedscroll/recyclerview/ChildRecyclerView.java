package cn.ixtanix.homepage.nestedscroll.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list inside a home list row (the guess flow). It tells the outer HomePageRecyclerView that it
 * is its nested child while attached, so the page can scroll both back to the top.
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HomePageRecyclerView parent = findParent();
        if (parent != null) {
            parent.setNestedScrollChild(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        HomePageRecyclerView parent = findParent();
        if (parent != null && parent.getNestedScrollChild() == this) {
            parent.setNestedScrollChild(null);
        }
        super.onDetachedFromWindow();
    }

    private HomePageRecyclerView findParent() {
        for (android.view.ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof HomePageRecyclerView) {
                return (HomePageRecyclerView) p;
            }
        }
        return null;
    }
}
