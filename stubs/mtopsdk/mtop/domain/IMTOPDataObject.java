// Stand-in for the mtop gateway SDK (mtopsdk): marker for request/response data objects.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
