package com.youku.arch.v2.typeconvert;

/**
 * Turns a node of one type into another type when its data asks for it.
 */
public interface ITypeConvertRule<D, J> {

    boolean isConvert(D data, J json);

    int convertType(D data, J json);
}
