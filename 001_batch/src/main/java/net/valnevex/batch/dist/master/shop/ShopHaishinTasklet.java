/*
 * Runs one partition of shop distribution: fetches target data into a fresh ShopHaishinDto,
 * distributes it, and maps each outcome to the step's exit status. BatchException severity picks
 * the follow-up: no data ends NOOP, NODIST runs the no-distribution sync, IMGSYNC and CONTINUABLE
 * end COMPLETED, and FATAL rolls back and ends FAILED. Any other exception also rolls back and
 * fails.
 */
package net.valnevex.batch.dist.master.shop;

import net.valnevex.batch.common.tasklet.DaemonTasklet;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.ShopHaishinDto;
import net.valnevex.batch.dist.master.service.DistributionProcessService;
import net.valnevex.batch.dist.master.service.NoDistributionService;
import net.valnevex.batch.dist.master.service.RollbackService;
import net.valnevex.batch.dist.master.service.TargetDataRetrievalService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * マスターステップでパーティショニングされたスレーブステップを実行する。
 * 
 */
public class ShopHaishinTasklet extends DaemonTasklet {

	private static final Logger log = LoggerFactory.getLogger(ShopHaishinTasklet.class);
	@Autowired
	TargetDataRetrievalService<ShopHaishinDto> targetDataRetrievalService;
	@Autowired
	DistributionProcessService<ShopHaishinDto> distributionProcessService;
	@Autowired
	RollbackService<ShopHaishinDto> rollbackService;
	@Autowired
	NoDistributionService<ShopHaishinDto> noDistributionService;

	/**
	 * マスターステップでパーティショニングされたスレーブステップを実行する。
	 * <ol>
	 * <li>処理対象データの取得</li>
	 * <li>店舗配信処理</li>
	 * </ol>
	 * 
	 * @param stepContribution ステップ実行のビジネスロジックと監視をつなぐゲートウェイであるStepContribution
	 * @param chunkContext ChunkContext
	 */
	@Override
	protected void executeInternal(StepContribution stepContribution, ChunkContext chunkContext) throws Exception {

		// Local to each call, so concurrently running partitions never share this DTO.
		final ShopHaishinDto dto = new ShopHaishinDto();

		// A null pkShopRireki after retrieval becomes an IMGSYNC BatchException, skipping
		// distribution and ending COMPLETED.
		try {
			// 配信対象データの取得
			targetDataRetrievalService.execute(dto);

			// 店舗履歴PKが取得できなかった場合
			if (dto.getPkShopRireki() == null) {
				// 画像登録・同期処理経路へ分岐
				throw new BatchException(Severity.IMGSYNC);
			}

			// 店舗配信処理
			distributionProcessService.execute(dto);

			stepContribution.setExitStatus(ExitStatus.COMPLETED);

		} catch (BatchException e) {
			// 例外の重要度に応じて処理を切り替える

			switch (e.getSeverity()) {
			case NODATA:
				// 該当データなし処理
				stepContribution.setExitStatus(ExitStatus.NOOP);// 該当データなし：無処理
				break;
			// Uses the DTO as retrieval left it; an exception here escapes executeInternal, since
			// the sibling catch does not cover it.
			case NODIST: // 配信権・掲載権なし
				// 配信なし処理
				noDistributionService.execute(dto);

				stepContribution.setExitStatus(ExitStatus.COMPLETED);
				break;
			case IMGSYNC:
				stepContribution.setExitStatus(ExitStatus.COMPLETED);
				break;
			case CONTINUABLE:
				// 継続可能：正常終了扱い
				stepContribution.setExitStatus(ExitStatus.COMPLETED);
				break;
			// Logs before rolling back so the error is recorded even if rollback throws and
			// propagates out.
			case FATAL:
				// 初期化処理
				log.error(e.getMessage(), e);
				rollbackService.execute(dto);
				stepContribution.setExitStatus(ExitStatus.FAILED);
				break;
			// Other severities leave the exit status unchanged.
			default:
				break;
			}

		} catch (Exception e) {
			// 初期化処理
			final Integer pkShopRireki = dto.getPkShopRireki();
			// Rollback has its own try so its failure is only logged, and the original error is
			// still logged and the step marked FAILED.
			try {
				rollbackService.execute(dto);
			} catch (BatchException batchException) {
				log.error(batchException.getMessage(), batchException);
			} catch (Exception e1) {
				log.error(Messages.get("dist.master.shop.22999", pkShopRireki), e1);
			}
			// pkShopRireki may be null when the failure came before retrieval set it.
			log.error(Messages.get("dist.master.shop.22999", pkShopRireki), e);
			stepContribution.setExitStatus(ExitStatus.FAILED);
		}
	}
}
