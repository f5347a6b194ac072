// Stand-in for the IM SDK's package download (com.alibaba.mobileim.expressionpkg, outside code):
// fetches the package's expressions from the IM server (the backend stand-in's /im/expression_pkg)
// and keeps them in the user's expression folder, reporting progress per expression.
package com.alibaba.mobileim.expressionpkg.base.domain.usecase.expressiondownload;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.expressionpkg.base.domain.model.Expression;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.expressionpkg.base.domain.model.response.ResponseDownloadUnzipExpressionPkg;
import com.alibaba.mobileim.expressionpkg.base.domain.usecase.UseCase;
import com.alibaba.mobileim.expressionpkg.datasource.expressionpkgs.remote.jdy.ExpressionPkgController;
import com.alibaba.mobileim.lib.presenter.account.Account;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadUnzipExpressionPkg extends UseCase<DownloadUnzipExpressionPkg.RequestValues, DownloadUnzipExpressionPkg.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) {
        ExpressionPkg pkg = values.expressionPkg;
        ExpressionPkgController.DOWNLOADING.add(pkg.getShopId());
        try {
            com.alibaba.fastjson.JSONObject answer = IMServer.call("/im/expression_pkg", "shopId", String.valueOf(pkg.getShopId()));
            JSONArray rows = answer.getJSONArray("list");
            if (rows == null) {
                callback.onError(new ResponseValue(pkg, -1));
                return;
            }
            pkg.expressionList.clear();
            for (int i = 0; i < rows.size(); i++) {
                Expression e = new Expression();
                e.setPid(pkg.getShopId());
                e.setName(rows.getJSONObject(i).getString("name"));
                e.setDynamicPath(rows.getJSONObject(i).getString("url"));
                e.setMd5(rows.getJSONObject(i).getString("md5"));
                e.setRoamStatus(1);
                pkg.expressionList.add(e);
                callback.onProgress(new ResponseValue(pkg, (i + 1) * 100 / (rows.size() + 1)));
            }
            File file = ExpressionPkgController.file(pkg);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(rows.toJSONString().getBytes("UTF-8"));
            }
            pkg.setRoamId("shop_" + pkg.getShopId());
            callback.onSuccess(new ResponseValue(pkg, 100));
        } catch (Exception e) {
            callback.onError(new ResponseValue(pkg, -1));
        } finally {
            ExpressionPkgController.DOWNLOADING.remove(pkg.getShopId());
        }
    }

    public static final class RequestValues {
        final Account account;
        final ExpressionPkg expressionPkg;

        public RequestValues(Account account, ExpressionPkg expressionPkg) {
            this.account = account;
            this.expressionPkg = expressionPkg;
        }
    }

    public static final class ResponseValue {
        private final ResponseDownloadUnzipExpressionPkg response;

        ResponseValue(ExpressionPkg pkg, int progress) {
            response = new ResponseDownloadUnzipExpressionPkg(pkg, progress);
        }

        public ResponseDownloadUnzipExpressionPkg getDownloadUnzipExpressionPkgResponse() {
            return response;
        }
    }
}
