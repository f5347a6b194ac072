package tb;

import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;

/**
 * The session of each show (by item id) an order paid first chooses its seats in.
 */
public class PerformCache {
    private static final PerformCache INSTANCE = new PerformCache();
    private final LongSparseArray<Project> mProjects = new LongSparseArray<>();

    public static PerformCache getInstance() {
        return INSTANCE;
    }

    /** The session id the region map of a B2B2C session is asked under. */
    public static long xorPerformId(long performId) {
        return PerformDataManager.calculationPerformId(performId);
    }

    public static long xorPerformIdOf(SkuPerform perform) {
        return PerformDataManager.calculationPerformId(perform);
    }

    /** The show's entry, made empty on first use. */
    public synchronized Project getProject(long itemId) {
        Project project = mProjects.get(itemId);
        if (project == null) {
            project = new Project();
            mProjects.put(itemId, project);
        }
        return project;
    }

    public synchronized void removeProject(long itemId) {
        mProjects.remove(itemId);
    }

    public static class Project {
        private SkuPerform mPerform;

        /** The order's session; null while no order paid first has put one here. */
        public SkuPerform getPerform() {
            return mPerform;
        }
    }
}
