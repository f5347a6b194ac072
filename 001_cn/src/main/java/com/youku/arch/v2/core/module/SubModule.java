/*
 * Tracks a run of components that a parent module holds from position mStartIdx onward, and moves
 * that run in and out of the parent. addAllToParent builds the components from mNodes when no
 * component list exists yet, then inserts them into the parent at consecutive positions.
 * removeAllFromParent takes them out again. updateAllInParent chains remove, list swap and re-add,
 * and notifyUIUpdate refreshes the container and child adapters on the main thread. mComponents is
 * the shared state all of these read and replace.
 */
package com.youku.arch.v2.core.module;

import android.os.Looper;

import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description module 同属性当下级的子结构
 */
public class SubModule {
    private final String TAG = "OneArch.SubModule";
    public String mApiName;
    public Map<String,String> mReqParams;
    public String mTabName;
    /**
     * Source data, read only when addAllToParent finds mComponents null.
     */
    public List<Node> mNodes;
    public IModule mParentModule;
    /**
     * Parent position that receives the first component; later ones follow at consecutive
     * positions.
     */
    public int mStartIdx;
    /**
     * Null means the components have not been built yet, and addAllToParent will create them from
     * mNodes.
     */
    public List<IComponent> mComponents;
    protected ModuleValue mProperty;

    public SubModule(IModule parent, int startIdx, List<IComponent> components, List<Node> nodes, ModuleValue property) {
        this.mParentModule = parent;
        this.mStartIdx = startIdx;
        this.mComponents = components;
        this.mNodes = nodes;
        this.mProperty = property;
    }

    public void setApiName(String apiName) {
        this.mApiName = apiName;
    }

    public void setReqParams(Map<String, String> reqParams) {
        this.mReqParams = reqParams;
    }


    public void setStartIdx(int startIdx) {
        this.mStartIdx = startIdx;
    }

    public int getStartIdx() {
        return mStartIdx;
    }

    /**
     * Detaches each held component from the parent but keeps mComponents, so addAllToParent can
     * put the same objects back; a null list does nothing.
     */
    public void removeAllFromParent() {
        //remove children from parent
        if (mComponents != null) {
            for (IComponent child : mComponents) {
                mParentModule.removeComponent(child, false);
            }
        }
    }

    public void addAllToParent() {
        if (mComponents == null) {
            mComponents = new ArrayList<>();
            // mNodes must be non-null when no component list has been supplied.
            for (Node node : mNodes) {
                //convert node to component
                Config<Node> config = new Config<>(mParentModule.getPageContext());
                config.setType(node.getType());
                config.setData(node);
                // A node whose creation throws is logged and skipped, so mComponents can end up
                // shorter than mNodes.
                try {
                    mComponents.add(mParentModule.createComponent(config));
                } catch(Exception e) {
                    LogUtil.e(TAG, "createComponent exception " + e.getMessage());
                }
            }
        }
        //add to module
        int currentChildCount = mParentModule.getChildCount();
        for (int i = 0; i < mComponents.size(); i++) {
            // With mStartIdx 3 and three components, they go to parent positions 3, 4 and 5.
            mParentModule.addComponent(mStartIdx + i, mComponents.get(i), false);
        }
        int listSizeDiff = mParentModule.getChildCount() - currentChildCount;
        // some child components created but add to module failed due to some reason, so we need to remove these elements in mComponents list
        if(listSizeDiff != mComponents.size()){
            mComponents.clear();
            mComponents.addAll(mParentModule.getComponents().subList(mStartIdx, mStartIdx + listSizeDiff));
        }
    }

    /**
     * Passing null as newComponentList makes addAllToParent rebuild the components from mNodes.
     */
    public void updateAllInParent(List<IComponent> newComponentList, boolean needNotifyDataChanged) {
        removeAllFromParent();
        mComponents = newComponentList;
        addAllToParent();
        if (needNotifyDataChanged) {
            notifyUIUpdate();
        }
    }

    /**
     * Calls the container adapter first, then each child adapter over its full range, directly on
     * the main thread or posted there through the page context otherwise.
     */
    public void notifyUIUpdate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mParentModule.getContainer().updateContentAdapter();
            for (IComponent child : mComponents) {
                if(child.getAdapter() != null)
                    child.getAdapter().notifyItemRangeChanged(0, child.getChildCount());
            }
        } else {
            // The posted runnable reads mComponents when it runs, so a list replaced in the
            // meantime is the one refreshed.
            mParentModule.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mParentModule.getContainer().updateContentAdapter();
                    for (IComponent child : mComponents) {
                        if(child.getAdapter() != null)
                            child.getAdapter().notifyItemRangeChanged(0, child.getChildCount());
                    }
                }
            });
        }
    }

    public ModuleValue getProperty() {
        return mProperty;
    }
}
