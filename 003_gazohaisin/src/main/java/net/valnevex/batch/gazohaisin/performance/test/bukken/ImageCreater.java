/*
 * Handles one BukkenReceive record. It looks up the record's image rows, derives a target folder
 * and file name for each row, and copies the shared dummy image there. For both the source and
 * each copy it logs the content type guessed by the JDK and by Tika. ImageCreateTasklet builds
 * instances as prototype beans with constructor arguments and runs many at once on a thread pool.
 * The counter and the Tika detector are static, so all instances share them. Keys holds the pieces
 * of each derived name.
 */
package net.valnevex.batch.gazohaisin.performance.test.bukken;

import com.google.common.base.Joiner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import net.valnevex.batch.common.domain.BukkenReceive;
import net.valnevex.batch.common.domain.BukkenReceiveImg;
import net.valnevex.batch.common.domain.BukkenReceiveImgExample;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveImgMapper;

import org.apache.tika.Tika;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope(value = "prototype")
public class ImageCreater implements Callable<Boolean> {
    final static private Logger logger = LoggerFactory.getLogger(ImageCreater.class);

    /**
     * Injected after construction, so it is available in call but not in the constructor.
     */
    @Autowired
    private BukkenReceiveImgMapper bukkenReceiveImgMapper;

    private final Path image;
    private final BukkenReceive bukkenReceive;
    private final Path root;
    /**
     * Static and atomic, so every instance on every thread draws a distinct banner number starting
     * at 0, and numbering continues across runs in the same JVM.
     */
    private static AtomicInteger i = new AtomicInteger();

    private static Tika tika = new Tika();

    /**
     * Arguments arrive from ImageCreateTasklet's getBean call in this order.
     */
    public ImageCreater(net.valnevex.batch.common.domain.BukkenReceive bukkenReceive, Path image, Path root) {
        this.bukkenReceive = bukkenReceive;
        this.image = image;
        this.root = root;
    }

    @Override
    @Transactional(readOnly = true)
    public Boolean call() throws Exception {
        // The number is taken before the work starts, so it reflects start order, not completion
        // order.
        logger.info("################# " + i.getAndIncrement() + " #############################################");
        return callInternal();
    }

    /**
     * Makes one copy per image row. A record with no rows copies nothing and still returns true.
     * An IOException propagates out of call and fails the matching future in the tasklet.
     */
    protected Boolean callInternal() throws IOException {
        for (Keys keys : getKeys()) {
            // Example: dir "core" and name N give root/core/N.
            Path target = Paths.get(root.toString(), keys.getDir(), keys.getPrimaryFileName());

            // REPLACE_EXISTING overwrites a file of the same name, so two rows that resolve to the
            // same name end with the later copy.
            Files.copy(image, target, StandardCopyOption.REPLACE_EXISTING);
            // Files.probeContentType may return null, which is logged as is. Tika's detection of
            // the same two files follows.
            logger.info(Files.probeContentType(image));
            logger.info(Files.probeContentType(target));

            logger.info(tika.detect(image.toFile()));
            logger.info(tika.detect(target.toFile()));
        }
        return true;
    }

    /**
     * Builds one Keys per BukkenReceiveImg row whose pkBukkenRireki matches this record. shopcd,
     * token, bkcd and roomno come from the record, and imgKbn and version come from each row.
     */
    List<Keys> getKeys() {
        String shopcd = bukkenReceive.getShopcd();
        String token = bukkenReceive.getShopcd() + bukkenReceive.getBkcd() + bukkenReceive.getRoomno();
        String ext = ".JPG";
        // A shop code starting with "0" selects the core layout, and any other goes to crs. A null
        // shopcd throws NullPointerException here.
        boolean cyokuei = bukkenReceive.getShopcd().startsWith("0");

        List<Keys> keyList = new ArrayList<>(24);
        BukkenReceiveImgExample example = new BukkenReceiveImgExample();
        example.createCriteria().andPkBukkenRirekiEqualTo(bukkenReceive.getPkBukkenRireki());
        for (BukkenReceiveImg bukkenReceiveImg : bukkenReceiveImgMapper.selectByExample(example)) {
            String imgKbn = bukkenReceiveImg.getImgKbn();
            Keys keys = new Keys();
            keys.setShopcd(shopcd);
            keys.setToken(token);

            String area = bukkenReceive.getAreacd();
            // substring(2, 4) needs bkcd to have at least 4 characters, or a
            // StringIndexOutOfBoundsException is thrown. Example: "1234567" gives bkcd1 "34" and
            // bkcd2 "567".
            String bkcd1 = bukkenReceive.getBkcd().substring(2, 4);
            String bkcd2 = bukkenReceive.getBkcd().substring(4);
            String bkcd = bukkenReceive.getBkcd();
            String roomno = bukkenReceive.getRoomno();
            // Formats insDt as a 17-digit stamp down to milliseconds. Joda treats a null instant
            // as the current time.
            String version = new DateTime(bukkenReceiveImg.getInsDt()).toString("yyyyMMddHHmmssSSS");
            keys.setBkcd(bkcd);
            keys.setRoomno(roomno);
            keys.setImgKbn(imgKbn);
            keys.setVersion(version);

            // Example: bkcd 1234567, roomno 0101, version V and token T give
            // "1234567_0101_V_T.JPG". The token is shopcd, bkcd and roomno run together.
            String filename = bkcd + "_" + roomno + "_" + version + "_" + token + ext;

            // Guava's Joiner throws NullPointerException if any part, such as area or imgKbn, is
            // null.
            if (cyokuei) {
                /***
                 * 直栄物件
                 */
                keys.setPrimaryFileName(Joiner.on("_").join(shopcd, area, bkcd1, bkcd2, imgKbn, filename));
                // Example: shop 0S, area A, bkcd 1234567 and imgKbn K give 0S_A_34_567_K_ followed
                // by the filename, under core.
                keys.setDir("core");
            } else {

                /***
                 * 他社 (CRS)
                 */
                keys.setPrimaryFileName(Joiner.on("_").join(shopcd, bkcd1, bkcd2, imgKbn, filename));
                // Same as core but without the area: S_34_567_K_ followed by the filename, under
                // crs.
                keys.setDir("crs");
            }
            keyList.add(keys);
        }
        return keyList;
    }

    /**
     * Naming parts for one image row. callInternal builds the target path from dir and
     * primaryFileName.
     */
    private static final class Keys {
        private String shopcd;
        private String bkcd;
        private String roomno;
        private String token;
        private String version;
        private String imgKbn;
        private String dir;
        private String primaryFileName;

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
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
    }

}
