/*
 * Single-step contract run against a HaishinDto-typed context.
 */
package net.valnevex.batch.dist.master.logic;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/**
 * 【共通】会員物件再配信（web物件安全化チェック）ロジック
 */
public interface WebShinsaFirstCheckLogic<T extends HaishinDto> {
    /**
     * Returns nothing; outcomes go through context or BatchException.
     */
    void execute(T context) throws BatchException;
}
