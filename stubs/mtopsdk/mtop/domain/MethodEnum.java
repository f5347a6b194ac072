// Stand-in for the mtop gateway SDK (mtopsdk): HTTP method of an mtop call.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET("GET"), POST("POST");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
