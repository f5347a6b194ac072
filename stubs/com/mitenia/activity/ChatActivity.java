// Stand-in for the XiaoNeng customer service SDK's chat window (com.mitenia.activity, outside
// code): no customer service account or chat server is here, so the window says so and closes.
package com.mitenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "No customer service is available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
