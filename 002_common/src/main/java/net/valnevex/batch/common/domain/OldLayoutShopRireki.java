package net.valnevex.batch.common.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 旧レイアウト店舗履歴<br>
 * <br>
 * The properties that a receipt in the old layout (SHOP_RECEIVE.RECEIVE_FORMAT_KBN null) carries
 * into the new shop history: its number and the shop's own data. HaishinDtoInitializeLogicImpl
 * copies SHOP_RECEIVE into this bean and this bean over the previous history with BeanUtils, so
 * everything else (the master-managed columns, tel display kind, mail use kind, children but the
 * stations) stays as in the previous history. The inquiry tel comes from SHOP_RECEIVE.TEL
 * separately.
 */
public class OldLayoutShopRireki implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 店舗履歴連番（受信の連番、新しい履歴の連番） */
    private Integer pkShopRireki;

    /** 店舗コード */
    private String shopcd;

    /** 会社名 */
    private String company;

    /** 部門名 */
    private String bumon;

    /** 郵便番号 */
    private String zip;

    /** 都道府県コード */
    private String prefcd;

    /** 市区町村コード */
    private String citycd;

    /** 大字コード */
    private String ohazacd;

    /** 町丁目コード */
    private String chomecd;

    /** 住所1 */
    private String address1;

    /** 住所2（番地以降） */
    private String address2;

    /** 経度 */
    private BigDecimal locationX;

    /** 緯度 */
    private BigDecimal locationY;

    /** メールアドレス1 */
    private String email1;

    /** ホームページURL1 */
    private String hpUrl1;

    /** ホームページ名1 */
    private String hpName1;

    /** グループ名 */
    private String groupname;

    /** 暗号化パスワード */
    private String passwordEnc;

    /** クライアントシステム種別 */
    private String clientsystemType;

    /** 画像ID */
    private Integer imgId;

    public Integer getPkShopRireki() {
        return pkShopRireki;
    }

    public void setPkShopRireki(Integer pkShopRireki) {
        this.pkShopRireki = pkShopRireki;
    }

    public String getShopcd() {
        return shopcd;
    }

    public void setShopcd(String shopcd) {
        this.shopcd = shopcd;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBumon() {
        return bumon;
    }

    public void setBumon(String bumon) {
        this.bumon = bumon;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPrefcd() {
        return prefcd;
    }

    public void setPrefcd(String prefcd) {
        this.prefcd = prefcd;
    }

    public String getCitycd() {
        return citycd;
    }

    public void setCitycd(String citycd) {
        this.citycd = citycd;
    }

    public String getOhazacd() {
        return ohazacd;
    }

    public void setOhazacd(String ohazacd) {
        this.ohazacd = ohazacd;
    }

    public String getChomecd() {
        return chomecd;
    }

    public void setChomecd(String chomecd) {
        this.chomecd = chomecd;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public BigDecimal getLocationX() {
        return locationX;
    }

    public void setLocationX(BigDecimal locationX) {
        this.locationX = locationX;
    }

    public BigDecimal getLocationY() {
        return locationY;
    }

    public void setLocationY(BigDecimal locationY) {
        this.locationY = locationY;
    }

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getHpUrl1() {
        return hpUrl1;
    }

    public void setHpUrl1(String hpUrl1) {
        this.hpUrl1 = hpUrl1;
    }

    public String getHpName1() {
        return hpName1;
    }

    public void setHpName1(String hpName1) {
        this.hpName1 = hpName1;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getPasswordEnc() {
        return passwordEnc;
    }

    public void setPasswordEnc(String passwordEnc) {
        this.passwordEnc = passwordEnc;
    }

    public String getClientsystemType() {
        return clientsystemType;
    }

    public void setClientsystemType(String clientsystemType) {
        this.clientsystemType = clientsystemType;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }
}
