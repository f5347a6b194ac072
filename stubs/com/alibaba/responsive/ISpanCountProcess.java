package com.alibaba.responsive;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public interface ISpanCountProcess {
    int getSpanCount(int span);
}
