package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A song's lyrics, one line of the song a line of text.
 */
public class MyLyricTextView extends TextView {
	public MyLyricTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLyricList(String[] lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(line.trim());
		}
		setText(text);
	}
}
