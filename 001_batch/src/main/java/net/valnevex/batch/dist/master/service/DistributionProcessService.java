/*
 * Single-step distribution contract run against a HaishinDto-typed context.
 */
package net.valnevex.batch.dist.master.service;

import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.HaishinDto;

/** 店舗情報配信インターフェイス */
public interface DistributionProcessService<T extends HaishinDto> {

    /**
     * The shop tasklet calls this only after retrieval set pkShopRireki.
     */
    public void execute(T context) throws BatchException;
}
