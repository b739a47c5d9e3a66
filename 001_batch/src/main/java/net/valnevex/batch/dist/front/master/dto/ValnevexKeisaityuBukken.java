package net.valnevex.batch.dist.front.master.dto;

import java.io.Serializable;

/**
 * 賃貸の掲載中物件（ValnevexKeisaityuBukkenMapperの結果）。<br>
 * shopcd は掲載条件を満たすときだけ物件履歴の店舗コード、ctShopcd はCT_KEISAI_BUKKENに登録済みの店舗コード。
 * The other columns are filled as well: with both shop codes null (a room neither listed now nor
 * before) MyBatis would otherwise return no object for the row.
 */
public class ValnevexKeisaityuBukken implements Serializable {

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

    /** CT_KEISAI_BUKKENの店舗コード */
    private String ctShopcd;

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

    public String getCtShopcd() {
        return ctShopcd;
    }

    public void setCtShopcd(String ctShopcd) {
        this.ctShopcd = ctShopcd;
    }
}
