/*
 * Pairs a CT/ABL flag (CT_BUKKEN 0 or ABL_BUKKEN 1) with a room key string, both set only in the
 * constructor. equals and hashCode are not overridden, so keys compare by identity.
 */
package net.valnevex.batch.dist.master.shop.impl;

/**
 * 名寄せ用の部屋キー。
 * 
 */
class RoomKey {

    /**
     * CT物件
     */
    public static final Integer CT_BUKKEN = 0;
    
    /**
     * ABL物件
     */
    public static final Integer ABL_BUKKEN = 1;
    
    /**
     * CT/ABL物件の区分
     * CT 0、ABL 1
     */
    private Integer ctAblKbn;
    
    /**
     * 名寄対象物件のRoomキー
     */
    private String roomKey;

    //　コンストラクタ
    public RoomKey(Integer ctAblKbn,String roomKey) {
        // Neither argument is checked, so null or values other than 0 and 1 are stored as given.
        this.ctAblKbn = ctAblKbn;
        this.roomKey = roomKey;
    }
    public Integer getCtAblKbn() {
        return ctAblKbn;
    }

    public String getRoomKey() {
        return roomKey;
    }

}
