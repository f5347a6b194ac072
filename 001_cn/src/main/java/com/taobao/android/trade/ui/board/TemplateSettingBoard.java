/*
 * Supplies one settings-dialog page with two rows: one clears the shared template manager's memory
 * cache and the other clears its file cache. Each row shows a centred short toast when its clear
 * is done.
 */
package com.taobao.android.trade.ui.board;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;

import com.taobao.android.trade.template.manager.TemplateManager;
import com.taobao.android.trade.ui.dialog.SettingDialog;

public class TemplateSettingBoard implements SettingDialog.SettingBoard {

    private View contentView;
    private Context context;

    private TemplateManager templateManager;

    public TemplateSettingBoard(final Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.trade_template_setting_board, null);
        // The application context is passed so the shared manager is built from it rather than
        // from whatever context hosts this board.
        templateManager = TemplateManager.getInstance(context.getApplicationContext());
        View vClearMemCache = contentView.findViewById(R.id.rl_clear_mem_cache);
        vClearMemCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The memory clear runs straight on the click thread, so the toast below follows
                // it immediately.
                templateManager.clearMemCache();
                String text = context.getResources().getString(R.string.trade_setting_clear_cache_finished);
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        View vClearFileCache = contentView.findViewById(R.id.rl_clear_file_cache);
        vClearFileCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file clear runs in a background task so deleting files does not block the UI
                // thread. executeOnExecutor with the thread pool lets it run alongside other tasks
                // instead of queueing on the default serial executor.
                new AsyncTask<Void,Void,Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        templateManager.clearFileCache();
                        return null;
                    }

                    // Runs on the main thread after doInBackground finishes, so the toast shows
                    // once the clear has completed.
                    @Override
                    protected void onPostExecute(Void result) {
                        String text = context.getResources().getString(R.string.trade_setting_clear_cache_finished);
                        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    public String getTitle() {
        // The title is read from resources on each call rather than stored.
        return context.getResources().getString(R.string.trade_setting_template_board_title);
    }

    @Override
    public View getView() {
        return contentView;
    }

    /**
     * Nothing to apply on confirm, because each clear takes effect as soon as its row is tapped.
     */
    @Override
    public void confirm() {

    }

}
