/*
 * Takes a row lock on the records behind one shop history pk before the shop is processed. It
 * picks the table from the DTO's data identifier, stores the locked rows back on the DTO, and
 * turns both "no rows" and a concurrency failure into the same continuable BatchException.
 */
package net.valnevex.batch.dist.master.shop.impl;

import java.util.List;

import net.valnevex.batch.common.ShopDataIdentifier;
import net.valnevex.batch.common.domain.ShopReceive;
import net.valnevex.batch.common.domain.ShopReceiveExample;
import net.valnevex.batch.common.domain.ShopRirekiCreReq;
import net.valnevex.batch.common.domain.ShopRirekiCreReqExample;
import net.valnevex.batch.common.persistence.mapper.ShopReceiveMapper;
import net.valnevex.batch.common.persistence.mapper.ShopRirekiCreReqMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.logic.TargetLockingLogic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.ConcurrencyFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 排他的ロック取得ロジックの実装クラス
 */
@Service
public class TargetLockingLogicImpl implements TargetLockingLogic<ShopHaishinDto> {

    @Autowired
    private ShopReceiveMapper shopReceiveMapper;

    @Autowired
    private ShopRirekiCreReqMapper shopRirekiCreReqMapper;

    /**
     * 受信データであればSHOP_RECEIVE、それ以外であればSHOP_RIREKI_CRE_REQの排他ロックをとる
     */
    @Override
    @Transactional
    public void execute(ShopHaishinDto dto) throws BatchException {

        // This pk is the lookup key for both tables and the only argument of the error message.
        Integer pkShopRireki = dto.getPkShopRireki();

        try {
            if (ShopDataIdentifier.RECEIVE.equals(dto.getShopDataIdentifier())) {
                ShopReceiveExample shopReceiveExample = new ShopReceiveExample();
                // The for-update flag is what makes this select take the lock, and the lock lasts
                // until the surrounding transaction ends.
                shopReceiveExample.setForUpdate(true);
                shopReceiveExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);

                List<ShopReceive> shopReceiveList = shopReceiveMapper
                        .selectByExample(shopReceiveExample);

                // An empty or null result throws a CONTINUABLE error with message 21001. The same
                // code is used for a lock failure, so callers cannot tell "missing" from "locked".
                if (shopReceiveList == null || shopReceiveList.size() <= 0) {
                    throw new BatchException(Severity.CONTINUABLE, Messages.get(
                            "dist.master.shop.21001", new Object[] { pkShopRireki }));
                }

                for (ShopReceive shopReceive : shopReceiveList) {
                    // 取得した最後のレコードがDTOに設定される
                    dto.setShopReceive(shopReceive);
                }
            } else {
                // Any identifier other than RECEIVE, including null, takes this branch.
                ShopRirekiCreReqExample shopRirekiCreReqExample = new ShopRirekiCreReqExample();
                shopRirekiCreReqExample.setForUpdate(true);
                shopRirekiCreReqExample.createCriteria().andPkShopRirekiEqualTo(pkShopRireki);

                List<ShopRirekiCreReq> shopRirekiCreReqList = shopRirekiCreReqMapper
                        .selectByExample(shopRirekiCreReqExample);

                if (shopRirekiCreReqList == null || shopRirekiCreReqList.size() <= 0) {
                    throw new BatchException(Severity.CONTINUABLE, Messages.get(
                            "dist.master.shop.21001", new Object[] { pkShopRireki }));
                }

                // Unlike the receive branch, the whole list of request rows is stored on the DTO,
                // not just one row.
                dto.setShopRirekiCreReq(shopRirekiCreReqList);
            }
        } catch (ConcurrencyFailureException ex) {
            throw new BatchException(Severity.CONTINUABLE, Messages.get("dist.master.shop.21001",
                    new Object[] { pkShopRireki }));
        }
    }
}
