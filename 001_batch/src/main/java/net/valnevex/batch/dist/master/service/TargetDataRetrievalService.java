/*
 * Single-step retrieval contract run against a HaishinDto-typed context.
 */
package net.valnevex.batch.dist.master.service;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/** 店舗配信対象データ抽出処理インターフェイス */
public interface TargetDataRetrievalService<T extends HaishinDto> {

	/**
	 * Callers expect pkShopRireki set on context; null skips distribution.
	 */
	public void execute(T context) throws BatchException;
}
