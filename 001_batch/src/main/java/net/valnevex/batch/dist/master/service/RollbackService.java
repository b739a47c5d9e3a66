/*
 * Single-step contract run against a HaishinDto-typed context.
 */
package net.valnevex.batch.dist.master.service;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 
 * 店舗配信情報初期化処理
 * 
 */
public interface RollbackService<T extends HaishinDto> {

    /**
     * Runs on fatal or unexpected failures in the shop tasklet.
     */
    public void execute(T context) throws BatchException;
}
