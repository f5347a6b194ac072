// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_GROUP, CHATTING_TRIBE, CHATTING_ENTERPRISE, CHATTING_WORK
}
