/*
 * Provides stateless yes/no tests on a client system type and a transaction-form code. The
 * guaranteed test and the managed test both require the ABLE system type, then check the code
 * against a fixed list: three lump-lease codes for guaranteed and two collection-management codes
 * for managed. A null code gives false in every method.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.List;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.TorihikiKeitai;

import org.springframework.stereotype.Service;

/**
 * 物件種別判定Logic。
 *
 */
@Service
public class CharacterJudgeLogicImpl {
	/**
	 * 保証物件判定。
	 * @param clientSystemType	自社システム種類
	 * @param torihikiKeitai 取引形態
	 * @return 判定結果
	 */
	public boolean isAbleHoshoBukken(String clientSystemType, String torihikiKeitai) {
		// The code check is delegated, so callers that test only the transaction form use the same
		// three lump-lease codes.
		return ClientSystemType.ABLE.getValue().equals(clientSystemType)
				&& isAbleHoshoBukkenTorihikikeitai(torihikiKeitai);
	}

	/**
	 * 管理物件判定。
	 * @param clientSystemType 自社システム種類
	 * @param torihikiKeitai 取引形態
	 * @return 判定結果
	 */
	public boolean isAbleKanriBukken(String clientSystemType, String torihikiKeitai) {

		if (ClientSystemType.ABLE.getValue().equals(clientSystemType) && torihikiKeitai != null) {
			List<String> list = new ArrayList<String>();
			list.add(TorihikiKeitai.SHUKIN_KANRI.getValue());
			list.add(TorihikiKeitai.SHUKIN_KANRI_KOUSHIN_KANRI.getValue());
			return list.contains(torihikiKeitai);
		} else {
			return false;
		}
	}

	/**
	 * 取引形態が保証物件の対象かを確認する。
	 * @param torihikiKeitai 取引形態
	 * @return boolean
	 */
	public boolean isAbleHoshoBukkenTorihikikeitai(String torihikiKeitai) {

		if(torihikiKeitai == null) {
			return false;
		}
		
		List<String> list = new ArrayList<String>();
		list.add(TorihikiKeitai.IKKATSU_KARIAGE_KOUKO.getValue());
		list.add(TorihikiKeitai.IKKATSU_KARIAGE_IPPAN.getValue());
		list.add(TorihikiKeitai.IKKATSU_KARIAGE_KOUKO_KASHINUSHI.getValue());
		return list.contains(torihikiKeitai);
	}

}
