/*
 * Single-step contract run against a HaishinDto-typed context.
 */
package net.valnevex.batch.dist.master.service;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 名寄せ対象外物件店舗連加盟店チェック同期処理
 * 
 */
public interface NoDistributionService<T extends HaishinDto> {

    /**
     * The shop tasklet runs this when severity is NODIST.
     */
    public void execute(T context) throws BatchException;
}
