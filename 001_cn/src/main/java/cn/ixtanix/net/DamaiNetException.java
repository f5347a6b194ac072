package cn.ixtanix.net;

/**
 * A failure inside the network layer: a request that cannot be made or a body that cannot be read.
 */
public class DamaiNetException extends Exception {

    public DamaiNetException(String message) {
        super(message);
    }

    public DamaiNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
