package cn.ixtanix.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.arch.v2.view.OneRecycledViewPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's shared view pool keeps its set limits through a clear and counts a view taken out again. */
@RunWith(RobolectricTestRunner.class)
public class EngineViewPoolTest {

    @Test
    public void clearKeepsTheLimitAndTakingAViewLowersTheCount() {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {};
        int type = holder.getItemViewType();
        OneRecycledViewPool pool = new OneRecycledViewPool();
        pool.setMaxRecycledViews(type, 8);

        pool.clear();
        pool.putRecycledView(holder);
        assertEquals(8, pool.getMaxSize(type));

        assertNotNull(pool.getRecycledView(type));
        assertEquals(0, pool.getRecycledViewCount(type));
    }
}
