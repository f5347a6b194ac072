// Stand-in for the XiaoNeng customer-service SDK's page track (not served): the fields its callers
// set, under the SDK's names.
package cn.xiaoneng.coreapi;

public class TrailActionBody {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public int h;
    public int i;
}
