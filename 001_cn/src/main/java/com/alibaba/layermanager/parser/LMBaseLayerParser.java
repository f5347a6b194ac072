package com.alibaba.layermanager.parser;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.load.datasource.ILMDataSource;
import com.alibaba.layermanager.utils.LMUtilLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base plugin LMLayerParser. LMLayerParser기본 추상 클래스.
 * 
 */
public abstract class LMBaseLayerParser {
	/**
	 * The plugin data source. 플러그인 데이터 소스.
	 */
	protected ILMDataSource<?> mDataSource;

	/**
	 * Parsed plugins. 분석 완료된 플러그인 목록.
	 */
	protected List<LMLayerInfo> plugins = new ArrayList<LMLayerInfo>();

	/**
	 * 로딩 기능.
	 * 
	 * @param dataSource
	 *            플러그인 데이터소스
	 * @return 해당 LMLayerParser
	 */
	public LMBaseLayerParser load(ILMDataSource<?> dataSource) {
		mDataSource = dataSource;
		return this;
	}

	public List<LMLayerInfo> getParsedPlugins() {
		try {
			if (plugins != null && plugins.size() > 0) {
				return plugins;
			}
			LMUtilLog.debugLog(LMBaseLayerParser.class, "Begin parse()...");
			plugins = parse();
			LMUtilLog.debugLog(LMBaseLayerParser.class, "Finish parse()...");
		} catch (LMLayerConfigException e) {
			e.printStackTrace();
		} finally {
			// 释放数据源
			releaseDataSource();
		}
		return plugins;
	}

	protected void releaseDataSource() {
		LMUtilLog.debugLog(LMBaseLayerParser.class, "Release datasource.");
		if (mDataSource != null) {
			mDataSource.release();
		}
		mDataSource = null;
	}

	public void release() {
		releaseDataSource();
	}

	/**
	 * Parse plugins. 구문 분석 레이어.
	 * 
	 * @return Parsed plugins. 파싱 레이어 목록
	 * @throws LMLayerConfigException
	 *             Exception if parse error. 구문 분석 예외가 오류
	 */
	protected abstract List<LMLayerInfo> parse() throws LMLayerConfigException;
}
