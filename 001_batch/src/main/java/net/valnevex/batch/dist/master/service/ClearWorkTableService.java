/*
 * Single-step contract run against a HaishinDto-typed context.
 */
package net.valnevex.batch.dist.master.service;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 配信対象ショップクリア処理インターフェイス
 * 
 */
public interface ClearWorkTableService<T extends HaishinDto> {

    /**
     * Returns nothing; outcomes go through context or BatchException.
     */
    public void execute(T context) throws BatchException;
}
