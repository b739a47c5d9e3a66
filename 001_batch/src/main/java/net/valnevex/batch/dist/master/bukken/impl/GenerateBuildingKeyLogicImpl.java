/*
 * Builds a building key from the current record's address and names and writes the normalized
 * names back onto the record. It then finds or creates the building management row for that key
 * and sets its building code on the record. The key call and the insert report back through the
 * objects they are given: the params for the key call and the new row for the insert. A failed key
 * call is logged and ends work on that record without throwing. A duplicate-key failure on insert
 * falls back to reading the row again.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.domain.BuildingKanri;
import net.valnevex.batch.common.domain.BuildingKanriExample;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.PkgGenerateBuildingKeyParams;
import net.valnevex.batch.common.persistence.mapper.BuildingKanriMapper;
import net.valnevex.batch.common.persistence.mapper.PkgGenerateBuildingKeyMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.GenerateBuildingKeyLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * ビルディングキーを生成するロジック.
 */
@Service
public class GenerateBuildingKeyLogicImpl implements GenerateBuildingKeyLogic<BukkenHaishinDto> {

    /** ロガー */
    private static final Logger log = LoggerFactory.getLogger(GenerateBuildingKeyLogicImpl.class);

    /** Mapper for target table. */
    @Autowired
    PkgGenerateBuildingKeyMapper mapper;

    /** Mapper for table. */
    @Autowired
    BuildingKanriMapper buildingKanriMapper;

    /**
     * ビルディングキー生成処理を行う.
     * 
     * <pre>
     *       {@inheritDoc}
     * </pre>
     */
    @Transactional
    @Override
    public void execute(BukkenHaishinDto dto) throws BatchException {

        BukkenRireki rireki = dto.getCurrentBukkenRireki();
        // ビルディングキーを生成する
        PkgGenerateBuildingKeyParams params = new PkgGenerateBuildingKeyParams();

        // The address, name and kana go in on params. After the call, the normalized names and the
        // building key are read back from the same object.
        params.setNyAdr(rireki.getNyAdr());
        params.setBkname(rireki.getBkname());
        params.setBkkana(rireki.getBkkana());
        try {
            // If the key procedure throws, the error is logged with the record key and the params,
            // and the building lookup is skipped for this record. In that case the normalized names
            // and the building code stay as they were.
            mapper.callMakeBldKey(params);
            rireki.setNormalizedBkname(params.getNormalizedBkname());
            rireki.setNormalizedBkkana(params.getNormalizedBkkana());
        } catch (RuntimeException e) {
            // ビルディングキーの作成が失敗した場合、エラーログを出力して処理を続行する
            log.error(Messages.get("dist.master.bukken.12017", new Object[] {
                    rireki.getPkBukkenRireki(), params }), e);
            // The early return leaves the record's normalized names and building code as they
            // were, and the batch goes on with the next record.
            return;
        }

        // The key that the procedure wrote into params is used here to look for an existing
        // building row.
        BuildingKanri result = getBuildingKanri(params.getBuildingKey());

        if (result == null) {
            // ビルディング管理を登録
            BuildingKanri newRecord = new BuildingKanri();
            // Only the key is set before the insert, so the building code read next is the one the
            // insert writes back into newRecord.
            newRecord.setBuildingKey(params.getBuildingKey());
            try {
                // 一意制約違反の場合は登録済みのデータを再取得する
                buildingKanriMapper.insert(newRecord);
                rireki.setBuildingCd(newRecord.getBuildingCd());
            } catch (DuplicateKeyException e) {
                // A duplicate key means a row for this key now exists, for example one inserted
                // after the lookup above. It is read again, and if that read still finds nothing,
                // the building code is left unchanged.
                result = getBuildingKanri(params.getBuildingKey());
                if (result != null) {
                    rireki.setBuildingCd(result.getBuildingCd());
                }
            }
        } else {
            rireki.setBuildingCd(result.getBuildingCd());
        }

    }

    /**
    * ビルディングキーからビルディング管理データを取得する.
    * 
    * @param buildingKey
    *            ビルディングキー
    * @return ビルディング管理データ
    */
    private BuildingKanri getBuildingKanri(String buildingKey) {

        BuildingKanriExample example = new BuildingKanriExample();
        example.createCriteria().andBuildingKeyEqualTo(buildingKey);
        // Matching is an exact equality on the key.
        List<BuildingKanri> resultList = buildingKanriMapper.selectByExample(example);
        BuildingKanri result = null;

        if (resultList != null) {
            // The loop keeps the last item. With several matches, the last one in list order wins,
            // and an empty or null list gives null.
            for (BuildingKanri item : resultList) {
                // 1件しかない前提
                result = item;
            }
        }
        return result;
    }

}
