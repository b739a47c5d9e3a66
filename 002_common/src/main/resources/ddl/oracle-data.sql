-- Master rows the jobs read, loaded after oracle.sql into a new database (the Oracle stand-in
-- loads it at start). Production holds its own masters.

-- upload.bukken (Uploader): image kinds by category; a panorama goes to Theta, an exterior
-- (gaikan) image gets one more copy key
INSERT INTO MST_IMG_KBN (IMG_KBN, IMG_CATEGORY, SHOP_BUKKEN_KBN, DEL_KBN) VALUES ('01', '01', '2', '0');
INSERT INTO MST_IMG_KBN (IMG_KBN, IMG_CATEGORY, SHOP_BUKKEN_KBN, DEL_KBN) VALUES ('02', '02', '2', '0');
INSERT INTO MST_IMG_KBN (IMG_KBN, IMG_CATEGORY, SHOP_BUKKEN_KBN, DEL_KBN) VALUES ('05', '05', '2', '0');
