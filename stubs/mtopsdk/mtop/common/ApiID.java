// Stand-in for the mtop gateway SDK (mtopsdk.mtop.common.ApiID): the handle of an async call, which can send the same call again.
package mtopsdk.mtop.common;

import mtopsdk.mtop.intf.MtopBuilder;

public class ApiID {
    private final MtopBuilder builder;

    public ApiID(MtopBuilder builder) {
        this.builder = builder;
    }

    public ApiID retryApiCall() {
        return builder.asyncRequest();
    }
}
