/*
 * Reports whether each of the two front databases is usable: it first looks for a maintenance file
 * whose path comes from runtime properties, and only when no such file exists does it run a
 * trivial query against that database. The caller gets MAINTENANCE, CONNECT_ERROR or NORMAL. The
 * database to query is chosen by writing a data source type into TargetDataSourcesTypeHolder
 * before the query runs inside transactionOperationsRequired, so the holder has to be set before
 * execute is called. Both public methods use the same two private helpers in the same order.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.io.File;
import java.net.SocketException;

import net.valnevex.batch.common.persistence.postgresql.mapper.FrontDbStatusCheckMapper;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.common.util.TargetDataSourcesType;
import net.valnevex.batch.common.util.TargetDataSourcesTypeHolder;
import net.valnevex.batch.dist.FrontDbStatus;
import net.valnevex.batch.dist.front.logic.FrontDbStatusCheckLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.postgresql.util.PSQLException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.TransactionSystemException;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * フロントに接続するDBステータスチェックロジックIF実装クラス.
 * @see net.valnevex.batch.dist.front.logic.FrontDbStatusCheckLogic
 */
@Service
public class FrontDbStatusCheckLogicImpl implements FrontDbStatusCheckLogic {

	/** logger. */
	private static final Log log = LogFactory.getLog(FrontDbStatusCheckLogicImpl.class);

	/** FRONT共通チェック用のMapper. */
	@Autowired
	private FrontDbStatusCheckMapper checkMapper; // 接続チェック用に使用

	/** 接続チェック用のトランザクション. */
	@Autowired
	private TransactionOperations transactionOperationsRequired;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FrontDbStatus getValnevexDbStatus() {
		// The result starts as NORMAL and can only be downgraded once; a maintenance file takes
		// precedence over any connection problem, because the database is not touched at all when
		// the file exists.
		log.debug("FrontDbStatusCheckLogicImpl#getValnevexDbStatus() START");

		// 返却用の変数
		FrontDbStatus result = FrontDbStatus.NORMAL;

		// サービス停止ファイルのチェック
		if (this.isExistMainteFile(RuntimeProperties.get("dist.front.front.maintefile.valnevex"))) {

			// ファイルがある場合はサービス停止中とする
			result = FrontDbStatus.MAINTENANCE;
			// isExistMainteFile uses File.isFile, so only a regular file at the path counts, and a
			// directory there leaves the decision to the database check. The property must resolve
			// to a non-null path, since new File(null) throws NullPointerException.
			log.debug("CHINTAI用メンテナンスファイルが存在");
		} else {

			// CHINTAIのDBに接続可能か
			if (!this.isConnectableDb(TargetDataSourcesType.VALNEVEX)) {

				// 接続できなければ接続エラーとする
				result = FrontDbStatus.CONNECT_ERROR;
				// isConnectableDb gives false only when an exception escapes
				// transactionOperationsRequired.execute and reaches its outer catch.
				log.debug("VALNEVEX DB接続エラー");
			}
		}

		log.debug("FrontDbStatusCheckLogicImpl#getValnevexDbStatus() END");

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FrontDbStatus getAbleDbStatus() {
		// Same order as for VALNEVEX: file check first, DB check only when the file is absent.
		log.debug("FrontDbStatusCheckLogicImpl#getAbleDbStatus() START");

		// 返却用の変数
		FrontDbStatus result = FrontDbStatus.NORMAL;

		// サービス停止ファイルのチェック
		if (this.isExistMainteFile(RuntimeProperties.get("dist.front.front.maintefile.able"))) {

			// ファイルがある場合はサービス停止中とする
			result = FrontDbStatus.MAINTENANCE;
			// This uses its own property key, separate from the VALNEVEX one, so each database can
			// be put into maintenance independently by placing its own file.
			log.debug("エイブル用メンテナンスファイルが存在");
		} else {

			// エイブルのDBに接続可能か
			if (!this.isConnectableDb(TargetDataSourcesType.ABLE)) {

				// 接続できなければ接続エラーとする
				result = FrontDbStatus.CONNECT_ERROR;
				log.debug("エイブル DB接続エラー");
			}
		}

		log.debug("FrontDbStatusCheckLogicImpl#getAbleDbStatus() END");

		return result;
	}


	/**
	 * メンテナンスファイルの有無を取得する.
	 * @param filepath ファイルまでのパス
	 * @return 有りの場合はtrue、無しの場合はfalse
	 */
	private boolean isExistMainteFile(final String filepath) {

		// メンテナンスファイルの取得
		File mainteFile = new File(filepath);
		// ファイルの有無判定
		return mainteFile.isFile();
	}

	/**
	 * 指定のDataSourceに接続可能か判定.
	 * @param tdst DataSourceのタイプ
	 * @return 接続可能の場合はtrue、エラーの場合はfalse
	 */
	private boolean isConnectableDb(final TargetDataSourcesType tdst) {

		// 戻り値用の変数
		boolean result = false;

		// DataSourceを設定
		TargetDataSourcesTypeHolder.setTargetDataSourcesType(tdst);

		// Any exception leaving execute, whether raised while starting the transaction, in the
		// callback or at commit, lands in the catch below and turns the result into false.
		try {
			// テーブルアクセスでDBと接続チェック
			transactionOperationsRequired.execute(new TransactionCallbackWithoutResult() {
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					// Two exception shapes are returned from quietly instead of rethrown: a
					// DataAccessResourceFailureException wrapping a PSQLException that itself
					// wraps a SocketException, and a TransactionSystemException wrapping a
					// PSQLException. For these the callback ends normally, so control continues to
					// result = true unless execute itself throws afterwards.
					try {
						// checkConnection only calls selectCurrentDate and ignores its value; the
						// only thing that matters is whether it throws.
						checkConnection(); // メンテナンスファイルがないことを確認後にDBに接続
					} catch (Exception e) {

						// DataAccessResourceFailureException（原因がPSQLException、さらにその原因がSocketException）
						// またはTransactionSystemException（原因がPSQLException）の場合
						if (((e instanceof DataAccessResourceFailureException) && (e.getCause() != null) 
											&& (e.getCause() instanceof PSQLException)
												&& (e.getCause().getCause() != null)
													&& (e.getCause().getCause() instanceof SocketException)) 
										|| ((e instanceof TransactionSystemException) && (e.getCause() != null) 
												&& (e.getCause() instanceof PSQLException))) {
							// 上記の例外の場合はスローしない
							return;
						} else {
							// Every other exception leaves the callback, propagates out of execute
							// and ends in the outer catch, giving false.
							throw e;
						}
					}
				}
			});

			// ここまで来たら接続エラー無しとする
			result = true;
		} catch (Exception e) {

			// 接続エラーがあれば、ログを出力して、判定結果をfalseとする
			log.debug("フロントDBへの接続チェック時にエラーが発生しました。データソースタイプ:"  + tdst, e);

			// 接続できなければ接続エラーとする
			result = false;
		}

		// true means execute returned without throwing; false means an exception was caught and
		// logged at debug level together with the data source type.
		return result;
	}

	/**
	 * チェックマッパーの実行.
	 * ここではチェック成功・失敗の情報のみ利用する
	 */
	@Transactional(rollbackFor = Exception.class)
	private void checkConnection() {

		// 検索処理
		checkMapper.selectCurrentDate();
	}

}
