/*
 * One loader step, which decides whether and when to call chain.proceed().
 */
package com.youku.arch.data;

interface DataLoader<T> {
    void process(Chain<T> chain);
}
