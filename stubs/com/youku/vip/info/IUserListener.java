package com.youku.vip.info;

/** Stand-in for the video membership SDK's user listener (com.youku.vip.info), which is not here. */
public interface IUserListener {
}
