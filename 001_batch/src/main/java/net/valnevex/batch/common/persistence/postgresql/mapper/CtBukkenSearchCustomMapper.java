/*
 * Writes one CtBukkenSearch record into the ct_bukken_search table as a single row through a
 * MyBatis annotation mapper, so no XML mapping is involved. The insert method names its target
 * columns explicitly and binds each to the record property of the same meaning through a #{}
 * placeholder. Most values pass straight through, but three are turned into database-side types in
 * SQL before storage: a search key cast to a fixed bit string, and two PostGIS location values
 * parsed from text. Callers build and fill the record. They then call insert once per row, inside
 * whatever session or transaction the batch supplies.
 */
package net.valnevex.batch.common.persistence.postgresql.mapper;

import net.valnevex.batch.common.postgresql.domain.CtBukkenSearch;

import org.apache.ibatis.annotations.Insert;

public interface CtBukkenSearchCustomMapper {
    /**
     * Every placeholder states its jdbcType, so MyBatis can still bind a null property with a
     * known SQL type. Text goes as VARCHAR, amounts and counts as NUMERIC, and dates as TIMESTAMP.
     * ctSearchKey arrives as a string of bits and is cast to BIT(1600) in the database, so it must
     * be a string PostgreSQL accepts for that bit type. locationGeom is parsed as well-known text
     * by ST_GeomFromText with SRID 4326. locationGeog goes through ST_GeographyFromText, which
     * uses 4326 when the text names no SRID. Malformed text in any of these makes the whole insert
     * fail with an exception, and no row is written.
     */
    @Insert({
        "    insert into ct_bukken_search (shopcd, bkcd, roomno, ",
        "      roomcd, areacd, prefcd, ",
        "      citycd, ohazacd, chomecd, ",
        "      shozaichi, adr_disp_flg, bk_name_disp_flg, ",
        "      chinryo, shiki_tan, shiki_kin, ",
        "      hosho_tan, hosho_kin, rei_tan, ",
        "      rei_kin, kaiyaku_tan, kaiyaku_kin, ",
        "      shoukyaku_tan, shoukyaku_kin, kanri_kin, ",
        "      madoricd, madori, sen_menseki, ",
        "      shubetsucd, shubetsu, kouzoucd, ",
        "      kouzou, chikunen, shinchiku_kbn_rcv, ",
        "      kaiken, kaikensu, kai, ",
        "      kaisu, houi, bal_menseki, ",
        "      ver_menseki, ter_menseki, torihiki, ",
        "      torihikikeitai, heyajokyocd, heyajokyo, ",
        "      nky_kanou, nky_jun, keiyaku_kbn, ",
        "      teishaku_kigen, teishaku_y, teishaku_m, ",
        "      teishaku_d, kigen, son_kbn, ",
        "      son_shurui, son_kikan, son_com_kin, ",
        "      son_tan_kin, son_fam_kin, mapping_flg, ",
        "      location_x, location_y, ct_start_dt, ",
        "      ct_end_dt, ct_end_dt_kbn, bk_listing_flg, ",
        "      hancd, hannm, gosu, ",
        "      pet_hiyo_tan, pet_hiyo, pet_hiyo_han_tan, ",
        "      hoshonindaiko_hiyo, hoshonindaiko_hiyo_tan, ",
        "      hoshonindaikohissu_hiyo, hoshonindaikohissu_hiyo_tan, ",
        "      last_order, img_cnt, chinryo_kanri, ",
        "      chinryo_chusha, chinryo_kanri_chusha, ct_new_keisai_start_dt, ",
        "      ct_search_key, ny_key, ny_daihyou_sort_key, ",
        "      room_key, building_cd, location_geom, ",
        "      location_geog, bkname, min_eki_toho, ",
        "      min_eki_requiredtime, eki_sortkey, img_class_cnt, ",
        "      char_cnt, uketsukecd, total_initial_cost, ",
        "      discount_tan, discount_kin, discount_kin_kbn, ",
        "      discount_kikan, tokuyuchin_rate_chg_kbn, tokuyuchin, ",
        "      tokuyuchin_lower, tokuyuchin_upper, tokuyuchin_rent_subsidy_years, ",
        "      tokuyuchin_comment, free_rent_flg, free_rent_jouken_tan, ",
        "      free_rent_jouken, free_rent_bikou, madoricd_plus, ",
        "      heyajokyocd_reason, hoshonindaiko_kbn, hoshonindaiko_company, ",
        "      hoshonindaiko_detail, tenant_jouken, tenant_condition_kbn, ",
        "      tenant_condition_comment, chinryo_tsubo_price, ",
        "      kanri_kin_tsubo_price, brokerage_fee_flg, brokerage_fee_tan, ",
        "      brokerage_fee, motoduke_company, motoduke_confirm_ymd, ",
        "      motoduke_tel, motoduke_fax, motoduke_tantou, ",
        "      renovation_condition_flg, renovation_completion_ym, ",
        "      renovation_place, shikibiki_tan, shikibiki, ",
        "      zousa_jouto_tan, zousa_jouto, tsubo, ",
        "      split_flg, total_floor_space, floor_load, ",
        "      land_sen_menseki_flg, land_sen_menseki, bk_listing_open_shopcd, ",
        "      bk_listing_close_shopcd, bk_upd_dt, koushinryo_flg, ",
        "      bkname_inc, koushinryo_chinryo, koushinryo, ",
        "      koushinryo_tan, panorama_flg)",
        "    values (#{shopcd,jdbcType=VARCHAR}, #{bkcd,jdbcType=VARCHAR}, #{roomno,jdbcType=VARCHAR}, ",
        "      #{roomcd,jdbcType=VARCHAR}, #{areacd,jdbcType=VARCHAR}, #{prefcd,jdbcType=VARCHAR}, ",
        "      #{citycd,jdbcType=VARCHAR}, #{ohazacd,jdbcType=VARCHAR}, #{chomecd,jdbcType=VARCHAR}, ",
        "      #{shozaichi,jdbcType=VARCHAR}, #{adrDispFlg,jdbcType=VARCHAR}, #{bkNameDispFlg,jdbcType=VARCHAR}, ",
        "      #{chinryo,jdbcType=NUMERIC}, #{shikiTan,jdbcType=VARCHAR}, #{shikiKin,jdbcType=NUMERIC}, ",
        "      #{hoshoTan,jdbcType=VARCHAR}, #{hoshoKin,jdbcType=NUMERIC}, #{reiTan,jdbcType=VARCHAR}, ",
        "      #{reiKin,jdbcType=NUMERIC}, #{kaiyakuTan,jdbcType=VARCHAR}, #{kaiyakuKin,jdbcType=NUMERIC}, ",
        "      #{shoukyakuTan,jdbcType=VARCHAR}, #{shoukyakuKin,jdbcType=NUMERIC}, #{kanriKin,jdbcType=NUMERIC}, ",
        "      #{madoricd,jdbcType=VARCHAR}, #{madori,jdbcType=VARCHAR}, #{senMenseki,jdbcType=NUMERIC}, ",
        "      #{shubetsucd,jdbcType=VARCHAR}, #{shubetsu,jdbcType=VARCHAR}, #{kouzoucd,jdbcType=VARCHAR}, ",
        "      #{kouzou,jdbcType=VARCHAR}, #{chikunen,jdbcType=VARCHAR}, #{shinchikuKbnRcv,jdbcType=VARCHAR}, ",
        "      #{kaiken,jdbcType=VARCHAR}, #{kaikensu,jdbcType=NUMERIC}, #{kai,jdbcType=VARCHAR}, ",
        "      #{kaisu,jdbcType=NUMERIC}, #{houi,jdbcType=VARCHAR}, #{balMenseki,jdbcType=NUMERIC}, ",
        "      #{verMenseki,jdbcType=NUMERIC}, #{terMenseki,jdbcType=NUMERIC}, #{torihiki,jdbcType=VARCHAR}, ",
        "      #{torihikikeitai,jdbcType=VARCHAR}, #{heyajokyocd,jdbcType=VARCHAR}, #{heyajokyo,jdbcType=VARCHAR}, ",
        "      #{nkyKanou,jdbcType=VARCHAR}, #{nkyJun,jdbcType=VARCHAR}, #{keiyakuKbn,jdbcType=VARCHAR}, ",
        "      #{teishakuKigen,jdbcType=VARCHAR}, #{teishakuY,jdbcType=VARCHAR}, #{teishakuM,jdbcType=VARCHAR}, ",
        "      #{teishakuD,jdbcType=VARCHAR}, #{kigen,jdbcType=VARCHAR}, #{sonKbn,jdbcType=VARCHAR}, ",
        "      #{sonShurui,jdbcType=VARCHAR}, #{sonKikan,jdbcType=VARCHAR}, #{sonComKin,jdbcType=NUMERIC}, ",
        "      #{sonTanKin,jdbcType=NUMERIC}, #{sonFamKin,jdbcType=NUMERIC}, #{mappingFlg,jdbcType=VARCHAR}, ",
        "      #{locationX,jdbcType=NUMERIC}, #{locationY,jdbcType=NUMERIC}, #{ctStartDt,jdbcType=TIMESTAMP}, ",
        "      #{ctEndDt,jdbcType=TIMESTAMP}, #{ctEndDtKbn,jdbcType=VARCHAR}, #{bkListingFlg,jdbcType=VARCHAR}, ",
        "      #{hancd,jdbcType=VARCHAR}, #{hannm,jdbcType=VARCHAR}, #{gosu,jdbcType=VARCHAR}, ",
        "      #{petHiyoTan,jdbcType=VARCHAR}, #{petHiyo,jdbcType=NUMERIC}, #{petHiyoHanTan,jdbcType=VARCHAR}, ",
        "      #{hoshonindaikoHiyo,jdbcType=NUMERIC}, #{hoshonindaikoHiyoTan,jdbcType=VARCHAR}, ",
        "      #{hoshonindaikohissuHiyo,jdbcType=NUMERIC}, #{hoshonindaikohissuHiyoTan,jdbcType=VARCHAR}, ",
        "      #{lastOrder,jdbcType=VARCHAR}, #{imgCnt,jdbcType=NUMERIC}, #{chinryoKanri,jdbcType=NUMERIC}, ",
        "      #{chinryoChusha,jdbcType=NUMERIC}, #{chinryoKanriChusha,jdbcType=NUMERIC}, #{ctNewKeisaiStartDt,jdbcType=TIMESTAMP}, ",
        "      #{ctSearchKey,jdbcType=VARCHAR}::BIT(1600), #{nyKey,jdbcType=VARCHAR}, #{nyDaihyouSortKey,jdbcType=VARCHAR}, ",
        "      #{roomKey,jdbcType=VARCHAR}, #{buildingCd,jdbcType=VARCHAR}, ST_GeomFromText(#{locationGeom,jdbcType=VARCHAR},4326), ",
        "      ST_GeographyFromText(#{locationGeog,jdbcType=VARCHAR}), #{bkname,jdbcType=VARCHAR}, #{minEkiToho,jdbcType=NUMERIC}, ",
        "      #{minEkiRequiredtime,jdbcType=NUMERIC}, #{ekiSortkey,jdbcType=VARCHAR}, #{imgClassCnt,jdbcType=NUMERIC}, ",
        "      #{charCnt,jdbcType=NUMERIC}, #{uketsukecd,jdbcType=VARCHAR}, #{totalInitialCost,jdbcType=NUMERIC}, ",
        "      #{discountTan,jdbcType=VARCHAR}, #{discountKin,jdbcType=NUMERIC}, #{discountKinKbn,jdbcType=VARCHAR}, ",
        "      #{discountKikan,jdbcType=VARCHAR}, #{tokuyuchinRateChgKbn,jdbcType=VARCHAR}, #{tokuyuchin,jdbcType=NUMERIC}, ",
        "      #{tokuyuchinLower,jdbcType=NUMERIC}, #{tokuyuchinUpper,jdbcType=NUMERIC}, #{tokuyuchinRentSubsidyYears,jdbcType=NUMERIC}, ",
        "      #{tokuyuchinComment,jdbcType=VARCHAR}, #{freeRentFlg,jdbcType=VARCHAR}, #{freeRentJoukenTan,jdbcType=VARCHAR}, ",
        "      #{freeRentJouken,jdbcType=NUMERIC}, #{freeRentBikou,jdbcType=VARCHAR}, #{madoricdPlus,jdbcType=VARCHAR}, ",
        "      #{heyajokyocdReason,jdbcType=VARCHAR}, #{hoshonindaikoKbn,jdbcType=VARCHAR}, #{hoshonindaikoCompany,jdbcType=VARCHAR}, ",
        "      #{hoshonindaikoDetail,jdbcType=VARCHAR}, #{tenantJouken,jdbcType=VARCHAR}, #{tenantConditionKbn,jdbcType=VARCHAR}, ",
        "      #{tenantConditionComment,jdbcType=VARCHAR}, #{chinryoTsuboPrice,jdbcType=NUMERIC}, ",
        "      #{kanriKinTsuboPrice,jdbcType=NUMERIC}, #{brokerageFeeFlg,jdbcType=VARCHAR}, #{brokerageFeeTan,jdbcType=VARCHAR}, ",
        "      #{brokerageFee,jdbcType=NUMERIC}, #{motodukeCompany,jdbcType=VARCHAR}, #{motodukeConfirmYmd,jdbcType=VARCHAR}, ",
        "      #{motodukeTel,jdbcType=VARCHAR}, #{motodukeFax,jdbcType=VARCHAR}, #{motodukeTantou,jdbcType=VARCHAR}, ",
        "      #{renovationConditionFlg,jdbcType=VARCHAR}, #{renovationCompletionYm,jdbcType=VARCHAR}, ",
        "      #{renovationPlace,jdbcType=VARCHAR}, #{shikibikiTan,jdbcType=VARCHAR}, #{shikibiki,jdbcType=NUMERIC}, ",
        "      #{zousaJoutoTan,jdbcType=VARCHAR}, #{zousaJouto,jdbcType=NUMERIC}, #{tsubo,jdbcType=NUMERIC}, ",
        "      #{splitFlg,jdbcType=VARCHAR}, #{totalFloorSpace,jdbcType=NUMERIC}, #{floorLoad,jdbcType=NUMERIC}, ",
        "      #{landSenMensekiFlg,jdbcType=VARCHAR}, #{landSenMenseki,jdbcType=NUMERIC}, #{bkListingOpenShopcd,jdbcType=VARCHAR}, ",
        "      #{bkListingCloseShopcd,jdbcType=VARCHAR}, #{bkUpdDt,jdbcType=TIMESTAMP}, #{koushinryoFlg,jdbcType=VARCHAR}, ",
        "      #{bknameInc,jdbcType=VARCHAR}, #{koushinryoChinryo,jdbcType=VARCHAR}, #{koushinryo,jdbcType=NUMERIC}, ",
        "      #{koushinryoTan,jdbcType=VARCHAR}, #{panoramaFlg,jdbcType=VARCHAR})"
    })
    int insert(CtBukkenSearch record);
}
