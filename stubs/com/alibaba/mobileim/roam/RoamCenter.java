// Stand-in for the IM SDK's expression roaming (com.alibaba.mobileim.roam, outside code): a
// downloaded package is packed (RoamPacker) and kept by the IM server (the backend stand-in's
// /im/roam) for the user's other devices.
package com.alibaba.mobileim.roam;

import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.roam.parse.RoamPacker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RoamCenter {
    private static final RoamCenter INSTANCE = new RoamCenter();
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    public static RoamCenter getInstance() {
        return INSTANCE;
    }

    public void addShopToRoam(final Account account, final ExpressionPkg pkg) {
        final String packed = new RoamPacker().packRoamPackage(pkg);
        io.execute(new Runnable() {
            @Override
            public void run() {
                IMServer.call("/im/roam", "userId", account.getLid(), "pid", pkg.getRoamId(), "pack", packed);
            }
        });
    }
}
