package com.renretra.tv.lib.ali_tvsharelib.all.dataobj;

/** Stand-in for the TV share library's data object (ali_tvsharelib), which is not here: called members only. */
public interface IDataObj {
    boolean checkValid();
}
