-- Master rows the jobs read, loaded after oracle.sql into a new database (the Oracle stand-in
-- loads it at start). Production holds its own masters.

-- dist.master.bukken
-- System control: end date of an unlimited (guaranteed) listing, days after which a stop resets the
-- review start and new listing start dates, lowest accepted geocoding level (GeocodingService:
-- 1 prefecture .. 5 building)
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('unlimited_dt', '9999-12-31 23:59:59');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('web_skip_reset_shinsa_start_dt', '30');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('web_skip_reset_abl_new_keisai_start_dt', '30');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('web_skip_reset_ct_new_keisai_start_dt', '30');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('bukken_haishin_geo_judge_level', '4');
-- Format types of received properties. For an existing property the receipt is merged into the
-- previous history: REC_FORMAT_STRING names the header items taken from the receipt (the others
-- are kept); REC_ATR_FORMAT_STRING, a Velocity template giving JSON, says per child table whether
-- the received rows replace all rows (allLineUpdateFlg true) or are merged row by row by key
-- (kbnList: the keys the format carries, the columns taken, lineBaseReceiveFlg: rows added and
-- removed with the receipt). 01: other format (ITEM_COMPLEMENT_HASSHIN_FLG 2), no CRS+ link;
-- 02: CRS+ format (1), linked to CRS+ (ITEM_COMPLEMENT_RENKEI_FLG 1).
INSERT INTO MST_FORMAT_TYPE (FORMAT_TYPE_CD, ITEM_COMPLEMENT_HASSHIN_FLG, ITEM_COMPLEMENT_RENKEI_FLG, REC_FORMAT_STRING, REC_ATR_FORMAT_STRING) VALUES ('01', '2', '0',
'{"BUKKEN_RECEIVE": ["SHOPCD", "BKCD", "ROOMNO", "ROOMCD", "CLIENTSYSTEM_TYPE", "CMDCD_BK", "KEISAI_STOP_FLG",
 "UPDATE_FLG", "BK_LISTING_FLG", "UKETSUKECD", "AREACD", "HEYADOME_KBN", "REWRITE_TM", "HASSHIN_TM", "HASSHIN_ID",
 "TORIHIKI", "TORIHIKIKEITAI", "BKNAME", "BKKANA", "ZIP", "PREFCD", "CITYCD", "OHAZACD", "CHOMECD", "SHOZAICHI",
 "SHOZAICHI_DETAIL", "LOCATION_X", "LOCATION_Y", "MAPPING_FLG", "CHINRYO", "KANRI_KIN", "SHIKI_KIN", "SHIKI_TAN",
 "REI_KIN", "REI_TAN", "HOSHO_KIN", "HOSHO_TAN", "KAIYAKU_KIN", "KAIYAKU_TAN", "SHOUKYAKU_KIN", "SHOUKYAKU_TAN",
 "KOUSHINRYO", "FREE_RENT_FLG", "MADORICD", "SEN_MENSEKI", "KAI", "KAIKEN", "HOUI", "CHIKUNEN", "SHUBETSUCD",
 "KOUZOUCD", "HEYAJOKYOCD"]}',
'#macro(merge $pk $to $fmt $cols)
{"allLineUpdateFlg": false, "pkColName": "$pk", "kbnList": [#foreach($i in [1..$to]){"key": "$NumberTool.format($fmt, $i)", "col": $cols, "lineBaseReceiveFlg": true}#if($velocityHasNext), #end#end]}#end
#set($all = ''{"allLineUpdateFlg": true}'')
{"BUKKEN_RECEIVE_EKI": $all, "BUKKEN_RECEIVE_MADORI": $all, "BUKKEN_RECEIVE_SHOP": $all, "BUKKEN_RECEIVE_HIYOU": $all,
 "BUKKEN_RECEIVE_FEATURE": $all, "BUKKEN_RECEIVE_CHUSHA": $all, "BUKKEN_RECEIVE_AROUND": $all,
 "BUKKEN_RECEIVE_ZONING": $all, "BUKKEN_RECEIVE_ROAD": $all,
 "BUKKEN_RECEIVE_CHARACTER": #merge("CHAR_KBN" 1299 "0000" ''["CHAR_COMMENT"]''),
 "BUKKEN_RECEIVE_IMG": #merge("IMG_KBN" 30 "00" ''["IMG_UPDATE_KBN", "IMG_CATCH", "IMG_COMMENT", "IMG_OUTER_URL", "IMG_WARNING_FLG"]''),
 "BUKKEN_RECEIVE_COMMENT": #merge("COMMENT_KBN" 3 "00" ''["COMMENT_TEXT"]'')}');
INSERT INTO MST_FORMAT_TYPE (FORMAT_TYPE_CD, ITEM_COMPLEMENT_HASSHIN_FLG, ITEM_COMPLEMENT_RENKEI_FLG, REC_FORMAT_STRING, REC_ATR_FORMAT_STRING)
SELECT '02', '1', '1', REC_FORMAT_STRING, REC_ATR_FORMAT_STRING FROM MST_FORMAT_TYPE WHERE FORMAT_TYPE_CD = '01';

-- dist.master.shop (and PpcSupportService)
-- Outside the prd profile only these shops reach the PPC server; the others get a dummy number.
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('ppc_allow_shopcd', '900001,900002,900003');
-- PPC merchant IDs of the ANS shops and of the directly managed (ABLE) shops
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('ppc_merchantid_ans', 'ANS00001');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('ppc_merchantid_tyokuei', 'TYOKUEI01');
-- days from the end of a PPC number to its recycling and to its deletion (no ppc_default_del_date:
-- a number ends 20 years after its start)
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('ppc_recycle_days', '180');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('ppc_delete_days', '180');
-- a new shop received in the old layout is kept out of property name matching (CT_NAYOSE_SKIP_SHOP)
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('init_nayose_skip_shop_flg_crs_old', '1');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('init_nayose_skip_shop_flg_ans_old', '0');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('init_nayose_skip_shop_flg_able_old', '0');
INSERT INTO MST_SYSTEM_CONTROL (PROP_KEY, PROP_VALUE) VALUES ('init_nayose_skip_shop_flg_hand_old', '0');
-- (the geocoding accuracy, bukken_haishin_geo_judge_level, is the row of dist.master.bukken above)
-- the linkage (rendo) of each client system a new shop gets
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('ABLE', '0', '0', '0');
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('CRS', '1', '0', '0');
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('ANS', '2', '0', '0');
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('HAND', '3', '0', '0');
-- a line and a station, and the chome of 丸の内一丁目 (千代田区)
INSERT INTO MST_ENSEN (ENSENCD, ENSENNAME, ENSENTYPE, DEL_KBN) VALUES ('0001', 'JR山手線', '1', '0');
INSERT INTO MST_EKI (ENSENCD, EKICD, EKINAME, EKINO, DEL_KBN) VALUES ('0001', '0010', '東京', 1, '0');
INSERT INTO MST_CHOME (PREFCD, CITYCD, OHAZACD, CHOMECD, DEL_KBN) VALUES ('13', '13101', '013', '001', '0');

-- upload.bukken (Uploader): image kinds by category; a panorama goes to Theta, an exterior
-- (gaikan) image gets one more copy key
INSERT INTO MST_IMG_KBN (IMG_KBN, IMG_CATEGORY, SHOP_BUKKEN_KBN, DEL_KBN) VALUES ('01', '01', '2', '0');
INSERT INTO MST_IMG_KBN (IMG_KBN, IMG_CATEGORY, SHOP_BUKKEN_KBN, DEL_KBN) VALUES ('02', '02', '2', '0');
INSERT INTO MST_IMG_KBN (IMG_KBN, IMG_CATEGORY, SHOP_BUKKEN_KBN, DEL_KBN) VALUES ('05', '05', '2', '0');
