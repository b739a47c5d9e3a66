package net.valnevex.batch.common.service;

import java.io.File;
import java.io.IOException;

import net.valnevex.batch.common.util.RuntimeProperties;

import org.springframework.stereotype.Service;

/**
 * サービス<br>
 * <br>
 * このサービスは以下の処理を提供します。<br>
 * <pre>
 *  ＊バッチ終了ファイルの存在チェック
 *  ＊バッチ終了ファイルの削除
 *  ＊バッチ終了ファイルの生成
 *  ＊バッチ終了ファイルのパス作成
 * </pre>
 * 
 */
@Service
public class BatchStopService {

	/**
	 * バッチ終了ファイルの存在チェック<br>
	 * パラメータでバッチ名(パッケージ＋クラス名)を指定し、<br>
	 * そのバッチ名に対応するバッチ終了ファイルが存在しているかどうかを判定します。<br>
	 * 
	 * @param clazz バッチ名
	 * @return 存在する：true / 存在しない：false
	 */
	public boolean isExistBatchStopFile(Class<?> clazz) {
		String filePath = getBatchStopPath(clazz);
		File batchStopFile = new File(filePath);
		return batchStopFile.isFile();
	}

	/**
	 * バッチ終了ファイルの削除
	 * パラメータでバッチ名(パッケージ＋クラス名)を指定し、<br>
	 * そのバッチ名に対応するバッチ終了ファイルを削除します。<br>
	 * 
	 * @param clazz バッチ名
	 */
	public void deleteBatchStopFile(Class<?> clazz) {
		String filePath = getBatchStopPath(clazz);
		File batchStopFile = new File(filePath);
		// An absent path, a directory or a read-only file is left alone without any error.
		if (batchStopFile.isFile() && batchStopFile.canWrite()) {
			batchStopFile.delete();
		}
	}

	/**
	 * バッチ終了ファイルの生成<br>
	 * パラメータでバッチ名(パッケージ＋クラス名)を指定し、<br>
	 * そのバッチ名に対応するバッチ終了ファイルを生成します。<br>
	 * <br>
	 * バッチ終了ファイルがすでに存在している場合は、生成せずにfalseを返却します。<br>
	 * 生成に成功した場合はtrueを返却します。<br>
	 * 
	 * @param clazz バッチ名
	 * @return 生成に成功した場合はtrue / 失敗した場合はfalse
	 * @throws IOException 何らかの理由でバッチ終了ファイルを生成できなかった場合
	 */
	public boolean createBatchStopFile(Class<?> clazz) throws IOException {
		String filePath = getBatchStopPath(clazz);
		File batchStopFile = new File(filePath);
		boolean chkExist = false;
		try {
			// Returns false without changing anything when the file already exists; parent
			// directories are not created here.
			chkExist = batchStopFile.createNewFile();
		} catch (IOException e) {
			throw e;
		}
		return chkExist;
	}

	/**
	 * バッチ終了ファイルのパスを作成<br>
	 * <br>
	 * パラメータでバッチ名(パッケージ＋クラス名)を指定し、<br>
	 * そのバッチ名に対応するバッチ終了ファイルのフルパスを作成して返却します。<br>
	 * 
	 * @param clazz バッチ名
	 * @return バッチ終了ファイルのフルパス
	 */
	public String getBatchStopPath(Class<?> clazz) {
		// Root dir, then one directory level per package segment, then the file name. For example,
		// root /stop, class a.b.Job and name stop.flg give /stop/a/b/Job/stop.flg on Unix.
		// Anonymous and local classes have no canonical name, so they fail here.
		return RuntimeProperties.get("common.batchstop.root.dir") 
				+ File.separator + clazz.getCanonicalName().replace(".", File.separator) 
				+ File.separator
				+ RuntimeProperties.get("common.batchstop.filename");
	}
}
