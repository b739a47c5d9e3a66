package net.valnevex.batch.common.persistence.mapper.custom;

/**
 * 店舗コードMapper<br>
 * <br>
 * ChangeTelFreeLogicImpl has it injected but calls nothing on it, so it has no statements.
 */
public interface ShopCdMapper {
}
