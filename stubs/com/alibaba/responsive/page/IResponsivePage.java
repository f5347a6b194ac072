package com.alibaba.responsive.page;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public interface IResponsivePage {
}
