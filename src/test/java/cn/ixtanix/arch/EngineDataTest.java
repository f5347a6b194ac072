package cn.ixtanix.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.youku.arch.data.DataLoadCallback;
import com.youku.arch.data.DataLoaderChain;
import com.youku.arch.data.LocalDataLoader;
import com.youku.arch.data.RemoteDataLoader;
import com.youku.arch.data.Request;
import com.youku.arch.data.RequestContext;
import com.youku.arch.data.Response;
import com.youku.arch.io.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.ixtanix.backend.BackendServer;

/** The engine's data loaders: a remote answer is cached by tag, and the local loader then answers from the cache. */
@RunWith(RobolectricTestRunner.class)
public class EngineDataTest {

    @Test
    public void remoteAnswerIsCachedAndReadLocally() throws Exception {
        BackendServer.start();
        Request request = new Request.Builder().setApiName("mtop.damai.wireless.search.performance.city.get")
                .setVersion("1.0").setData("{}").setNeedCache(true).setCacheTag("cities").build();
        BlockingQueue<IResponse> answers = new ArrayBlockingQueue<>(2);
        DataLoadCallback callback = new DataLoadCallback() {
            public void onFilter(IResponse response) {}

            public void onResponse(IResponse response) {
                answers.add(response);
            }
        };

        new DataLoaderChain<>(Collections.singletonList(new RemoteDataLoader(RuntimeEnvironment.getApplication())), 0,
                new RequestContext(request, callback)).proceed();
        Response remote = (Response) answers.poll(10, TimeUnit.SECONDS);
        assertTrue(remote.getRetCode(), remote.isSuccess());
        assertEquals("remote", remote.getSource());

        new DataLoaderChain<>(Collections.singletonList(new LocalDataLoader(RuntimeEnvironment.getApplication())), 0,
                new RequestContext(request, callback)).proceed();
        Response local = (Response) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(remote.getRawData(), local.getRawData());
        assertTrue(local.getRawData().contains("{"));
    }
}
