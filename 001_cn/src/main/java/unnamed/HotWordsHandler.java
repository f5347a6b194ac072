package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.KeywordsFlow;
import cn.ixtanix.view.fragment.SearchFragment;

import java.util.List;

/**
 * The hot words: kept (SearchFragment.keywords) and shown in the keyword cloud.
 */
public class HotWordsHandler extends Handler {
	private final SearchFragment fragment;

	public HotWordsHandler(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List<String> words = (List<String>) msg.obj;
		if (words == null) {
			return;
		}
		SearchFragment.setKeywordList(fragment, words);
		SearchFragment.keywords = words.toArray(new String[0]);
		GestureListener.showKeywords(fragment, KeywordsFlow.ANIMATION_IN);
	}
}
