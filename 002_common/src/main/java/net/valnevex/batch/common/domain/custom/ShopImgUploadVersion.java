package net.valnevex.batch.common.domain.custom;

import java.io.Serializable;

/**
 * 店舗画像アップロードバージョン<br>
 * <br>
 * One image kind of an upload (SHOP_IMG_UPLOAD, one IMG_ID) with its newest version date, as
 * ShopImgUploadVersionMapper#select reads it.
 */
public class ShopImgUploadVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 画像区分 */
    private String imgKbn;

    /** 画像バージョン日時（最新） */
    private String imgVerDt;

    public String getImgKbn() {
        return imgKbn;
    }

    public void setImgKbn(String imgKbn) {
        this.imgKbn = imgKbn;
    }

    public String getImgVerDt() {
        return imgVerDt;
    }

    public void setImgVerDt(String imgVerDt) {
        this.imgVerDt = imgVerDt;
    }
}
