// Stand-in for the XiaoNeng customer-service SDK's chat parameters (not served): the fields its
// callers set, under the SDK's names; a holds the goods shown in the chat.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String b;
    public String c;
    public String d;
    public String e;
    public final ItemParams a = new ItemParams();

    public static class ItemParams {
        public int a;
        public int b;
        public int c;
        public String d;
        public String e;
        public String f;
        public String g;
        public String j;
        public String k;
        public String l;
    }
}
