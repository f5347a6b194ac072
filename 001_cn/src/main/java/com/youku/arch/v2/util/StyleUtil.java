/*
 * Resolves the StyleVisitor and CssBinder for an item by checking four scopes: the item's own
 * property style, then its component's, its module's and the page context's. Each get*StyleVisitor
 * reads one scope and returns null when any link in that chain is missing. Each get*CssBinder
 * takes the visitor from the matching scope and returns that visitor's binder. mergeCssBinder and
 * mergeStyle pick the most specific scope that has a value and fold every broader scope into that
 * object in place. getStyle, which AbsBasePreRender.setItem calls, only forwards to mergeStyle.
 */
package com.youku.arch.v2.util;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.IItem;
import com.youku.css.binder.CssBinder;
import com.youku.style.StyleVisitor;

import java.util.HashMap;

public class StyleUtil {

    /**
     * When AndroidInstantRuntime.support reports a handler for a method's id, that method passes
     * its arguments to $ipChange.ipc$dispatch and returns the result instead of running its own
     * body.
     */
    private static transient IpChange $ipChange;

    /**
     * Item scope. iItem must not be null, because getProperty is called on it before any check; a
     * missing property or style yields null.
     */
    public static StyleVisitor getItemStyleVisitor(IItem iItem) {
        if (AndroidInstantRuntime.support($ipChange, "45438")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45438", new Object[]{iItem});
        } else {
            if (iItem.getProperty() != null && iItem.getProperty().getStyle() != null)
                return iItem.getProperty().getStyle().visitor;
            return null;
        }
    }

    /**
     * Returns null both when there is no item-level visitor and when that visitor has no binder.
     */
    public static CssBinder getItemCssBinder(IItem mItem) {
        if (AndroidInstantRuntime.support($ipChange, "45441")) {
            return (CssBinder) $ipChange.ipc$dispatch("45441", new Object[]{mItem});
        } else {
            if (getItemStyleVisitor(mItem) != null)
                return getItemStyleVisitor(mItem).getCssBinder();
            return null;
        }
    }


    /**
     * Component scope, reached through iItem.getComponent(); as with the item scope, a null iItem
     * is not guarded.
     */
    public static StyleVisitor getComponentStyleVisitor(IItem iItem) {
        if (AndroidInstantRuntime.support($ipChange, "45445")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45445", new Object[]{iItem});
        } else {
            if (iItem.getComponent() != null && iItem.getComponent().getProperty() != null && iItem.getComponent().getProperty().getStyle() != null)
                return iItem.getComponent().getProperty().getStyle().visitor;
            return null;
        }
    }

    public static CssBinder getComponentCssBinder(IItem mItem) {
        if (AndroidInstantRuntime.support($ipChange, "45537")) {
            return (CssBinder) $ipChange.ipc$dispatch("45537", new Object[]{mItem});
        } else {
            if (getComponentStyleVisitor(mItem) != null)
                return getComponentStyleVisitor(mItem).getCssBinder();
            return null;
        }
    }

    /**
     * Module scope; returns null when the module, its property or its style is absent.
     */
    public static StyleVisitor getModuleStyleVisitor(IItem iItem) {
        if (AndroidInstantRuntime.support($ipChange, "45580")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45580", new Object[]{iItem});
        } else {
            if (iItem.getModule() != null && iItem.getModule().getProperty() != null && iItem.getModule().getProperty().getStyle() != null)
                return iItem.getModule().getProperty().getStyle().visitor;
            return null;
        }
    }

    public static CssBinder getModuleCssBinder(IItem mItem) {
        if (AndroidInstantRuntime.support($ipChange, "45620")) {
            return (CssBinder) $ipChange.ipc$dispatch("45620", new Object[]{mItem});
        } else {
            if (getModuleStyleVisitor(mItem) != null)
                return getModuleStyleVisitor(mItem).getCssBinder();
            return null;
        }
    }

    /**
     * Page scope, and the only getter here that accepts a null item. When the page context exists
     * but has no visitor, it installs an empty style map with setStyle and returns whatever
     * getStyleVisitor yields afterwards, so this call can change the page context.
     */
    public static StyleVisitor getPageStyleVisitor(IItem iItem) {
        if (AndroidInstantRuntime.support($ipChange, "45625")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45625", new Object[]{iItem});
        } else {
            if (iItem != null && iItem.getPageContext() != null && iItem.getPageContext().getStyleVisitor() != null) {
                return iItem.getPageContext().getStyleVisitor();
            } else if (iItem != null && iItem.getPageContext() != null) {
                iItem.getPageContext().setStyle(new HashMap());
                return iItem.getPageContext().getStyleVisitor();
            } else {
                return null;
            }
        }
    }

    public static CssBinder getPageCssBinder(IItem mItem) {
        if (AndroidInstantRuntime.support($ipChange, "45639")) {
            return (CssBinder) $ipChange.ipc$dispatch("45639", new Object[]{mItem});
        } else {
            if (getPageStyleVisitor(mItem) != null)
                return getPageStyleVisitor(mItem).getCssBinder();
            return null;
        }
    }

    /**
     * Example: the item binder is null and the component binder is present, so level is 2. The
     * component step is then skipped, and the module and page maps are put into the component
     * binder. No merged flag is kept, so each call puts the broader maps into the same binder
     * again.
     */
    public static CssBinder mergeCssBinder(IItem iItem){
        if (AndroidInstantRuntime.support($ipChange, "45644")) {
            return (CssBinder) $ipChange.ipc$dispatch("45644", new Object[]{iItem});
        } else {
            CssBinder cssBinder = getItemCssBinder(iItem);
            // level the binder was found at: 3 item, 2 component, 1 module, 0 page
            int level = 3;
            if (cssBinder == null) {
                cssBinder = getComponentCssBinder(iItem);
                level = 2;
            }
            if (cssBinder == null) {
                cssBinder = getModuleCssBinder(iItem);
                level = 1;
            }
            if (cssBinder == null) {
                cssBinder = getPageCssBinder(iItem);
                level = 0;
            }
            if (cssBinder != null) {
                CssBinder binder;
                if (level > 2) {
                    binder = getComponentCssBinder(iItem);
                    if (binder != null) {
                        cssBinder.putCssMap(binder.getCssMap());
                    }
                }
                if (level > 1) {
                    binder = getModuleCssBinder(iItem);
                    if (binder != null) {
                        cssBinder.putCssMap(binder.getCssMap());
                    }
                }
                // The container style manager comes only from the page binder, and only when the
                // found binder came from a narrower scope than the page.
                if (level > 0) {
                    binder = getPageCssBinder(iItem);
                    if (binder != null) {
                        cssBinder.putCssMap(binder.getCssMap());
                        if (binder.getContainerStyleManager() != null) {
                            cssBinder.setContainerStyleManager(binder.getContainerStyleManager());
                        }
                    }
                }
            }
            return cssBinder;
        }

    }

    /**
     * Forwards to mergeStyle, so callers get the merged visitor.
     */
    public static StyleVisitor getStyle(IItem mdata) {
        if (AndroidInstantRuntime.support($ipChange, "45659")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45659", new Object[]{mdata});
        } else {
            return mergeStyle(mdata);
        }
    }

    /**
     * Works like mergeCssBinder but for visitors, and merges only once per visitor: after the
     * first merge the found visitor is flagged and later calls return it unchanged.
     */
    public static StyleVisitor mergeStyle(IItem iItem) {
        if (AndroidInstantRuntime.support($ipChange, "45667")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45667", new Object[]{iItem});
        } else {
            StyleVisitor styleVisitor = getItemStyleVisitor(iItem);
            // level the visitor was found at: 3 item, 2 component, 1 module, 0 page
            int level = 3;
            if (styleVisitor == null) {
                styleVisitor = getComponentStyleVisitor(iItem);
                level = 2;
            }
            if (styleVisitor == null) {
                styleVisitor = getModuleStyleVisitor(iItem);
                level = 1;
            }
            if (styleVisitor == null) {
                styleVisitor = getPageStyleVisitor(iItem);
                level = 0;
            }
            if (styleVisitor != null) {
                // A visitor that is already flagged is returned as is, so broader styles that
                // change later are not merged into it again.
                if (styleVisitor.isMerged()) {
                    return styleVisitor;
                } else {
                    StyleVisitor StyleVisitor;
                    if (level > 2) {
                        StyleVisitor = getComponentStyleVisitor(iItem);
                        if (StyleVisitor != null) {
                            styleVisitor.putStyleVisitor(StyleVisitor);
                        }
                    }
                    if (level > 1) {
                        StyleVisitor = getModuleStyleVisitor(iItem);
                        if (StyleVisitor != null) {
                            styleVisitor.putStyleVisitor(StyleVisitor);
                        }
                    }
                    if (level > 0) {
                        StyleVisitor = getPageStyleVisitor(iItem);
                        if (StyleVisitor != null) {
                            styleVisitor.putStyleVisitor(StyleVisitor);
                            if (StyleVisitor.getContainerStyleManager() != null) {
                                styleVisitor.setContainerStyleManager(StyleVisitor.getContainerStyleManager());
                            }
                        }
                    }
                    // Also reached when the visitor came from the page scope (level 0); nothing is
                    // merged in that case, but the flag is still set.
                    styleVisitor.setMerged(true);
                }
            }
            return styleVisitor;
        }
    }

}
