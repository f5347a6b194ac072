package cn.ixtanix.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.filter.DefaultNodeDataProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The engine's node filter prunes only the matching links from a list of links and keeps the node. */
@RunWith(RobolectricTestRunner.class)
public class NodeFilterTest {

    @Test
    public void matchingLinksAreDroppedOneByOne() {
        DefaultNodeDataProcessor processor = new DefaultNodeDataProcessor(null) {
            @Override
            protected List<String> addToRemovedSchemas() {
                return Collections.singletonList("youku://old");
            }

            @Override
            protected String[] getActionFields() {
                return new String[]{"action"};
            }
        };
        Node node = new Node();
        node.data = JSON.parseObject("{\"action\":[\"youku://old?a=1\",\"youku://new\",\"youku://old?b=2\"]}");

        assertFalse(processor.filter(node));
        assertEquals("[\"youku://new\"]", node.data.getJSONArray("action").toJSONString());
    }
}
