// Stand-in for the mtop gateway SDK (mtopsdk.mtop.common.MtopCallback): the listener told when an async call ends.
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
