// Stand-in for the ANet network SDK's response (anetwork.channel.Response): status code, body
// bytes and description of one finished HTTP call.
package anetwork.channel;

public interface Response {
    int getStatusCode();

    byte[] getBytedata();

    String getDesc();
}
