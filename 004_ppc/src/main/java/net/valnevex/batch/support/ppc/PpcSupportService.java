/*
 * Obtains and retires per-shop forwarding numbers through four remote clients (regist, info,
 * manager, listener) and keeps the outcome in the PpcInfo table, keyed by shop code and usage
 * kind. getPpcNum resolves a merchant ID through check, info, regist and getMerchantID, asks
 * listener whether an existing session still forwards to the shop's inquiry phone, and otherwise
 * calls manager before upserting the row. The deletePpcNum overloads compute end, recycle and
 * delete dates, resend the stored session to manager with them and write them back. Every remote
 * reply goes through PpcLogWriter and handleResponse, so a non-"0" resultCode becomes
 * PpcException. afterPropertiesSet must run first so all four clients share one HttpClient.
 */
package net.valnevex.batch.support.ppc;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.PpcUseKbn;
import net.valnevex.batch.common.domain.MstRendo;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.PpcInfo;
import net.valnevex.batch.common.domain.PpcInfoExample;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.common.net.client.ValnevexHttpClientFactory;
import net.valnevex.batch.common.persistence.mapper.MstRendoMapper;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;
import net.valnevex.batch.common.persistence.mapper.PpcInfoMapper;
import net.valnevex.batch.common.persistence.mapper.ShopKanriMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiMapper;
import net.valnevex.batch.common.ppc.merchant.InfoClient;
import net.valnevex.batch.common.ppc.merchant.InfoRequest;
import net.valnevex.batch.common.ppc.merchant.RegistClient;
import net.valnevex.batch.common.ppc.merchant.RegistRequest;
import net.valnevex.batch.common.ppc.num.ListenerClient;
import net.valnevex.batch.common.ppc.num.ListenerRequest;
import net.valnevex.batch.common.ppc.num.ManagerClient;
import net.valnevex.batch.common.ppc.num.ManagerRequest;
import net.valnevex.batch.common.service.CacheMasterService;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlrpc.XmlRpcException;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Any Exception rolls the transaction back except PpcException, so a public method that ends in
 * PpcException still commits whatever database writes it made before the throw.
 */
@Service
@Transactional(rollbackFor = Exception.class, noRollbackFor = PpcException.class)
public class PpcSupportService {

    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * Used by getSessName to measure and cut the session name by encoded byte length rather than
     * by character count.
     */
    private static final Charset MS932 = Charset.forName("MS932");

    private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    @Autowired
    private PpcLogWriter ppcLogWriter;
    @Autowired
    private PpcInfoMapper ppcInfoMapper;
    @Autowired
    private ShopRirekiMapper shopRirekiMapper;
    @Autowired
    private ShopKanriMapper shopKanriMapper;
    @Autowired
    private MstSystemControlMapper mscMapper;
    @Autowired
    private MstRendoMapper mstRendoMapper;
    @Autowired
    private RegistClient registClient;
    @Autowired
    private ManagerClient managerClient;
    @Autowired
    private ListenerClient listenerClient;
    @Autowired
    private InfoClient infoClient;
    @Autowired
    private CacheMasterService cacheMasterService;
    /**
     * Optional; when the context supplies no HttpClient, afterPropertiesSet builds one.
     */
    @Autowired(required = false)
    private HttpClient httpClient;
    @Autowired
    private ValnevexHttpClientFactory httpFactory;

    /**
     * Sent as ppcID in every manager request, with a built-in default when the property is unset.
     */
    @Value("${ppc.ppcID:PPC_ID_PLACEHOLDER}")
    private String ppcID;

    @Autowired
    protected Environment env;

    @PostConstruct
    public void afterPropertiesSet() throws Exception {
        // Only builds a client when none was injected, using a multi-threaded connection manager
        // so the four clients can share one pool.
        if (httpClient == null) {
            MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
            httpClient = httpFactory.createHttpClient(connectionManager);
        }
        // All four clients receive the same instance here, so this must run before any remote
        // call; a client given later through setHttpClient is not passed on to them.
        registClient.setHttpClient(httpClient);
        managerClient.setHttpClient(httpClient);
        listenerClient.setHttpClient(httpClient);
        infoClient.setHttpClient(httpClient);
    }

    @PreDestroy
    public void destroy() throws Exception {
        // Shuts down only the two known manager types; any other manager type is left open.
        HttpConnectionManager manager = httpClient.getHttpConnectionManager();
        if (manager instanceof MultiThreadedHttpConnectionManager) {
            ((MultiThreadedHttpConnectionManager) manager).shutdown();
        } else if (manager instanceof SimpleHttpConnectionManager) {
            ((SimpleHttpConnectionManager) manager).shutdown();
        }
    }

    /**
     * Ends the number at once: end, recycle and delete dates are all now, so no system-control
     * lookups happen, and the start date is reparsed from the stored ppcStartDt so the manager
     * request keeps the original start.
     */
    public void deletePpcNumImmediate(PpcInfo ppcInfo) throws PpcException {
        Assert.notNull(ppcInfo);

        ShopRireki currentShopRireki = new ShopRireki();
        currentShopRireki.setShopcd(ppcInfo.getShopcd());
        if (isDummyCall(currentShopRireki)) {
            return;
        }

        DateTime endDate = DateTime.now();
        DateTime recycleDate = endDate;
        DateTime delDate = endDate;
        DateTime startDate = DateTimeFormat.forPattern(YYYYMMDDHHMMSS).parseDateTime(ppcInfo.getPpcStartDt());

        deletePpcNum(currentShopRireki, endDate, ppcInfo, recycleDate, delDate, startDate);
    }

    /**
     * @throws PpcException
     */
    public void deletePpcNum(ShopRireki currentShopRireki, DateTime endDate) throws PpcException {
        // Loops over every PpcUseKbn value and silently skips kinds that have no row, unlike the
        // overload below, which throws when its single row is missing.
        Assert.hasText(currentShopRireki.getShopcd());

        if (isDummyCall(currentShopRireki)) {
            return;
        }

        // ppcinfoから該当番号を取得 テーブルをルックアップ
        for (PpcUseKbn kbn : PpcUseKbn.values()) {
            PpcInfo record = ppcInfoMapper.selectByPrimaryKey(currentShopRireki.getShopcd(), kbn.getValue());
            if (record == null) {
                continue;
            }
            deletePpcNum(currentShopRireki, endDate, record);
        }
    }

    /**
     * @param currentShopRireki
     * @param ppcUseKbn
     * @param endDate
     */
    public void deletePpcNum(ShopRireki currentShopRireki, PpcUseKbn ppcUseKbn, DateTime endDate) throws PpcException {
        // Unlike the all-kinds overload, a missing row for the requested kind is an error here.
        Assert.hasText(currentShopRireki.getShopcd());
        Assert.notNull(ppcUseKbn);

        if (isDummyCall(currentShopRireki)) {
            return;
        }
        // ppcinfoから該当番号を取得 テーブルをルックアップ
        PpcInfo record = ppcInfoMapper.selectByPrimaryKey(currentShopRireki.getShopcd(), ppcUseKbn.getValue());
        if (record == null) {
            throw new PpcException("PpcInfo dose not exists." + " shopcd = " + currentShopRireki.getShopcd() + ", ppcUseKbn = " + ppcUseKbn.getValue());
        }

        deletePpcNum(currentShopRireki, endDate, record);
    }

    /**
     * Recycle and delete dates are offsets from endDate in days taken from system control;
     * NumberUtils.toInt falls back to 180 when the value is absent or not numeric, so "90" gives
     * endDate plus 90 days and "abc" gives plus 180.
     */
    protected void deletePpcNum(ShopRireki currentShopRireki, DateTime endDate, PpcInfo record) throws PpcException {
        // システムマスター利用
        DateTime recycleDate = endDate.plusDays(NumberUtils.toInt(cacheMasterService.getMstSystemControl("ppc_recycle_days"), 180));
        DateTime delDate = endDate.plusDays(NumberUtils.toInt(cacheMasterService.getMstSystemControl("ppc_delete_days"), 180));

        DateTime startDate = DateTimeFormat.forPattern(YYYYMMDDHHMMSS).parseDateTime(record.getPpcStartDt());

        deletePpcNum(currentShopRireki, endDate, record, recycleDate, delDate, startDate);
    }

    /**
     * Resends the stored merchant ID, session ID and forwarding phone so manager updates the
     * existing session instead of opening a new one, then writes the returned number and the three
     * dates back by primary key.
     */
    protected void deletePpcNum(ShopRireki currentShopRireki, DateTime endDate, PpcInfo record, DateTime recycleDate, DateTime delDate, DateTime startDate)
            throws PpcException {
        String sessName = getSessName(currentShopRireki);

        // 1.managerリクエスト
        String ppcNum = ppcNum(currentShopRireki.getShopcd(), record.getMerchantId(), record.getPpcShopId(), record.getPpcFwTel(), startDate, endDate, recycleDate, delDate,
                sessName);

        // ppcinfoを更新
        record.setPpcTelNo(ppcNum);
        record.setPpcEndDt(endDate.toString(YYYYMMDDHHMMSS));
        record.setPpcRecycleDt(recycleDate.toString(YYYYMMDDHHMMSS));
        record.setPpcDelDt(delDate.toString(YYYYMMDDHHMMSS));
        record.setUpdDt(null);
        record.setUpdId(null);
        record.setUpdPg(null);
        // 前番号をクリア
        record.setPpcFwTelBefore(null);
        record.setPpcFwTelChangeDt(null);

        ppcInfoMapper.updateByPrimaryKey(record);
    }

    /**
     * @throws PpcException
     */
    public String getPpcNum(ShopRireki currentShopRireki, PpcUseKbn ppcUseKbn) throws PpcException {
        return getPpcNum(currentShopRireki, ppcUseKbn, new DateTime());
    }

    /**
     * The startDate only matters for a new row or a new session; an existing row keeps its stored
     * ppcStartDt.
     */
    public String getPpcNum(ShopRireki currentShopRireki, PpcUseKbn ppcUseKbn, DateTime startDate) throws PpcException {
        Assert.hasText(currentShopRireki.getShopcd());
        Assert.notNull(ppcUseKbn);

        // Shops filtered out by isDummyCall get a fixed string with no database or remote access.
        if (isDummyCall(currentShopRireki)) {
            return "00000000000";
        }

        String merchantID = null;
        String sessID = null;

        String ppcDefaultDelDat = cacheMasterService.getMstSystemControl("ppc_default_del_date");

        // End date comes from ppc_default_del_date when set (parsed with the same pattern) or else
        // startDate plus 20 years; recycle and delete offsets then add the system-control days to
        // it.
        DateTime endDate = (ppcDefaultDelDat == null) ? startDate.plusYears(20) // 20年後
                : DateTimeFormat.forPattern(YYYYMMDDHHMMSS).parseDateTime(ppcDefaultDelDat);

        // システムマスター利用
        DateTime recycleDate = endDate.plusDays(NumberUtils.toInt(cacheMasterService.getMstSystemControl("ppc_recycle_days"), 180));
        DateTime delDate = endDate.plusDays(NumberUtils.toInt(cacheMasterService.getMstSystemControl("ppc_delete_days"), 180));

        // ppcinfoから該当番号を取得 テーブルをルックアップ
        PpcInfoExample example = new PpcInfoExample();
        // Fetches every row for the shop, whatever its kind, so the loop must filter by kind
        // itself.
        example.createCriteria().andShopcdEqualTo(currentShopRireki.getShopcd());
        List<PpcInfo> ppcInfos = ppcInfoMapper.selectByExample(example);
        for (PpcInfo ppcInfo : ppcInfos) {
            // check runs for each row before the filters, so every visited row costs an info call
            // (and possibly regist); after the loop merchantID holds the value from the last row
            // visited, and with no rows it stays null.
            merchantID = check(currentShopRireki, ppcUseKbn, getMerchantID(currentShopRireki, ppcUseKbn, ppcInfo));
            // Rows whose delete date has passed are skipped; a null delete date counts as still
            // live.
            if (ppcInfo.getPpcDelDt() != null && ppcInfo.getPpcDelDt().compareTo(DateTime.now().toString(YYYYMMDDHHMMSS)) <= 0) {
                // 有効期限切れ
                continue;
            }
            if (!ppcUseKbn.getValue().equals(ppcInfo.getPpcUseKbn())) {
                // 検索して帰ってきたのが自分と違う利用区分
                continue;
            }

            // The session ID of the first live row of this kind is reused for the manager request.
            sessID = ppcInfo.getPpcShopId();

            Map<String, String> res = listener(merchantID, sessID, currentShopRireki.getShopcd());
            // 自社の電話番号と一致すれば回収済み電話番号ではないので再利用OK
            String fwNum = normalizeTel(currentShopRireki.getTelInq());
            String resEndDate = res.get("endDate");
            String now = DateTime.now().toString(YYYYMMDDHHMMSS);
            // Reuse case: if listener reports the normalized inquiry phone and no end date or a
            // future one, the stored number is returned with no manager call and no write;
            // "03-1234-5678" matches a reported fwNum of "0312345678".
            if (fwNum.equals(res.get("fwNum")) && (resEndDate == null || resEndDate.compareTo(now) > 0)) {
                return ppcInfo.getPpcTelNo();
            }

            // 自社の電話番号と一致しない場合
            if (resEndDate != null && resEndDate.compareTo(now) > 0) {
                // 現在の期限を使う
                DateTimeFormatter fmt = DateTimeFormat.forPattern(YYYYMMDDHHMMSS);
                if (StringUtils.hasText(res.get("endDate"))) {
                    endDate = fmt.parseDateTime(res.get("endDate"));
                }
                if (StringUtils.hasText(res.get("recycleDate"))) {
                    recycleDate = fmt.parseDateTime(res.get("recycleDate"));
                }
                if (StringUtils.hasText(res.get("delDate"))) {
                    delDate = fmt.parseDateTime(res.get("delDate"));
                }
            }
            break;
        }

        // merchantが空の場合はregist
        if (merchantID == null) {
            try {
                merchantID = regist(currentShopRireki, ppcUseKbn);
            } catch (PpcException e) {
                // 既存の場合はinfoを実行して検証OK（info以外で例外の場合はinfoで例外するしかない）
                // infoが例外の場合はなすすべもないので処理中断
                merchantID = info(getMerchantID(currentShopRireki, ppcUseKbn, null), currentShopRireki.getShopcd());
            }
        }
        if (sessID == null) {
            // New session ID is shop code, hyphen, kind value, e.g. shop "S001" with kind value
            // "1" gives "S001-1".
            sessID = currentShopRireki.getShopcd() + "-" + ppcUseKbn.getValue();
        }

        String sessName = getSessName(currentShopRireki);
        // managerリクエストで番号作成
        String ppcNum = ppcNum(currentShopRireki.getShopcd(), merchantID, sessID, currentShopRireki.getTelInq(), startDate, endDate, recycleDate, delDate, sessName);

        // ppcinfoに保存
        PpcInfo record = ppcInfoMapper.selectByPrimaryKey(currentShopRireki.getShopcd(), ppcUseKbn.getValue());
        // ppcStartDt is written only when the row is created, so later calls keep the first start
        // time.
        if (record == null) {
            record = new PpcInfo();
            record.setPpcStartDt(startDate.toString(YYYYMMDDHHMMSS));
        } else {
            // Compared with the raw, unnormalized inquiry phone, so a change in hyphens or
            // brackets alone counts as a change and records the old value and the change time.
            if (currentShopRireki.getTelInq().equals(record.getPpcFwTel())) {
                // 転送先電話番号に変更がない場合は前番号を消す
                record.setPpcFwTelBefore(null);
                record.setPpcFwTelChangeDt(null);
            } else {
                // 転送先電話番号が変更になった場合
                record.setPpcFwTelBefore(record.getPpcFwTel());
                // 変更日時を記録
                record.setPpcFwTelChangeDt(DateTime.now().toString("yyyyMMddHHmmss"));
            }
        }
        record.setShopcd(currentShopRireki.getShopcd());
        record.setPpcUseKbn(ppcUseKbn.getValue());
        record.setMerchantId(merchantID);
        record.setPpcShopId(sessID);
        record.setPpcTelNo(ppcNum);
        record.setPpcEndDt(endDate.toString(YYYYMMDDHHMMSS));
        record.setPpcRecycleDt(recycleDate.toString(YYYYMMDDHHMMSS));
        record.setPpcDelDt(delDate.toString(YYYYMMDDHHMMSS));
        record.setUpdDt(null);
        record.setUpdId(null);
        record.setUpdPg(null);

        // 現在の転送先電話番号を保存
        record.setPpcFwTel(currentShopRireki.getTelInq());
        // Upsert: update by primary key first and insert only when no row was updated.
        if (ppcInfoMapper.updateByPrimaryKey(record) == 0) {
            ppcInfoMapper.insert(record);
        }

        return ppcNum;
    }

    /**
     * Any PpcException from info, including a non-"0" resultCode, makes it fall back to regist,
     * whose own failure propagates.
     */
    private String check(ShopRireki currentShopRireki, PpcUseKbn ppcUseKbn, String merchantID) throws PpcException {
        try {
            merchantID = info(merchantID, currentShopRireki.getShopcd());
        } catch (PpcException e) {
            // infoで取得できない場合はregistする
            merchantID = regist(currentShopRireki, ppcUseKbn);
        }
        return merchantID;
    }

    /**
     * True only outside the "prd" profile and only for shops absent from the comma-separated
     * ppc_allow_shopcd list, e.g. "A1,B2" lets A1 and B2 through; under "prd" it is always false.
     */
    protected boolean isDummyCall(ShopRireki currentShopRireki) {
        // 本番以外のならばshopcdで接続可否判定
        boolean isDummy = false;
        if (!env.acceptsProfiles("prd")) {
            Set<String> allowShopcds = StringUtils.commaDelimitedListToSet(cacheMasterService.getMstSystemControl("ppc_allow_shopcd"));
            if (!allowShopcds.contains(currentShopRireki.getShopcd())) {
                isDummy = true;
            }
        }
        return isDummy;
    }

    protected String getSessName(ShopRireki currentShopRireki) {
        // Company name, plus a space and the department when present.
        String sessName = currentShopRireki.getCompany() + ((currentShopRireki.getBumon() != null) ? " " + currentShopRireki.getBumon() : "");
        // MS932で127バイト以内に収める（末尾の文字は切り捨て）
        if (sessName.getBytes(MS932).length > 127) {
            // Decodes the first 127 MS932 bytes and then chops one more character, which drops a
            // double-byte character split at the cut; the result is at most 126 bytes, e.g. 70
            // double-byte characters (140 bytes) become 63 characters (126 bytes).
            sessName = org.apache.commons.lang.StringUtils.chop(new String(sessName.getBytes(MS932), 0, 127, MS932));
        }
        return sessName;
    }

    /**
     * 同じ電話番号か
     *
     * @throws PpcException
     */
    protected boolean isEqualFwNum(String merchantID, String sessID, String tel, String shopcd) throws PpcException {
        // Normalizes only the local phone; the listener's fwNum is compared as returned.
        String fwNum = normalizeTel(tel);
        Map<String, String> res = listener(merchantID, sessID, shopcd);
        return fwNum.equals(res.get("fwNum"));
    }

    /**
     * @throws PpcException
     */
    protected Map<String, String> listener(String merchantID, String sessID, String shopcd) throws PpcException {
        ListenerRequest request = new ListenerRequest();
        request.setMerchantID(merchantID);
        request.setSessID(sessID);
        Map<String, String> res;

        try {
            res = listenerClient.execute(request);

            ppcLogWriter.success(listenerClient, shopcd, request, res);
            handleResponse(res);
        } catch (XmlRpcException e) {
            logger.warn(e.getMessage(), e);
            ppcLogWriter.error(listenerClient, shopcd, request, e);
            throw new PpcException(e);
        }
        return res;
    }

    /**
     * @throws PpcException
     */
    protected String info(String merchantID, String shopcd) throws PpcException {
        InfoRequest request = new InfoRequest();
        request.setMerchantID(merchantID);
        Map<String, String> res;
        try {
            res = infoClient.execute(request);

            ppcLogWriter.success(infoClient, shopcd, request, res);
            handleResponse(res);
        } catch (XmlRpcException e) {
            logger.warn(e.getMessage(), e);
            ppcLogWriter.error(infoClient, shopcd, request, e);
            throw new PpcException(e);
        }
        return res.get("merchantID");
    }

    /**
     * @throws PpcException
     */
    protected String regist(ShopRireki currentShopRireki, PpcUseKbn ppcUseKbn) throws PpcException {
        Assert.hasText(currentShopRireki.getShopcd());
        Assert.hasText(currentShopRireki.getCompany());

        // 会社名指定（部門があれば、会社名+部門）
        RegistRequest request = new RegistRequest();
        // Built with no PpcInfo, so it is always the default for the shop's client system type and
        // may be null for combinations getMerchantID does not cover.
        String merchantID = getMerchantID(currentShopRireki, ppcUseKbn, null);
        request.setMerchantID(merchantID);

        // 100文字以内に収める
        String merchantName = currentShopRireki.getCompany() + ((currentShopRireki.getBumon() != null) ? " " + currentShopRireki.getBumon() : "");
        // Cut by character count to 100, unlike the session name, which is cut by MS932 bytes.
        if (merchantName.length() > 100) {
            merchantName = merchantName.substring(0, 100);
        }
        request.setMerchantName(merchantName);
        request.setNumType("0066");
        Map<String, String> res;
        try {
            res = registClient.execute(request);

            ppcLogWriter.success(registClient, currentShopRireki.getShopcd(), request, res);
            handleResponse(res);
        } catch (XmlRpcException e) {
            logger.warn(e.getMessage(), e);
            ppcLogWriter.error(registClient, currentShopRireki.getShopcd(), request, e);
            // Fault code 5003 with "duplicate" in the message is treated as already registered, so
            // the ID that was sent is returned instead of throwing.
            if (e.code == 5003 && e.getMessage().indexOf("duplicate") != -1) {
                // 登録済み（重複）の場合は送信したmerchantIDを使う
                return merchantID;
            }
            throw new PpcException(e);
        }
        return res.get("merchantID");
    }

    /**
     * Every request sends the same fixed flags, timing values and "4,3,4" delimiter; only the IDs,
     * session name, forwarding phone, ppcID and the four dates vary, and the result is the
     * response's ppcNumber.
     */
    protected String ppcNum(String shopcd, String merchantID, String sessID, String tel, DateTime startDate, DateTime endDate, DateTime recycleDate, DateTime delDate,
            String sessName) throws PpcException {
        Assert.hasText(shopcd);
        Assert.hasText(merchantID);
        Assert.hasText(sessID);
        Assert.hasText(tel);
        ManagerRequest request = new ManagerRequest();
        request.setMerchantID(merchantID);
        request.setSessID(sessID);
        request.setSessName(sessName);
        // The forwarding phone is normalized here, so callers may pass it formatted.
        request.setFwNum(normalizeTel(tel));
        request.setFwFlag("1");
        request.setPpcID(ppcID);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setRecycleDate(recycleDate);
        request.setDelDate(delDate);
        request.setValidFlag("1");
        request.setValidSec("15");
        request.setValidTerm("1");
        request.setDelimiter("4,3,4");
        Map<String, String> res;

        try {
            res = managerClient.execute(request);

            ppcLogWriter.success(managerClient, shopcd, request, res);
            handleResponse(res);
        } catch (XmlRpcException e) {
            logger.warn(e.getMessage(), e);
            ppcLogWriter.error(managerClient, shopcd, request, e);
            throw new PpcException(e);
        }
        return res.get("ppcNumber");
    }

    private String normalizeTel(String tel) {
        // Removes hyphens, plus signs and parentheses but keeps spaces, so "(03)1234-5678" becomes
        // "0312345678".
        return tel.replaceAll("-|\\+|\\(|\\)", "");
    }

    protected void handleResponse(Map<String, String> res) throws PpcException {
        // Only an exact "0" passes; a missing resultCode is treated as failure.
        if (!"0".equals(res.get("resultCode"))) {
            logger.debug("resultCode != 0" + "," + res);
            throw new PpcException("resultCode != 0" + "," + res);
        }
    }

    public void setHttpClient(HttpClient httpClient) {
        // Replaces only this field; afterPropertiesSet already handed its client to the four
        // clients, while destroy shuts down the manager of whatever client is set at that time.
        this.httpClient = httpClient;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    private String getMerchantID(ShopRireki currentShopRireki, PpcUseKbn ppcUseKbn, PpcInfo ppcInfo) throws PpcException {
        String merchantID = null;
        String sendMerchantID = null;
        String clientSysType = null;
        // Client system type comes from the linked rendo master when rendoCd is set, otherwise
        // from the shop itself.
        if (currentShopRireki.getRendoCd() != null) {
            MstRendo mstRendo = mstRendoMapper.selectByPrimaryKey(currentShopRireki.getRendoCd());
            clientSysType = mstRendo.getClientsystemType();
        } else {
            clientSysType = currentShopRireki.getClientsystemType();
        }
        MstSystemControl mscAns = mscMapper.selectByPrimaryKey("ppc_merchantid_ans");
        MstSystemControl mscTyoku = mscMapper.selectByPrimaryKey("ppc_merchantid_tyokuei");

        // A stored merchant ID is reused only for a row of the same kind and only if it is not one
        // of the three defaults; a stored default is recomputed, so a shop whose system type
        // changed picks up its new default.
        if (ppcInfo != null && ppcUseKbn.getValue().equals(ppcInfo.getPpcUseKbn())) {
            // 登録済みのmerchant_idが既定値（ANS・直営・shopcd）以外ならそのまま使う
            sendMerchantID = ppcInfo.getMerchantId();
            if (!(sendMerchantID.equals(mscTyoku.getPropValue()) || sendMerchantID.equals(mscAns.getPropValue()) || sendMerchantID.equals(currentShopRireki.getShopcd()))) {
                return sendMerchantID;
            }
        }

        // For this kind ANS maps to ppc_merchantid_ans, ABLE to ppc_merchantid_tyokuei, and any
        // other system type to the shop code.
        if (PpcUseKbn.VALNEVEX.getValue().equals(ppcUseKbn.getValue())) {
            if (!((ClientSystemType.ANS.getValue().equals(clientSysType)) || (ClientSystemType.ABLE.getValue().equals(clientSysType)))) {
                merchantID = currentShopRireki.getShopcd();
            } else {
                if (ClientSystemType.ANS.getValue().equals(clientSysType)) {
                    merchantID = mscAns.getPropValue();
                } else if (ClientSystemType.ABLE.getValue().equals(clientSysType)) {
                    merchantID = mscTyoku.getPropValue();
                }
            }
        } else if (PpcUseKbn.MAGAZINE.getValue().equals(ppcUseKbn.getValue())) {
            if (ClientSystemType.ANS.getValue().equals(clientSysType)) {
                merchantID = mscAns.getPropValue();
            } else if (ClientSystemType.ABLE.getValue().equals(clientSysType)) {
                merchantID = currentShopRireki.getShopcd();
            }
        } else if (PpcUseKbn.ABLE.getValue().equals(ppcUseKbn.getValue())) {
            // The ABLE kind uses the shop code for ANS or ABLE shops and null otherwise; a null
            // result leads getPpcNum into info or regist.
            if ((ClientSystemType.ANS.getValue().equals(clientSysType)) || (ClientSystemType.ABLE.getValue().equals(clientSysType))) {
                merchantID = currentShopRireki.getShopcd();
            }
        }
        return merchantID;
    }
}
