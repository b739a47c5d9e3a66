/*
 * Holds seventeen yes/no switches that tell DistributionProcessServiceImpl which logic steps to
 * run in one pass over a property DTO. The switches are set only by the constructors and
 * afterwards only read through the getters, so a decider is fixed once built. The no-argument form
 * turns everything off. The one-argument form decides from the record's listing-stop flag. The
 * two-argument form decides from a history-creation request's processing kind, and ignores the
 * stop flag entirely.
 */
package net.valnevex.batch.dist.master.bukken.service.impl;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.SyoriReqKbn;
import net.valnevex.batch.common.domain.BukkenRirekiCreReq;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;

/**
 * 依頼区分をもとにロジック判定フラグを設定
 */
class ProcessDecider {

  // 各種ロジックの実行要否を判定するフラグ
  private boolean execEditPostPeriodLogic; // 掲載期間編集処理
  private boolean execAddGeocodeLogic; // ジオコード処理
  private boolean execAddAddressCdLogic; // 住所コード取得処理
  private boolean execConvertAddressCdLogic; // 住所コード変換処理
  private boolean execAddStationCdLogic; // 駅コード取得処理
  private boolean execBukkenImageSyncLogic; // 画像同期処理
  private boolean execNameIdentificationLogic; // 同一建物名称寄せ判定処理
  private boolean execMadoriTypeSetLogic; // 間取種別設定処理
  private boolean execWebShinsaInitLogic; // FINE審査：初期化処理
  private boolean execWebShinsaFirstCheckLogic; // FINE審査：審査初回チェック処理
  private boolean execWebShinsaGetShinsaStartDtLogic; // FINE審査：物件審査開始判定日取得処理
  private boolean execGetAblNewKeisaiStartDtLogic; // FINE審査：ABL新規掲載開始日取得
  private boolean execGetCtNewKeisaiStartDtLogic; // FINE審査：CT新規掲載開始日取得
  private boolean execSetLastOrderLogic; // FINE審査：ラスト注文判定処理
  private boolean execGenerateBuildingKeyLogic; // 物件キー生成処理
  /**
   * Unlike the other flags, this one and the score flag below are not read by processMain; they
   * are read after the DB save.
   */
  private boolean execAddCharacterLogic; // 文字許可
  /**
   * The SHOKAI_SHINSA branch never assigns this flag, so there it keeps Java's default false.
   */
  private boolean execSumScoreLogic; // FINE審査：スコア計算

  /**
   * コンストラクタ(すべてのロジックを実行しない)
   */
  public ProcessDecider() {
    // Java field defaults already make every flag false, so these assignments change nothing; a
    // decider built this way makes processMain run no step.
    this.execEditPostPeriodLogic = false; // 1.掲載期間編集処理
    this.execAddGeocodeLogic = false; // 2.ジオコードロジック
    this.execAddAddressCdLogic = false; // 3.住所コード取得処理
    this.execConvertAddressCdLogic = false; // 4.住所コード変換処理
    this.execAddStationCdLogic = false; // 5.駅コード取得処理
    this.execBukkenImageSyncLogic = false; // 6.画像同期
    this.execNameIdentificationLogic = false; // 7.同一建物名称寄せ判定
    this.execMadoriTypeSetLogic = false; // 8.間取種別設定
    this.execWebShinsaInitLogic = false; // 9.FINE審査：初期化処理
    this.execWebShinsaFirstCheckLogic = false; // 10.FINE審査：審査初回チェック処理
    this.execWebShinsaGetShinsaStartDtLogic = false; // 11.FINE審査：物件審査開始判定日取得処理
    this.execGetAblNewKeisaiStartDtLogic = false; // 12.FINE審査：ABL新規掲載開始日取得
    this.execGetCtNewKeisaiStartDtLogic = false; // 13.FINE審査：CT新規掲載開始日取得
    this.execSetLastOrderLogic = false; // 14.FINE審査：ラスト注文判定
    this.execGenerateBuildingKeyLogic = false; // 15.物件キー生成処理
    this.execAddCharacterLogic = false; // 16.文字許可
    this.execSumScoreLogic = false; // 17.FINE審査：スコア計算
  }

  /**
   * コンストラクタ(依頼なし)
   * 
   * @param bukkenHaishinDto 物件配信DTO
   */
  public ProcessDecider(BukkenHaishinDto bukkenHaishinDto) {
    // 掲載停止でなければtrue
    boolean isKeisai = true;
    // Only the exact ON value of GenericFlg counts as stopped; null or any other value leaves
    // isKeisai true. The current history record must be non-null here. Six steps follow isKeisai:
    // geocode, address-code conversion, first screening check, last-order judgement, character
    // permission and score calculation. The other eleven are always on. Example: with the stop
    // flag ON, eleven flags are true, so processMain still handles periods, address and station
    // codes, images, names, room type, screening init and dates, and the building key, and skips
    // only those six.
    if (GenericFlg.ON.getValue().equals(bukkenHaishinDto.getCurrentBukkenRireki().getKeisaiStopFlg())) {
      // 掲載停止の場合は掲載時のみのロジックを対象外とする
      isKeisai = false;
    }

    // 1.掲載期間編集処理
    this.execEditPostPeriodLogic = true;
    // 2.ジオコードロジック
    this.execAddGeocodeLogic = isKeisai;
    // 3.住所コード取得処理
    this.execAddAddressCdLogic = true;
    // 4.住所コード変換処理
    this.execConvertAddressCdLogic = isKeisai;
    // 5.駅コード取得処理
    this.execAddStationCdLogic = true;
    // 6.画像同期
    this.execBukkenImageSyncLogic = true;
    // 7.同一建物名称寄せ判定
    this.execNameIdentificationLogic = true;
    // 8.間取種別設定
    this.execMadoriTypeSetLogic = true;
    // 9.FINE審査：初期化処理
    this.execWebShinsaInitLogic = true;
    // 10.FINE審査：審査初回チェック処理
    this.execWebShinsaFirstCheckLogic = isKeisai;
    // 11.FINE審査：物件審査開始判定日取得処理
    this.execWebShinsaGetShinsaStartDtLogic = true;
    // 12.FINE審査：ABL新規掲載開始日取得
    this.execGetAblNewKeisaiStartDtLogic = true;
    // 13.FINE審査：CT新規掲載開始日取得
    this.execGetCtNewKeisaiStartDtLogic = true;
    // 14.FINE審査：ラスト注文判定
    this.execSetLastOrderLogic = isKeisai;
    // 15.物件キー生成処理
    this.execGenerateBuildingKeyLogic = true;
    // 16.文字許可
    this.execAddCharacterLogic = isKeisai;
    // 17.FINE審査：スコア計算
    this.execSumScoreLogic = isKeisai;
  }

  /**
   * コンストラクタ(依頼あり)
   * 
   * @param bukkenHaishinDto 物件配信DTO
   * @param bukkenRirekiCreReq 物件履歴作成依頼
   */
  public ProcessDecider(BukkenHaishinDto bukkenHaishinDto, BukkenRirekiCreReq bukkenRirekiCreReq) {
    // 処理区分にもとづき要否判定
    switch (SyoriReqKbn.getByValue(bukkenRirekiCreReq.getSyoriReqKbn())) {
      // Turns on image sync, name identification and character permission, and explicitly sets the
      // other fourteen false. The listing-stop flag is not consulted, so character permission runs
      // for a GAZOU_DOUKI request even on a stopped record. If getByValue returns null, the switch
      // itself throws NullPointerException before reaching any case.
      case GAZOU_DOUKI:
        // 6.画像同期処理
        this.execBukkenImageSyncLogic = true;
        // 7.物件名寄せ判定処理
        this.execNameIdentificationLogic = true;
        // 16.文字許可
        this.execAddCharacterLogic = true;

        // 審査系のロジックは実行しない
        // FINE審査：初期化処理
        this.execWebShinsaInitLogic = false;
        // FINE審査：審査初回チェック処理
        this.execWebShinsaFirstCheckLogic = false;
        // FINE審査：物件審査開始判定日取得処理
        this.execWebShinsaGetShinsaStartDtLogic = false;
        // FINE審査：ABL新規掲載開始日取得
        this.execGetAblNewKeisaiStartDtLogic = false;
        // FINE審査：CT新規掲載開始日取得
        this.execGetCtNewKeisaiStartDtLogic = false;
        // FINE審査：ラスト注文判定
        this.execSetLastOrderLogic = false;

        // FINE審査：スコア計算
        this.execSumScoreLogic = false;

        // 以下のロジックは実行しない
        // 1.掲載期間編集処理
        this.execEditPostPeriodLogic = false;
        // 2.ジオコードロジック
        this.execAddGeocodeLogic = false;
        // 3.住所コード取得処理
        this.execAddAddressCdLogic = false;
        // 4.住所コード変換処理
        this.execConvertAddressCdLogic = false;
        // 5.駅コード取得処理
        this.execAddStationCdLogic = false;
        // 8.間取種別設定
        this.execMadoriTypeSetLogic = false;
        // 15.物件キー生成処理
        this.execGenerateBuildingKeyLogic = false;
        break;

      // Turns on exactly steps 9 to 13 and sets eleven others false; execSumScoreLogic is left
      // unassigned. Last-order judgement, which the one-argument form ties to listing, stays off
      // here.
      case SHOKAI_SHINSA:
        // 9.FINE審査：初期化処理
        this.execWebShinsaInitLogic = true;
        // 10.FINE審査：審査初回チェック処理
        this.execWebShinsaFirstCheckLogic = true;
        // 11.FINE審査：物件審査開始判定日取得処理
        this.execWebShinsaGetShinsaStartDtLogic = true;
        // 12.FINE審査：ABL新規掲載開始日取得
        this.execGetAblNewKeisaiStartDtLogic = true;
        // 13.FINE審査：CT新規掲載開始日取得
        this.execGetCtNewKeisaiStartDtLogic = true;

        // 以下のロジックは実行しない(17.FINE審査：スコア計算も実行しない)
        // 1.掲載期間編集処理
        this.execEditPostPeriodLogic = false;
        // 2.ジオコードロジック
        this.execAddGeocodeLogic = false;
        // 3.住所コード取得処理
        this.execAddAddressCdLogic = false;
        // 4.住所コード変換処理
        this.execConvertAddressCdLogic = false;
        // 5.駅コード取得処理
        this.execAddStationCdLogic = false;
        // 6.画像同期
        this.execBukkenImageSyncLogic = false;
        // 7.同一建物名称寄せ判定
        this.execNameIdentificationLogic = false;
        // 8.間取種別設定
        this.execMadoriTypeSetLogic = false;
        // 14.FINE審査：ラスト注文判定
        this.execSetLastOrderLogic = false;
        // 15.物件キー生成処理
        this.execGenerateBuildingKeyLogic = false;
        // 16.文字許可
        this.execAddCharacterLogic = false;
        break;

      // Only name identification is on and the other sixteen are set false, so processMain runs
      // that single step and the later character loop does nothing for this request.
      case NAYOSE:
        // 7.同一建物名称寄せ判定
        this.execNameIdentificationLogic = true;

        // 以下のロジックは実行しない
        // 1.掲載期間編集処理
        this.execEditPostPeriodLogic = false;
        // 2.ジオコードロジック
        this.execAddGeocodeLogic = false;
        // 3.住所コード取得処理
        this.execAddAddressCdLogic = false;
        // 4.住所コード変換処理
        this.execConvertAddressCdLogic = false;
        // 5.駅コード取得処理
        this.execAddStationCdLogic = false;
        // 6.画像同期
        this.execBukkenImageSyncLogic = false;
        // 8.間取種別設定
        this.execMadoriTypeSetLogic = false;
        // 9.FINE審査：初期化処理
        this.execWebShinsaInitLogic = false;
        // 10.FINE審査：審査初回チェック処理
        this.execWebShinsaFirstCheckLogic = false;
        // 11.FINE審査：物件審査開始判定日取得処理
        this.execWebShinsaGetShinsaStartDtLogic = false;
        // 12.FINE審査：ABL新規掲載開始日取得
        this.execGetAblNewKeisaiStartDtLogic = false;
        // 13.FINE審査：CT新規掲載開始日取得
        this.execGetCtNewKeisaiStartDtLogic = false;
        // 14.FINE審査：ラスト注文判定
        this.execSetLastOrderLogic = false;
        // 15.物件キー生成処理
        this.execGenerateBuildingKeyLogic = false;
        // 16.文字許可
        this.execAddCharacterLogic = false;
        // 17.FINE審査：スコア計算
        this.execSumScoreLogic = false;
        break;
      // Any other processing kind gets an all-false decider, the same result as the no-argument
      // constructor. A request of such a kind is therefore left untouched by processMain and by
      // the character step.
      default:
        // 上記以外の処理区分ではいずれのロジックも実行しない
        // 1.掲載期間編集処理
        this.execEditPostPeriodLogic = false;
        // 2.ジオコードロジック
        this.execAddGeocodeLogic = false;
        // 3.住所コード取得処理
        this.execAddAddressCdLogic = false;
        // 4.住所コード変換処理
        this.execConvertAddressCdLogic = false;
        // 5.駅コード取得処理
        this.execAddStationCdLogic = false;
        // 6.画像同期
        this.execBukkenImageSyncLogic = false;
        // 7.同一建物名称寄せ判定
        this.execNameIdentificationLogic = false;
        // 8.間取種別設定
        this.execMadoriTypeSetLogic = false;
        // 9.FINE審査：初期化処理
        this.execWebShinsaInitLogic = false;
        // 10.FINE審査：審査初回チェック処理
        this.execWebShinsaFirstCheckLogic = false;
        // 11.FINE審査：物件審査開始判定日取得処理
        this.execWebShinsaGetShinsaStartDtLogic = false;
        // 12.FINE審査：ABL新規掲載開始日取得
        this.execGetAblNewKeisaiStartDtLogic = false;
        // 13.FINE審査：CT新規掲載開始日取得
        this.execGetCtNewKeisaiStartDtLogic = false;
        // 14.FINE審査：ラスト注文判定
        this.execSetLastOrderLogic = false;
        // 15.物件キー生成処理
        this.execGenerateBuildingKeyLogic = false;
        // 16.文字許可
        this.execAddCharacterLogic = false;
        // 17.FINE審査：スコア計算
        this.execSumScoreLogic = false;
        break;
    }
  }

  /**
   * 1.掲載期間編集処理を実行するかを判断します
   * 
   * @return 1.掲載期間編集処理を実行ならばtrue
   */
  public boolean isExecEditPostPeriodLogic() {
    // This getter and the sixteen below only return their flag; nothing in this class changes a
    // flag after construction.
    return execEditPostPeriodLogic;
  }

  /**
   * 2.ジオコードを実行するかを判断します
   * 
   * @return 2.ジオコードを実行ならばtrue
   */
  public boolean isExecAddGeocodeLogic() {
    return execAddGeocodeLogic;
  }

  /**
   * 3.住所コード取得処理を実行するかを判断します
   * 
   * @return 3.住所コード取得処理を実行ならばtrue
   */
  public boolean isExecAddAddressCdLogic() {
    return execAddAddressCdLogic;
  }

  /**
   * 4.住所コード変換処理を実行するかを判断します
   * 
   * @return 4.住所コード変換処理を実行ならばtrue
   */
  public boolean isExecConvertAddressCdLogic() {
    return execConvertAddressCdLogic;
  }

  /**
   * 5.駅コード取得処理を実行するかを判断します
   * 
   * @return 5.駅コード取得処理を実行ならばtrue
   */
  public boolean isExecAddStationCdLogic() {
    return execAddStationCdLogic;
  }

  /**
   * 6.画像同期処理を実行するかを判断します
   * 
   * @return 6.画像同期処理を実行ならばtrue
   */
  public boolean isExecBukkenImageSyncLogic() {
    return execBukkenImageSyncLogic;
  }

  /**
   * 7.同一建物名寄せ判定処理を実行するかを判断します
   * 
   * @return 7.同一建物名寄せ判定処理を実行ならばtrue
   */
  public boolean isExecNameIdentificationLogic() {
    // The only flag turned on by plain records, GAZOU_DOUKI and NAYOSE alike.
    return execNameIdentificationLogic;
  }

  /**
   * 8.間取種別設定処理を実行するかを判断します
   * 
   * @return 8.間取種別設定処理を実行ならばtrue
   */
  public boolean isExecMadoriTypeSetLogic() {
    return execMadoriTypeSetLogic;
  }

  /**
   * 9.FINE審査：初期化処理を実行するかを判断します
   * 
   * @return 9.FINE審査：初期化処理を実行ならばtrue
   */
  public boolean isExecWebShinsaInitLogic() {
    // On for plain records whatever their stop flag, and for SHOKAI_SHINSA; off for the other
    // request kinds.
    return execWebShinsaInitLogic;
  }

  /**
   * 10.FINE審査：審査初回チェック処理を実行するかを判断します
   * 
   * @return 10.FINE審査：審査初回チェック処理を実行ならばtrue
   */
  public boolean isExecWebShinsaFirstCheckLogic() {
    // The one screening step among 9 to 13 that a stopped plain record skips.
    return execWebShinsaFirstCheckLogic;
  }

  /**
   * 11.FINE審査：物件審査開始判定日取得処理を実行するかを判断します
   * 
   * @return 11.FINE審査：物件審査開始判定日取得処理を実行ならばtrue
   */
  public boolean isExecWebShinsaGetShinsaStartDtLogic() {
    return execWebShinsaGetShinsaStartDtLogic;
  }

  /**
   * 12.FINE審査：ABL新規掲載開始日取得処理を実行するかを判断します
   * 
   * @return 12.FINE審査：ABL新規掲載開始日取得処理を実行ならばtrue
   */
  public boolean isExecGetAblNewKeisaiStartDtLogic() {
    return execGetAblNewKeisaiStartDtLogic;
  }

  /**
   * 13.FINE審査：CT新規掲載開始日取得処理を実行するかを判断します
   * 
   * @return 13.FINE審査：CT新規掲載開始日取得処理を実行ならばtrue
   */
  public boolean isExecGetCtNewKeisaiStartDtLogic() {
    // On for plain records regardless of the stop flag, and for SHOKAI_SHINSA requests.
    return execGetCtNewKeisaiStartDtLogic;
  }

  /**
   * 14.FINE審査：ラスト注文判定処理を実行するかを判断します
   * 
   * @return 14.FINE審査：ラスト注文判定処理を実行ならばtrue
   */
  public boolean isExecSetLastOrderLogic() {
    return execSetLastOrderLogic;
  }

  /**
   * 15.物件キー生成処理を実行するかを判断します
   * 
   * @return 15.物件キー生成処理を実行ならばtrue
   */
  public boolean isExecGenerateBuildingKeyLogic() {
    return execGenerateBuildingKeyLogic;
  }

  /**
   * 16.文字許可を実行するかを判断します
   * 
   * @return 16.文字許可を実行ならばtrue
   */
  public boolean isExecAddCharacterLogic() {
    // True for a plain record whose listing is not stopped, and for a GAZOU_DOUKI request; read
    // after the save rather than inside processMain.
    return execAddCharacterLogic;
  }

  /**
   * 17.FINE審査：スコア計算を実行するかを判断します
   * 
   * @return 17.FINE審査：スコア計算を実行ならばtrue
   */
  public boolean isExecSumScoreLogic() {
    // True only for a plain record whose listing is not stopped, since no request kind sets it;
    // read only on the non-REQUESTED path.
    return execSumScoreLogic;
  }

}
