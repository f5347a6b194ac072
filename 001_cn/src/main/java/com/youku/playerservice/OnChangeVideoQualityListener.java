package com.youku.playerservice;

public interface OnChangeVideoQualityListener {
}
