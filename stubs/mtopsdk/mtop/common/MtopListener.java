// Stand-in for the mtop gateway SDK (mtopsdk.mtop.common.MtopListener): the base of the call listeners.
package mtopsdk.mtop.common;

public interface MtopListener {
}
