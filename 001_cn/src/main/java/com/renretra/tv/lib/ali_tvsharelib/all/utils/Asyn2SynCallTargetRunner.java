/*
 * Runs the target call on the target thread. It records the thread handle and moves the state from
 * POSTING to WORKING under lock, then invokes the target with the stored params outside the lock.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

class Asyn2SynCallTargetRunner implements Runnable {
    final Asyn2SynCall owner;

    Asyn2SynCallTargetRunner(Asyn2SynCall owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // threadToken must still be null, so each owner runs at most once.
        AssertEx.check(owner.threadToken == null);
        owner.threadToken = ThreadUtil.currentThread();

        synchronized (owner.lock){
            AssertEx.check(Asyn2SynCall.Stat.POSTING == owner.state);
            owner.state = Asyn2SynCall.Stat.WORKING;
        }

        owner.target.run(owner, owner.params);
    }
}
