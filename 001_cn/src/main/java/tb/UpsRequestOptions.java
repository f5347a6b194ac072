package tb;

/**
 * Options of one play-info request.
 */
public class UpsRequestOptions {
}
