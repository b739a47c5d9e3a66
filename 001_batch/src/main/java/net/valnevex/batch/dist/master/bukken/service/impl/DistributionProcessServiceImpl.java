/*
 * Runs the full distribution of one property record held in a BukkenHaishinDto, in its own new
 * transaction that any exception rolls back. It first initializes the DTO, then lets a
 * ProcessDecider choose which enrichment and screening logics processMain runs. For ordinary
 * records that choice is made once, from the DTO alone. When the record's status is REQUESTED, it
 * is made once per attached history-creation request. Listing judgement and the DB save then
 * always run once, followed by the character and score steps, the CRS PLUS call, a status update,
 * and finally deletion of the received data; every logic reads and writes the same DTO, so step
 * order decides what each step sees.
 */
package net.valnevex.batch.dist.master.bukken.service.impl;

import net.valnevex.batch.common.ClientSystemType;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AddAddressCdLogic;
import net.valnevex.batch.dist.master.logic.AddCharacterLogic;
import net.valnevex.batch.dist.master.logic.AddGeocodeLogic;
import net.valnevex.batch.dist.master.logic.AddStationCdLogic;
import net.valnevex.batch.dist.master.logic.BukkenStatusUpdateLogic;
import net.valnevex.batch.dist.master.logic.ConvertAddressCdLogic;
import net.valnevex.batch.dist.master.logic.CooperateCrsPlusLogic;
import net.valnevex.batch.dist.master.logic.CreReqProcessingLogic;
import net.valnevex.batch.dist.master.logic.DistSaveLogic;
import net.valnevex.batch.dist.master.logic.EditPostPeriodLogic;
import net.valnevex.batch.dist.master.logic.GenerateBuildingKeyLogic;
import net.valnevex.batch.dist.master.logic.GetAblNewKeisaiStartDtLogic;
import net.valnevex.batch.dist.master.logic.GetCtNewKeisaiStartDtLogic;
import net.valnevex.batch.dist.master.logic.HaishinDtoInitializeLogic;
import net.valnevex.batch.dist.master.logic.ImageSyncLogic;
import net.valnevex.batch.dist.master.logic.ListingLogic;
import net.valnevex.batch.dist.master.logic.MadoriTypeSetLogic;
import net.valnevex.batch.dist.master.logic.NameIdentificationLogic;
import net.valnevex.batch.dist.master.logic.ReceivedDataDeletionLogic;
import net.valnevex.batch.dist.master.logic.SetLastOrderLogic;
import net.valnevex.batch.dist.master.logic.SumScoreLogic;
import net.valnevex.batch.dist.master.logic.TargetDataRetrievalLogic;
import net.valnevex.batch.dist.master.logic.WebShinsaFirstCheckLogic;
import net.valnevex.batch.dist.master.logic.WebShinsaGetShinsaStartDtLogic;
import net.valnevex.batch.dist.master.logic.WebShinsaInitLogic;
import net.valnevex.batch.dist.master.service.DistributionProcessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件配信サービスの実装 <br/>
 */
@Service
public class DistributionProcessServiceImpl implements DistributionProcessService<BukkenHaishinDto> {

  /**
   * 配信情報抽出処理
   */
  @Autowired
  private TargetDataRetrievalLogic<BukkenHaishinDto> targetDataRetrievalLogic;

  /**
   * DTO初期化
   */
  @Autowired
  private HaishinDtoInitializeLogic<BukkenHaishinDto> haishinDtoInitializeLogic;

  /**
   * 依頼配信処理
   */
  @Autowired
  private CreReqProcessingLogic<BukkenHaishinDto> bukkenRirekCreReqProcessingLogic;

  /**
   * 物件DB登録処理
   */
  @Autowired
  private DistSaveLogic<BukkenHaishinDto> bukkenSaveLogic;

  /**
   * 受信データ削除処理
   */
  @Autowired
  private ReceivedDataDeletionLogic<BukkenHaishinDto> receivedBukkenDeletionLogic;

  /**
   * 掲載期間編集処理
   */
  @Autowired
  private EditPostPeriodLogic<BukkenHaishinDto> editPostPeriodLogic;

  /**
   * ジオコード処理
   */
  @Autowired
  private AddGeocodeLogic<BukkenHaishinDto> addGeocodeLogic;

  /**
   * 住所コード取得
   */
  @Autowired
  private AddAddressCdLogic<BukkenHaishinDto> addAddressCdLogic;

  /**
   * 駅コード取得
   */
  @Autowired
  private AddStationCdLogic<BukkenHaishinDto> addStationCdLogic;

  /**
   * 画像同期処理
   */
  @Autowired
  private ImageSyncLogic<BukkenHaishinDto> bukkenImageSyncLogic;

  /**
   * 同一建物名称寄せ判定処理
   */
  @Autowired
  private NameIdentificationLogic<BukkenHaishinDto> nameIdentificationLogic;

  /**
   * 文字許可
   */
  @Autowired
  private AddCharacterLogic<BukkenHaishinDto> addCharacterLogic;

  /**
   * 掲載区分判定処理
   */
  @Autowired
  private ListingLogic<BukkenHaishinDto> bukkenListingLogic;

  /**
   * 間取種別設定処理
   */
  @Autowired
  private MadoriTypeSetLogic<BukkenHaishinDto> madoriTypeSetLogic;

  /**
   * 物件キー生成処理
   */
  @Autowired
  private GenerateBuildingKeyLogic<BukkenHaishinDto> generateBuildingKeyLogic;

  /**
   * FINE審査：初期化処理
   */
  @Autowired
  private WebShinsaInitLogic<BukkenHaishinDto> webShinsaInitLogic;

  /**
   * FINE審査：審査初回チェック処理
   */
  @Autowired
  private WebShinsaFirstCheckLogic<BukkenHaishinDto> webShinsaFirstCheckLogic;

  /**
   * FINE審査：物件審査開始判定日取得処理
   */
  @Autowired
  private WebShinsaGetShinsaStartDtLogic<BukkenHaishinDto> webShinsaGetShinsaStartDtLogic;

  /**
   * FINE審査：ABL新規掲載開始日取得処理
   */
  @Autowired
  private GetAblNewKeisaiStartDtLogic<BukkenHaishinDto> getAblNewKeisaiStartDtLogic;

  /**
   * FINE審査：CT新規掲載開始日取得処理
   */
  @Autowired
  private GetCtNewKeisaiStartDtLogic<BukkenHaishinDto> getCtNewKeisaiStartDtLogic;

  /**
   * FINE審査：ラスト注文判定
   */
  @Autowired
  private SetLastOrderLogic<BukkenHaishinDto> setLastOrderLogic;

  /**
   * FINE審査：スコア計算
   */
  @Autowired
  private SumScoreLogic<BukkenHaishinDto> sumScoreLogic;

  /**
   * 住所コード変換処理
   */
  @Autowired
  private ConvertAddressCdLogic<BukkenHaishinDto> convertAddressCdLogic;

  /**
   * 物件配信ステータス更新処理
   */
  @Autowired
  private BukkenStatusUpdateLogic<BukkenHaishinDto> bukkenStatusUpdateLogic;

  /**
   * CRS PLUS連携処理
   */
  @Autowired
  private CooperateCrsPlusLogic<BukkenHaishinDto> cooperateCrsPlus;

  /**
   * {@inheritDoc}
   * 判定フラグに従って各ロジックを実行し、物件を配信します。<br />
   */
  @Override
  @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
  public void execute(BukkenHaishinDto bukkenHaishinDto) throws BatchException {

    /*
     * DTO初期化ロジック(物件配信用)
     */
    haishinDtoInitializeLogic.execute(bukkenHaishinDto);

    // ▼▼▼共通処理▼▼▼

    /*
     * 処理判定部分の初期化
     */
    ProcessDecider processJudge = new ProcessDecider();
    // 依頼済みの場合はループして依頼単位で共通処理を行う
    if (RecSendStatus.REQUESTED.equals(bukkenHaishinDto.getRecSendStatus())) {
      /*
       * 依頼配信処理を実行
       */
      bukkenRirekCreReqProcessingLogic.execute(bukkenHaishinDto);

      // バッチ依頼がない場合はループしない
      if (bukkenHaishinDto.getBukkenRirekiCreReq() != null) {
        // Each request gets its own decider, so processMain can run several times on the same DTO.
        // With requests GAZOU_DOUKI then NAYOSE, the first runs image sync and name
        // identification, and the second runs name identification again. An empty list runs
        // nothing; processJudge then keeps the last decider built, but the later REQUESTED branch
        // builds its own anyway.
        for (BukkenRirekiCreReq bukkenRirekiCreReq : bukkenHaishinDto.getBukkenRirekiCreReq()) {
          // 処理判定部分の初期化(処理依頼区分で場合分け)
          processJudge = new ProcessDecider(bukkenHaishinDto, bukkenRirekiCreReq);

          // 各種処理クラスを実行
          processMain(bukkenHaishinDto, processJudge);
        }
      }
    } else {
      // 判定フラグ初期化
      processJudge = new ProcessDecider(bukkenHaishinDto);

      // 各種処理クラスを実行
      processMain(bukkenHaishinDto, processJudge);
    }

    // ▲▲▲共通処理終了▲▲▲

    /*
     * 掲載区分判定処理
     */
    bukkenListingLogic.execute(bukkenHaishinDto);

    /*
     * 物件DB登録処理
     */
    bukkenSaveLogic.execute(bukkenHaishinDto);

    // ▼▼▼バッチ再処理の場合▼▼▼
    if (RecSendStatus.REQUESTED.equals(bukkenHaishinDto.getRecSendStatus())) {
      // バッチ依頼がない場合はループしない
      if (bukkenHaishinDto.getBukkenRirekiCreReq() != null) {
        // バッチ再処理の場合は再処理リストの個数回ループしてループ内の項目を処理
        for (BukkenRirekiCreReq bukkenRirekiCreReq : bukkenHaishinDto.getBukkenRirekiCreReq()) {
          // 判定フラグ初期化
          processJudge = new ProcessDecider(bukkenHaishinDto, bukkenRirekiCreReq);

          // 各種処理クラスを実行
          if (processJudge.isExecAddCharacterLogic()) {
            // Runs per request again, after the save. Of the request kinds the decider handles,
            // only GAZOU_DOUKI turns this on, so two image-sync requests run it twice. Score
            // calculation is never reached on this path.
            addCharacterLogic.execute(bukkenHaishinDto);
          }
        }
      }
    } else {
      // ▼▼▼バッチ再処理以外の場合▼▼▼
      /*
       * FINE審査：スコア計算
       */
      if (processJudge.isExecSumScoreLogic()) {
        // Uses the decider built from the DTO alone, before the save; a record whose keisaiStopFlg
        // is ON skips both this step and the character step below.
        sumScoreLogic.execute(bukkenHaishinDto);
      }
      /*
       * 文字許可
       */
      if (processJudge.isExecAddCharacterLogic()) {
        addCharacterLogic.execute(bukkenHaishinDto);
      }
      // ▲▲▲バッチ再処理以外の場合終了▲▲▲
    }

    // CRSplus配信処理
    cooperateCrsPlus.execute(bukkenHaishinDto);

    /*
     * 業務バッチステータス更新処理
     */
    try {
      // The client system type is read only when the status is RECEIVED, because &&
      // short-circuits, so only then must the current history record be non-null. Comparing from
      // the HAND constant lets a null type fall through to FRONT_WAITING instead of throwing.
      // Example: RECEIVED plus HAND gives PENDING, and REQUESTED plus HAND gives FRONT_WAITING.
      // Only a BatchException is caught here; a runtime exception from the update still rolls back
      // the whole transaction.
      if (RecSendStatus.RECEIVED.equals(bukkenHaishinDto.getRecSendStatus())
          && ClientSystemType.HAND.getValue().equals(
              bukkenHaishinDto.getCurrentBukkenRireki().getClientsystemType())) {
        // 受信済みの手入力物件は保留に更新する
        bukkenStatusUpdateLogic.execute(bukkenHaishinDto, RecSendStatus.PENDING);
      } else {
        // それ以外はフロント待ちに更新する
        bukkenStatusUpdateLogic.execute(bukkenHaishinDto, RecSendStatus.FRONT_WAITING);
      }
    } catch (BatchException be) {
      // 業務バッチステータス更新処理に失敗してもrollbackはしない
      // 区分を「配信エラー」に更新する
      bukkenStatusUpdateLogic.executePk(bukkenHaishinDto, RecSendStatus.BUKKEN_DIST_ERROR);
    }

    /*
     * 受信データ削除
     */
    receivedBukkenDeletionLogic.execute(bukkenHaishinDto);
  }

  /**
   * 各種ロジックを判定フラグをもとに実行
   * 
   * @param bukkenHaishinDto 物件配信DTO
   * @param processJudge 判定フラグ
   * @throws BatchException バッチ例外
   */
  private void processMain(BukkenHaishinDto bukkenHaishinDto, ProcessDecider processJudge) throws BatchException {
    /*
     * 掲載期間編集処理
     */
    if (processJudge.isExecEditPostPeriodLogic()) {
      // The steps below always run in this fixed order on the shared DTO, each only when its
      // decider flag is true. A decider built with no arguments runs none of them.
      editPostPeriodLogic.execute(bukkenHaishinDto);
    }
    /*
     * ジオコード処理
     */
    if (processJudge.isExecAddGeocodeLogic()) {
      // Skipped for records with keisaiStopFlg ON and for every request kind.
      addGeocodeLogic.execute(bukkenHaishinDto);
    }

    /*
     * 物件の住所コード取得処理
     */
    if (processJudge.isExecAddAddressCdLogic()) {
      // Runs for every record without a request, whatever its stop flag, but for no request kind.
      addAddressCdLogic.execute(bukkenHaishinDto);
    }

    /*
     * 住所コード変換処理
     */
    if (processJudge.isExecConvertAddressCdLogic()) {
      // Placed after the address-code step, so it works on the DTO as that step left it. Like
      // geocoding, it is skipped when listing is stopped.
      convertAddressCdLogic.execute(bukkenHaishinDto);
    }

    /*
     * 物件の駅コード取得処理
     */
    if (processJudge.isExecAddStationCdLogic()) {
      // Same flag pattern as the address-code step: always on for plain records, never for
      // requests.
      addStationCdLogic.execute(bukkenHaishinDto);
    }

    /*
     * 画像同期処理
     */
    if (processJudge.isExecBukkenImageSyncLogic()) {
      // Runs for plain records regardless of the stop flag, and for GAZOU_DOUKI requests.
      bukkenImageSyncLogic.execute(bukkenHaishinDto);
    }

    /*
     * 同一建物名称寄せ判定処理
     */
    if (processJudge.isExecNameIdentificationLogic()) {
      // The one step shared by plain records, GAZOU_DOUKI and NAYOSE; a NAYOSE request runs
      // nothing else in processMain.
      nameIdentificationLogic.execute(bukkenHaishinDto);
    }

    /*
     * 間取種別設定処理
     */
    if (processJudge.isExecMadoriTypeSetLogic()) {
      madoriTypeSetLogic.execute(bukkenHaishinDto);
    }

    /*
     * FINE審査：初期化処理
     */
    if (processJudge.isExecWebShinsaInitLogic()) {
      // Steps 9 to 13 run together for SHOKAI_SHINSA requests. For plain records, only the first
      // check below drops out when listing is stopped, while the date steps still run.
      webShinsaInitLogic.execute(bukkenHaishinDto);
    }

    /*
     * FINE審査：審査初回チェック処理
     */
    if (processJudge.isExecWebShinsaFirstCheckLogic()) {
      webShinsaFirstCheckLogic.execute(bukkenHaishinDto);
    }

    /*
     * FINE審査：物件審査開始判定日取得処理
     */
    if (processJudge.isExecWebShinsaGetShinsaStartDtLogic()) {
      webShinsaGetShinsaStartDtLogic.execute(bukkenHaishinDto);
    }

    /*
     * FINE審査：ABL新規掲載開始日取得処理
     */
    if (processJudge.isExecGetAblNewKeisaiStartDtLogic()) {
      getAblNewKeisaiStartDtLogic.execute(bukkenHaishinDto);
    }

    /*
     * FINE審査：CT新規掲載開始日取得処理
     */
    if (processJudge.isExecGetCtNewKeisaiStartDtLogic()) {
      getCtNewKeisaiStartDtLogic.execute(bukkenHaishinDto);
    }

    /*
     * FINE審査：ラスト注文判定処理
     */
    if (processJudge.isExecSetLastOrderLogic()) {
      // Needs listing to be active for plain records, and is off for every request kind,
      // SHOKAI_SHINSA included.
      setLastOrderLogic.execute(bukkenHaishinDto);
    }

    /*
     * 物件キー生成処理
     */
    if (processJudge.isExecGenerateBuildingKeyLogic()) {
      // Runs last, and only for plain records; no request kind turns it on.
      generateBuildingKeyLogic.execute(bukkenHaishinDto);
    }
  }

}
