/*
 * Contract for items that carry a settable integer index and a Coordinate.
 */
package com.youku.arch.pom;

import com.youku.arch.core.Coordinate;

public interface Addressable {

    int getIndex();
    void setIndex(int index);
    Coordinate getCoordinate();
}
