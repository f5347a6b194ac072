/*
 * Listens for "cmd" update pushes and schedules a full app reset when any pushed command carries
 * the value "reset". onUpdate only sets the needRestart flag. The reset itself waits until
 * onBackground or onExit, which both call killAppIfNeedReset. That method wipes the app's files
 * directory, clears the activity stack and kills child processes, then kills this process.
 */
package com.taobao.update.cmd;

import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.framework.UpdateLifeCycle;
import com.taobao.update.utils.UpdateUtils;

public class CmdAction extends UpdateLifeCycle implements UpdateListener {

    /**
     * Set only by onUpdate and cleared by killAppIfNeedReset; it stays false unless a pushed
     * command carries "reset".
     */
    private boolean needRestart=false;
    public CmdAction(){
        UpdateDataSource.getInstance().registerListener("cmd",this);
    }

    @Override
    public void onUpdate(boolean networkAvailable, JSONObject updateInfo, String version) {
        UpdateDataSource.getInstance().invalidUpdateInfo("cmd");

        try{
            JSONArray cmds = updateInfo.getJSONArray("cmds");
            for(Object m:cmds){
                // containsValue checks the entry's values rather than its keys, so "reset" under
                // any key matches. A missing "cmds" array or a non-object entry throws, is caught
                // below and leaves needRestart unchanged.
                if(((JSONObject)m).containsValue("reset")){
                    needRestart = true;
                    break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean doUpdate(JSONObject data, boolean fromNotice, String version) {
        return false;
    }

    @Override
    public void patchProcessListener(UpdateListener.PatchListener listener) {

    }

    @Override
    public void onBackground() {
        killAppIfNeedReset();
    }

    private void killAppIfNeedReset(){
        if (needRestart) {
            // Cleared before the teardown, so a second call finds nothing to do.
            needRestart = false;
            // Files are deleted and activities cleared before the process kills, because nothing
            // after killProcess on our own pid runs.
            Framework.deleteDirectory(RuntimeVariables.androidApplication.getFilesDir());
            ActivityTaskMgr.getInstance().clearActivityStack();
            UpdateUtils.killChildProcesses(RuntimeVariables.androidApplication);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onExit() {
        killAppIfNeedReset();
    }

}
