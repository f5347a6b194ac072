package cn.ixtanix.arch;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.HandlerThread;

import com.youku.arch.v2.core.DomTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A DOM task: its result comes back on the looper it was made with. */
@RunWith(RobolectricTestRunner.class)
public class DomTaskTest {

    @Test
    public void taskWithItsOwnLooperDeliversItsResult() throws Exception {
        HandlerThread results = new HandlerThread("results");
        HandlerThread worker = new HandlerThread("worker");
        results.start();
        worker.start();
        BlockingQueue<String> delivered = new ArrayBlockingQueue<>(1);
        new DomTask<Void, Void, String>(results.getLooper()) {
            @Override
            protected String doInWorkerThread(Void... params) {
                return "done";
            }

            @Override
            protected void onPostExecute(String result) {
                delivered.add(result);
            }
        }.execute(new Handler(worker.getLooper()));
        assertEquals("done", delivered.poll(10, TimeUnit.SECONDS));
        results.quit();
        worker.quit();
    }
}
