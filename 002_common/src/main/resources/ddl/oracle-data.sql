-- Master rows the jobs read, loaded after oracle.sql into a new database (the Oracle stand-in
-- loads it at start). Production holds its own masters.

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
-- geocoding accuracy a shop or property location needs (shared with dist.master.bukken)
MERGE INTO MST_SYSTEM_CONTROL KEY (PROP_KEY) VALUES ('bukken_haishin_geo_judge_level', '4');
-- the linkage (rendo) of each client system a new shop gets
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('ABLE', '0', '0', '0');
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('CRS', '1', '0', '0');
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('ANS', '2', '0', '0');
INSERT INTO MST_RENDO (RENDO_CD, CLIENTSYSTEM_TYPE, DEL_KBN, RENDO_INS_FLG) VALUES ('HAND', '3', '0', '0');
-- a line and a station, and the chome of 丸の内一丁目 (千代田区)
INSERT INTO MST_ENSEN (ENSENCD, ENSENNAME, ENSENTYPE, DEL_KBN) VALUES ('0001', 'JR山手線', '1', '0');
INSERT INTO MST_EKI (ENSENCD, EKICD, EKINAME, EKINO, DEL_KBN) VALUES ('0001', '0010', '東京', 1, '0');
INSERT INTO MST_CHOME (PREFCD, CITYCD, OHAZACD, CHOMECD, DEL_KBN) VALUES ('13', '13101', '013', '001', '0');
