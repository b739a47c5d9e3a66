package net.valnevex.batch.common.domain.custom;

import java.io.Serializable;

/**
 * 物件画像登録バージョン<br>
 * <br>
 * One row of BukkenImgUploadVersionMapper.select: an image kind of an image ID and its newest
 * uploaded version (BUKKEN_IMG_UPLOAD).
 */
public class BukkenImgUploadVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 画像区分 */
    private String imgKbn;

    /** 画像バージョン（yyyyMMddHHmmssSSS） */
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
