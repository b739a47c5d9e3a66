/*
 * Uploads one image file and records it in the database. The file name is split into property,
 * room, kind and version parts, which give the storage keys and the database row. Panorama kinds
 * go to the Theta service, whose returned view address sets the stored URL. Other kinds go to S3
 * under a main key and, unless a system-control flag disables it, are also copied to shorter alias
 * keys. The file carries a .tmp suffix while it is handled, is deleted once the row is inserted,
 * and is renamed back or moved aside on failure.
 */
package net.valnevex.batch.gazohaisin.upload.bukken;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.valnevex.batch.common.ImgCategory;
import net.valnevex.batch.common.domain.BukkenImgUpload;
import net.valnevex.batch.common.domain.MstImgKbn;
import net.valnevex.batch.common.persistence.mapper.BukkenImgUploadMapper;
import net.valnevex.batch.common.persistence.mapper.MstImgKbnMapper;
import net.valnevex.batch.common.persistence.mapper.custom.PkgLogsMapper;
import net.valnevex.batch.common.service.CacheMasterService;
import net.valnevex.batch.gazohaisin.upload.support.ThetaException;
import net.valnevex.batch.gazohaisin.upload.support.ThetaUploader;

import org.apache.tika.Tika;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

@Component
@Scope("prototype")
public class Uploader implements Callable<Boolean> {

  private static final Logger logger = LoggerFactory.getLogger(Uploader.class);

  /**
   * Matched with equals against the ThetaException message in callInternal.
   */
  private static final String THETA_ERROR_BAD_REQUEST = "400 Bad Request";

  /**
   * Passed to ThetaUploader.upload as its retry argument.
   */
  private final int thetaRetry = 5;

  private final AmazonS3 s3;

  private final String s3Bucket;

  /**
   * True selects the directly managed layout in getKeys and the area-based room key; false selects
   * the FC layout and the shop-based room key.
   */
  private final boolean cyokuei;

  /**
   * Prepended to the key-derived URL path; panorama records replace the whole path with the one
   * built from the Theta view address.
   */
  @Value("${imgUrlPathPrefix:203.0.113.10}")
  private String imgUrlPathPrefix;

  @Autowired
  private Tika tika;

  @Autowired
  private BukkenImgUploadMapper bukkenImgUploadMapper;

  @Autowired
  private PkgLogsMapper pkgLogsMapper;

  @Autowired
  private MstImgKbnMapper mstImgKbnMapper;

  @Autowired
  private CacheManager cacheManager;

  @Autowired
  private CacheMasterService cacheMasterService;

  @Autowired
  private ThetaUploader thetaUploader;

  private final Path image;

  /**
   * Called through the application context with the tasklet's arguments; the autowired fields are
   * filled after construction.
   */
  public Uploader(AmazonS3 s3, String s3Bucket, Path image, boolean cyokuei) {
    this.s3 = s3;
    this.image = image;
    this.cyokuei = cyokuei;
    this.s3Bucket = s3Bucket;
  }

  /**
   * callInternal handles its upload and database errors itself and returns false, so only
   * exceptions it does not catch leave this method.
   */
  @Transactional(rollbackFor = Exception.class)
  @Override
  public Boolean call() throws Exception {
    return callInternal();
  }

  protected boolean skipCopyUpload() {
    // Boolean.parseBoolean yields true only for the text true, ignoring case, so a missing or
    // other setting keeps the copy uploads on.
    return Boolean.parseBoolean(cacheMasterService.getMstSystemControl("gazohaisin_upload_bukken_skip_copy_upload"));
  }

  /**
   * Whether the image kind belongs to the exterior (gaikan) category.
   */
  protected boolean isImgKbnGaikan(String imgKbn) {
    // Kinds unknown to the master table count as not exterior.
    MstImgKbn kbn = getMstImgKbn(imgKbn);
    if (kbn == null) {
      return false;
    } else {
      return ImgCategory.GAIKAN.getValue().equals(kbn.getImgCategory());
    }
  }

  protected boolean isImgKbnPanorama(String imgKbn) {
    // Kinds unknown to the master table count as not panorama, so their files go to S3.
    MstImgKbn kbn = getMstImgKbn(imgKbn);
    if (kbn == null) {
      return false;
    } else {
      return ImgCategory.PANORAMA.getValue().equals(kbn.getImgCategory());
    }
  }

  private MstImgKbn getMstImgKbn(String imgKbn) {
    // Reads the image-kind master row through the cache named anyCache and queries the mapper only
    // on a miss; the query result is put into the cache even when it is null.
    Cache cache = cacheManager.getCache("anyCache");
    Cache.ValueWrapper value = cache.get(imgKbn);
    if (value != null) {
      return (MstImgKbn) value.get();
    }
    MstImgKbn kbn = mstImgKbnMapper.selectByPrimaryKey(imgKbn);
    cache.put(imgKbn, kbn);
    return kbn;
  }

  protected Boolean callInternal() throws IOException {

    final StopWatch sw = new StopWatch(image.getFileName().toString());

    if (logger.isDebugEnabled()) {
      sw.start("rename,gen key");
    }
    // Renaming first moves the file off its original name, which most failures below restore; if
    // this move fails, the IOException leaves the method.
    Path tmp = Paths.get(image.toString() + ".tmp");
    Files.move(image, tmp);

    // Keys come from the original name held in image, not the .tmp one; exceptions from parsing
    // are thrown before the try below, so its catch blocks do not handle them.
    Keys keys = getKeys();
    if (logger.isDebugEnabled()) {
      sw.stop();
    }

    BukkenImgUpload record = new BukkenImgUpload();
    record.setImgId(keys.getToken());
    record.setImgKbn(keys.getImgKbn());
    record.setImgVerDt(keys.getVersion());
    record.setImgFileNm(keys.getPrimaryFileName());
    record.setImgUrlPath(imgUrlPathPrefix + keys.getUrlPath());
    if (cyokuei) {
      // Example: area A, property BK and room R give room key A_BK_R; the FC branch uses the shop
      // code instead, giving S_BK_R.
      record.setRoomKey(keys.getAreacd() + "_" + keys.getBkcd() + "_" + keys.getRoomno());
    } else {
      record.setRoomKey(keys.getShopcd() + "_" + keys.getBkcd() + "_" + keys.getRoomno());
    }

    try {
      if (isImgKbnPanorama(keys.getImgKbn())) {

        // The returned map supplies view_uri, thumbnail_uri and sphere_id; a missing view_uri
        // makes the next line throw NullPointerException, which the general catch handles by
        // restoring the file.
        final Map<String, String> map = thetaUploader.upload(tmp, thetaRetry);
        String s = map.get("view_uri");
        s = s.substring(s.indexOf("//") + 2);
        record.setImgUrlPath(s.substring(0, s.lastIndexOf("/") + 1));
        record.setImgFileNm(s.substring(s.lastIndexOf("/") + 1));
        record.setImgThumbnailUrl(map.get("thumbnail_uri"));
        record.setSphereId(map.get("sphere_id"));

      } else {

        File tmpFile = tmp.toFile();
        ObjectMetadata meta = new ObjectMetadata();

        // If detection fails, the object is stored without an explicit content type.
        try {
          meta.setContentType(tika.detect(tmpFile));
        } catch (IOException ignore) {
          // ignore for detect metadata
        }

        final PutObjectRequest request = new PutObjectRequest(s3Bucket, keys.getMainKey(), tmpFile);
        request.setMetadata(meta);
        // Public-read is set here for the main object; each copy below sets its own ACL.
        request.setCannedAcl(CannedAccessControlList.PublicRead);

        if (logger.isDebugEnabled()) {
          sw.start(keys.getMainKey());
        }
        s3.putObject(request);
        if (logger.isDebugEnabled()) {
          sw.stop();
        }

        // Copies are made on the S3 side from the main key, so the file is sent once, and they run
        // only after putObject has succeeded.
        if (!skipCopyUpload()) {
          for (String key : keys.getCopyKey()) {
            final CopyObjectRequest copyObjectRequest = new CopyObjectRequest(s3Bucket, keys.getMainKey(),
                s3Bucket, key);
            copyObjectRequest.setCannedAccessControlList(CannedAccessControlList.PublicRead);
            if (logger.isDebugEnabled()) {
              sw.start(key);
            }
            s3.copyObject(copyObjectRequest);
            if (logger.isDebugEnabled()) {
              sw.stop();
            }
          }
        }
      }

      if (logger.isDebugEnabled()) {
        sw.start("insert");
      }
      // The row is inserted only after every upload for this file has succeeded; an exception here
      // is caught below and the file gets its original name back.
      bukkenImgUploadMapper.insert(record);
      if (logger.isDebugEnabled()) {
        sw.stop();
      }

      if (logger.isDebugEnabled()) {
        sw.start("remove file");
      }
      // Deleted only after the insert, so on any earlier failure the .tmp file still exists to be
      // renamed.
      Files.delete(tmp);
      if (logger.isDebugEnabled()) {
        sw.stop();
      }

    } catch (AmazonClientException | IllegalStateException | ThetaException e) {
      logger.warn(e.getMessage(), e);
      // A Theta "400 Bad Request" parks the file in err/ next to it, so later runs do not retry
      // it. err/ is created first when it does not exist yet.
      // Other client errors restore the original name for a later run.
      if (e instanceof ThetaException && e.getMessage().equals(THETA_ERROR_BAD_REQUEST)) {
        Files.createDirectories(Paths.get(tmp.getParent() + "/err"));
        Files.move(tmp, Paths.get(tmp.getParent() + "/err/" + new File(tmp.toString()).getName()));
      } else {
        Files.move(tmp, image);
      }
      return false;
    } catch (Exception e) {
      // Any other failure, including mapper errors, is logged at error level and restores the
      // original name.
      logger.error(e.getMessage(), e);
      Files.move(tmp, image);
      return false;
    }

    // The timing summary is printed only for a successful upload.
    if (logger.isDebugEnabled()) {
      logger.debug("\n" + sw.prettyPrint());
    }
    return true;
  }

  /**
   * Splits the underscore-separated file name into the keys used for S3 and the upload record.
   */
  Keys getKeys() {
    String imageName = image.getFileName().toString();
    // Parts are indexed from 0; a name with too few underscore-separated parts makes the index
    // reads below throw ArrayIndexOutOfBoundsException.
    String[] sp = StringUtils.delimitedListToStringArray(imageName, "_");
    String shopcd = sp[0];
    // The token is the text between the last underscore and the last dot; a name without a dot
    // throws StringIndexOutOfBoundsException.
    String token = imageName.substring(imageName.lastIndexOf("_") + 1, imageName.lastIndexOf("."));
    List<String> copy = Lists.newArrayList();
    Keys keys = new Keys();
    keys.setShopcd(shopcd);
    keys.setToken(token);
    // Directly managed layout is shop_area_b1_b2_kind_bkcd_room_version_token.ext. Example:
    // S_A_B1_B2_K_BK_R_V_T.jpg gives token T, ext .jpg, urlPath /bk/A/B1/B2/BK/K/, main key
    // bk/A/B1/B2/BK/K/BKR_V.jpg and copy key bk/A/B1/B2/BK/K/BKR.jpg.
    if (cyokuei) {
      String area = sp[1];
      String bkcd1 = sp[2];
      String bkcd2 = sp[3];
      String bkcd = sp[5];
      String roomno = sp[6];
      String imgKbn = sp[4];
      String version = sp[7];
      // The extension starts at the first dot of the last part, so T.x.jpg gives .x.jpg, while the
      // token above ends at the last dot.
      String ext = sp[8].substring(sp[8].indexOf("."));
      keys.setAreacd(area);
      keys.setBkcd(bkcd);
      keys.setRoomno(roomno);
      keys.setImgKbn(imgKbn);
      keys.setVersion(version);
      // The empty first and last elements produce the leading and trailing slash.
      keys.setUrlPath(Joiner.on("/").join("", "bk", area, bkcd1, bkcd2, bkcd, imgKbn, ""));
      String filename = bkcd + roomno + "_" + version + ext;
      keys.setMainKey(Joiner.on("/").join("bk", area, bkcd1, bkcd2, bkcd, imgKbn, filename));
      keys.setPrimaryFileName(filename);
      String filename1 = bkcd + roomno + ext;
      copy.add(Joiner.on("/").join("bk", area, bkcd1, bkcd2, bkcd, imgKbn, filename1));
      // 外観系なら 棟+ext のキーへもコピー
      if (isImgKbnGaikan(imgKbn)) {
        // In the example, an exterior kind adds the copy key bk/A/B1/B2/BK/K/BK.jpg.
        String filename2 = bkcd + ext;
        copy.add(Joiner.on("/").join("bk", area, bkcd1, bkcd2, bkcd, imgKbn, filename2));
      }
    } else {
      // FC layout has no area part, shop_b1_b2_kind_bkcd_room_version_token.ext, and its keys
      // start with bk/ot/ and the shop code; S_B1_B2_K_BK_R_V_T.jpg gives main key
      // bk/ot/S/B1/B2/BK/K/BKR_V.jpg.
      String bkcd1 = sp[1];
      String bkcd2 = sp[2];
      String bkcd = sp[4];
      String roomno = sp[5];
      String imgKbn = sp[3];
      String version = sp[6];
      String ext = sp[7].substring(sp[7].indexOf("."));
      keys.setBkcd(bkcd);
      keys.setRoomno(roomno);
      keys.setImgKbn(imgKbn);
      keys.setVersion(version);
      keys.setUrlPath(Joiner.on("/").join("", "bk", "ot", shopcd, bkcd1, bkcd2, bkcd, imgKbn, ""));
      String filename = bkcd + roomno + "_" + version + ext;
      keys.setMainKey(Joiner.on("/").join("bk", "ot", shopcd, bkcd1, bkcd2, bkcd, imgKbn, filename));
      keys.setPrimaryFileName(filename);
      String filename1 = bkcd + roomno + ext;
      copy.add(Joiner.on("/").join("bk", "ot", shopcd, bkcd1, bkcd2, bkcd, imgKbn, filename1));
      // 外観系なら 棟+ext のキーへもコピー
      if (isImgKbnGaikan(imgKbn)) {
        String filename2 = bkcd + ext;
        copy.add(Joiner.on("/").join("bk", "ot", shopcd, bkcd1, bkcd2, bkcd, imgKbn, filename2));
      }
    }
    keys.setCopyKey(copy);
    return keys;
  }

  /**
   * Holds the parsed parts of one file name; areacd stays null for the FC layout.
   */
  private static final class Keys {

    private String areacd;

    private String shopcd;

    private String bkcd;

    private String roomno;

    private String token;

    private String version;

    private String imgKbn;

    private String primaryFileName;

    private String mainKey;

    private List<String> copyKey;

    private String urlPath;

    public String getAreacd() {
      return areacd;
    }

    public void setAreacd(String areacd) {
      this.areacd = areacd;
    }

    public String getUrlPath() {
      return urlPath;
    }

    public void setUrlPath(String urlPath) {
      this.urlPath = urlPath;
    }

    public String getMainKey() {
      return mainKey;
    }

    public void setMainKey(String main) {
      this.mainKey = main;
    }

    public List<String> getCopyKey() {
      return copyKey;
    }

    public void setCopyKey(List<String> copy) {
      this.copyKey = copy;
    }

    public String getVersion() {
      return version;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    public String getImgKbn() {
      return imgKbn;
    }

    public void setImgKbn(String imgKbn) {
      this.imgKbn = imgKbn;
    }

    public String getShopcd() {
      return shopcd;
    }

    public void setShopcd(String shopcd) {
      this.shopcd = shopcd;
    }

    public String getBkcd() {
      return bkcd;
    }

    public void setBkcd(String bkcd) {
      this.bkcd = bkcd;
    }

    public String getRoomno() {
      return roomno;
    }

    public void setRoomno(String roomno) {
      this.roomno = roomno;
    }

    public String getToken() {
      return token;
    }

    public void setToken(String token) {
      this.token = token;
    }

    public String getPrimaryFileName() {
      return primaryFileName;
    }

    public void setPrimaryFileName(String primaryFileName) {
      this.primaryFileName = primaryFileName;
    }

    @Override
    public String toString() {
      // Leaves out areacd.
      return "Keys [shopcd=" + shopcd + ", bkcd=" + bkcd + ", roomno=" + roomno + ", token="
          + token + ", version=" + version + ", imgKbn=" + imgKbn + ", primaryFileName="
          + primaryFileName + ", mainKey=" + mainKey + ", copyKey=" + copyKey + ", urlPath="
          + urlPath + "]";
    }
  }

}
