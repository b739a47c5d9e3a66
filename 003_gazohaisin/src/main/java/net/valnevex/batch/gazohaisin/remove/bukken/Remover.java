/*
 * Deletes past images of one property from S3 and then removes that property's row from the
 * deletion table. It builds a key prefix from the row and lists every object under it page by
 * page. It then picks keys either all at once or by room-specific file name against the row's
 * extract date, and issues one multi-object delete. AmazonClientException and
 * IllegalStateException are written to the warning log table and leave the row in place. Every
 * other outcome deletes the row.
 */
package net.valnevex.batch.gazohaisin.remove.bukken;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.domain.ImgDelBukken;
import net.valnevex.batch.common.domain.LogEvent;
import net.valnevex.batch.common.persistence.mapper.ImgDelBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.custom.PkgLogsMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * 不要ファイル削除処理
 * 
 */
@Component
@Scope("prototype")
public class Remover implements Callable<Boolean> {

	private static final Logger logger = LoggerFactory.getLogger(Remover.class);

	/** Amazon S3クライアント */
	private final AmazonS3 s3;

	/** 削除対象ファイル格納 S3バケット */
	private final String s3Bucket;

	@Autowired
	private ImgDelBukkenMapper imgDelBukkenMapper;

	@Autowired
	private PkgLogsMapper pkgLogsMapper;

	/** 削除対象物件エンティティ */
	private final ImgDelBukken imgDelBukken;

	/**
	 * コンストラクタ.
	 * 
	 * @param s3
	 *            Amazon S3クライアント
	 * @param s3Bucket
	 *            削除ファイル 格納 S3バケット
	 * @param imgDelBukken
	 *            削除対象物件
	 */
	public Remover(final AmazonS3 s3, final String s3Bucket, final ImgDelBukken imgDelBukken) {
		this.s3 = s3;
		this.imgDelBukken = imgDelBukken;
		this.s3Bucket = s3Bucket;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Boolean call() throws Exception {
		// Transactional wrapper around callInternal; rollbackFor makes checked exceptions roll
		// back too.
		return this.callInternal();
	}

	protected Boolean callInternal() {

		// Starts true, so the finally block deletes the DB row on every path except the two caught
		// exception types, the early returns below included.
		boolean success = true;
		try {
			StopWatch sw = new StopWatch(imgDelBukken.toString());

			// S3上の処理対象を特定する。
			String prefix;
			// Example with bkcd "ABCDEFGHIJK1234": the ABLE branch yields
			// "bk/<areacd>/12/34/ABCDEFGHIJK1234/", with the trailing empty element adding the
			// final slash, while other systems insert "ot/<shopcd>" after "bk". bkcd must be at
			// least 13 characters or substring throws, and that exception is not caught here.
			if (ClientSystemType.ABLE.getValue().equals(imgDelBukken.getClientsystemType())) {
				prefix = Joiner.on("/").join("bk", imgDelBukken.getAreacd(),
						imgDelBukken.getBkcd().substring(11, 13), imgDelBukken.getBkcd().substring(13), imgDelBukken.getBkcd(), "");
			} else {
				// 他システム/
				prefix = Joiner.on("/").join("bk", "ot",
						imgDelBukken.getShopcd(), imgDelBukken.getBkcd().substring(11, 13), imgDelBukken.getBkcd().substring(13), imgDelBukken.getBkcd(), "");
			}

			// With no delimiter the listing covers everything under the prefix, and S3 caps each
			// page itself. The loop follows markers until a listing is no longer truncated.
			ListObjectsRequest request = new ListObjectsRequest(this.s3Bucket, prefix, null, null, Integer.MAX_VALUE);
			List<S3ObjectSummary> objectSummaries = new ArrayList<S3ObjectSummary>();
			// S3処理対象ファイル名群取得
			ObjectListing objectListing;
			do {
				objectListing = this.s3.listObjects(request);
				objectSummaries.addAll(objectListing.getObjectSummaries());
				request.setMarker(objectListing.getNextMarker());
			} while (objectListing.isTruncated());

			if (CollectionUtils.isEmpty(objectSummaries)) {
				// ない場合（例外系）
				return success;
			}

			List<String> deleteKeys = new ArrayList<String>();
			boolean delAll = false;
			// Full deletion applies only when the flag is "1" and every listed object was last
			// modified strictly before the extract date. A single object at or after that date
			// falls back to the per-room filter.
			if ("1".equals(imgDelBukken.getGaikanDelFlg())) {
				// 外観削除かつ全ファイルが抽出日時より前なら、全部消す
				delAll = true;
				for (S3ObjectSummary s3ObjectSummary : objectSummaries) {
					if (s3ObjectSummary.getLastModified().compareTo(imgDelBukken.getExtractDate()) >= 0) {
						delAll = false;
						break;
					}
				}
			}

			if (!delAll) {
				String fileNamePrefixBkcdRoomno = imgDelBukken.getBkcd() + imgDelBukken.getRoomno();
				for (S3ObjectSummary s3ObjectSummary : objectSummaries) {
					// A test of > 0 rather than >= 0 suffices because every key starts with the
					// "bk/" prefix, so a match can never sit at position 0.
					if (s3ObjectSummary.getKey().indexOf(fileNamePrefixBkcdRoomno) > 0) {// 物件コード+部屋番号を含むファイルの場合
						if (s3ObjectSummary.getLastModified().compareTo(imgDelBukken.getExtractDate()) < 0) {// ファイル最終更新日時が抽出日時より前の場合
							deleteKeys.add(s3ObjectSummary.getKey());
						} else {// ファイル最終更新日時が抽出日時より後の場合
							// A matching file modified at or after the extract date ends the
							// method at once with true. No S3 deletion happens, even for keys
							// already collected, and the row is still deleted in finally.
							return success;
						}
					}
				}
			} else {
				for (S3ObjectSummary s3ObjectSummary : objectSummaries) {
					deleteKeys.add(s3ObjectSummary.getKey());
				}
			}

			if (!CollectionUtils.isEmpty(deleteKeys)) {
				if (logger.isDebugEnabled()) {
					sw.start(deleteKeys.toString());
				}
				// S3上のファイル削除の実行
				DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(this.s3Bucket);
				List<DeleteObjectsRequest.KeyVersion> keys = new ArrayList<DeleteObjectsRequest.KeyVersion>();
				for (String key : deleteKeys) {
					keys.add(new DeleteObjectsRequest.KeyVersion(key));
				}
				deleteObjectsRequest.setKeys(keys);
				this.s3.deleteObjects(deleteObjectsRequest);
				if (logger.isDebugEnabled()) {
					sw.stop();
					logger.debug(
							"\n" + sw.prettyPrint());
				}
			}
		} catch (AmazonClientException | IllegalStateException e) {
			// 個別ログテーブル出力
			String className = this.getClass().getName();
			String pg = className;

			LogEvent logEvent = new LogEvent();
			logEvent.setSyoriName(className);
			logEvent.setSyoriMsg("継続可能なエラーが発生しました");
			logEvent.setBiko(imgDelBukken.toString() + "\n" + e.getMessage());
			// Records the row and the error message in the warning log table through the mapper's
			// procedure call, then logs and marks failure so the row is kept.
			pkgLogsMapper.procWarningEvent(logEvent);

			logger.warn(e.getMessage(), e);
			success = false;
		} finally {
			if (success) {
				this.imgDelBukkenMapper.deleteByPrimaryKey(this.imgDelBukken.getPkImgDelBukken());
			}
		}
		return success;
	}

}
