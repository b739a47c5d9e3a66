package net.valnevex.batch.dist.master.dto;

/**
 * 配信データを保持する空インターフェース
 * 物件・店舗の配信Dtoを統一的に扱うために使用する。<br/>
 *
 */
public interface HaishinDto {

}
