package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenRirekiImg;

import org.apache.ibatis.annotations.Select;

/**
 * 物件履歴情報イメージの拡張マッパー。
 */
public interface BukkenRirekiImgCustomMapper {

	/**
	 * 物件履歴PKより物件画像URLを一覧取得します。<br/>
	 * パラメータの物件履歴PKより物件情報のイメージを取得します。
	 *
	 * @param pkBukkenRireki
	 *            物件履歴PK
	 * @return 物件履歴PKに対する物件イメージのList
	 */
	@Select({
			"SELECT", 
			"    PK_BUKKEN_RIREKI    pkBukkenRireki", 
			",   IMG_KBN             imgKbn", 
			",   NEW_OLD_KBN         newOldKbn", 
			",   SHOPCD              shopcd", 
			",   IMG_UPDATE_KBN      imgUpdateKbn", 
			",   IMG_OUTER_URL       imgOuterUrl", 
			",   IMG_CATCH           imgCatch", 
			",   IMG_COMMENT         imgComment", 
			",   IMG_VER_DT          imgVerDt", 
			",   IMG_URL_PATH        imgUrlPath", 
			",   IMG_FILE_NM         imgFileNm", 
			",   IMG_THUMBNAIL_URL   imgThumbnailUrl", 
			",   IMG_CLASS_KBN       imgClassKbn", 
			",   IMG_WARNING_FLG     imgWarningFlg", 
			",   IMG_ID_LAST         imgIdLast", 
			",   SPHERE_ID           sphereId", 
			",   INS_DT              insDt", 
			",   INS_PG              insPg", 
			",   INS_ID              insId", 
			",   UPD_DT              updDt", 
			",   UPD_PG              updPg", 
			",   UPD_ID              updId", 
			"FROM", 
			"    BUKKEN_RIREKI_IMG", 
			"WHERE", 
			"    PK_BUKKEN_RIREKI = #{pkBukkenRireki}", 
			"AND IMG_WARNING_FLG  = '0'", 
			"AND ( IMG_FILE_NM IS NOT NULL OR IMG_OUTER_URL IS NOT NULL )"
	})
	List<BukkenRirekiImg> selectByPkBukkenRirekiValidImg(Integer pkBukkenRireki);

	/**
	 * 画像区分の数を取得します。
	 *
	 * @param pkBukkenRireki
	 *            物件履歴PK
	 * @return 有効な画像の画像区分の種類数
	 */
	@Select({
			"SELECT", 
			"    COUNT(DISTINCT IMG_CLASS_KBN)", 
			"FROM", 
			"    BUKKEN_RIREKI_IMG", 
			"WHERE", 
			"    PK_BUKKEN_RIREKI = #{pkBukkenRireki}", 
			"AND IMG_WARNING_FLG  = '0'", 
			"AND ( IMG_FILE_NM IS NOT NULL OR IMG_OUTER_URL IS NOT NULL )"
	})
	Integer getImgClassKbnCount(Integer pkBukkenRireki);

}
