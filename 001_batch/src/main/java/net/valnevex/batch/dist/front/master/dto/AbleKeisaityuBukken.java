package net.valnevex.batch.dist.front.master.dto;

import java.io.Serializable;

/**
 * エイブルの掲載中物件（AbleKeisaityuBukkenMapperの結果）。<br>
 * shopcd は掲載条件を満たすときだけ物件履歴の店舗コード、akbShopcd はABL_KEISAI_BUKKENに登録済みの店舗コード。
 * The other columns are filled as well: with both shop codes null (a room neither listed now nor
 * before) MyBatis would otherwise return no object for the row.
 */
public class AbleKeisaityuBukken implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 店舗コード（掲載中のときのみ） */
    private String shopcd;

    /** 物件コード */
    private String bkcd;

    /** 部屋番号 */
    private String roomno;

    /** エリアコード */
    private String areacd;

    /** クライアントシステム種別 */
    private String clientsystemType;

    /** ABL_KEISAI_BUKKENの店舗コード */
    private String akbShopcd;

    public String getShopcd() {
        return shopcd;
    }

    public void setShopcd(String shopcd) {
        this.shopcd = shopcd;
    }

    public void setBkcd(String bkcd) {
        this.bkcd = bkcd;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public void setAreacd(String areacd) {
        this.areacd = areacd;
    }

    public void setClientsystemType(String clientsystemType) {
        this.clientsystemType = clientsystemType;
    }

    public String getAkbShopcd() {
        return akbShopcd;
    }

    public void setAkbShopcd(String akbShopcd) {
        this.akbShopcd = akbShopcd;
    }
}
