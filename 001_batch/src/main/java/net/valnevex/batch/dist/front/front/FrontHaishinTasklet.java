/*
 * Runs one front reflection pass for each step execution. It reads the CT and ABL database states,
 * asks FrontHaishinLogic to claim a status record for those states, and passes the record with
 * both states to frontHanei. Outcomes map to exit statuses: no record gives NOOP, a lock clash
 * gives COMPLETED, and a FATAL BatchException marks the record INTERNALERROR and gives FAILED. Any
 * other exception rolls a claimed record back and also gives FAILED. The local bukkenStatusKanri
 * is shared by the handlers so they know whether a record needs restoring.
 */
package net.valnevex.batch.dist.front.front;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.tasklet.DaemonTasklet;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.FrontDbStatus;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;
import net.valnevex.batch.dist.front.logic.FrontDbStatusCheckLogic;
import net.valnevex.batch.dist.front.logic.FrontHaishinLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.stereotype.Component;

/**
 * Tasklet that reflects bukken data to the front databases.
 */
@Component
@Scope(value = "step", proxyMode = ScopedProxyMode.INTERFACES)
public class FrontHaishinTasklet extends DaemonTasklet {

    /** Logger. */
    private static final Log log = LogFactory.getLog(FrontHaishinTasklet.class);

    /** Front haishin logic. */
    @Autowired
    private FrontHaishinLogic frontHaishinLogic;

    /** Front DB status check logic. */
    @Autowired
    private FrontDbStatusCheckLogic frontDbStatusCheckLogic;

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeInternal(final StepContribution contribution, final ChunkContext chunkContext)
            throws Exception {

        log.debug("FrontHaishinTasklet#executeInternal() START");

        // Declared outside the try so both catch blocks can see whether a record was claimed; it
        // stays null until checkBukkenStatusKanri returns one.
        BukkenStatusKanri bukkenStatusKanri = null;

        try {
            // Check the state of the CT and ABL databases
            FrontDbStatus ctDbStatus = frontDbStatusCheckLogic.getValnevexDbStatus();
            // Both states are read once, before claiming, so the same values pick the record and
            // then travel with it into frontHanei.
            FrontDbStatus ablDbStatus = frontDbStatusCheckLogic.getAbleDbStatus();

            // Acquire the status record to process
            try {
                // Only CannotAcquireLockException becomes CONTINUABLE; any other failure here
                // reaches the outer handlers with the record still null.
                bukkenStatusKanri = frontHaishinLogic.checkBukkenStatusKanri(ctDbStatus, ablDbStatus);
            } catch (CannotAcquireLockException cale) {
                // Lock not acquired: treat as continuable
                throw new BatchException(Severity.CONTINUABLE);
            }

            // A null result means nothing was claimed for these states, so the step ends as NOOP
            // instead of failing.
            if (bukkenStatusKanri == null) {
                // NODATA
                throw new BatchException(Severity.NODATA);
            }

            // frontHanei receives both DB states alongside the record, not the record alone.
            FrontHaneiData frontHaneiData = new FrontHaneiData();
            frontHaneiData.setBukkenStatusKanri(bukkenStatusKanri);
            frontHaneiData.setValnevexDbStatus(ctDbStatus);
            frontHaneiData.setAbleDbStatus(ablDbStatus);

            frontHaishinLogic.frontHanei(frontHaneiData);

            contribution.setExitStatus(ExitStatus.COMPLETED);

        } catch (BatchException be) {

            // A CONTINUABLE lock clash ends as COMPLETED, not as a failure; any severity without a
            // case leaves the exit status untouched.
            switch (be.getSeverity()) {
            case NODATA:
                contribution.setExitStatus(ExitStatus.NOOP);
                break;
            case CONTINUABLE:
                contribution.setExitStatus(ExitStatus.COMPLETED);
                break;
            case FATAL:
                log.error(
                        Messages.get("dist.front.front.42002", bukkenStatusKanri.getPkBukkenRireki(), bukkenStatusKanri.getRoomKey()),
                        be);
                // A failure while marking the record is only logged, so the step still ends FAILED
                // instead of throwing out of the tasklet.
                try {
                    // Mark the status record as INTERNALERROR
                    frontHaishinLogic.setInternalErrorBukkenStatusKanri(bukkenStatusKanri);
                } catch (Exception e) {
                    log.error(Messages.get("dist.front.front.42003"), e);
                }

                contribution.setExitStatus(ExitStatus.FAILED);
                break;
            default:
                // no-op.
            }

        } catch (Exception e) {

            // Rollback runs only when a record was claimed; a failure before or during the claim
            // leaves nothing to restore.
            if (bukkenStatusKanri != null) {
                log.error(Messages
                        .get("dist.front.front.42000", bukkenStatusKanri.getPkBukkenRireki(), bukkenStatusKanri.getRoomKey()), e);
                try {
                    // Put the status record back from ING
                    frontHaishinLogic.rollbackBukkenStatusKanri(bukkenStatusKanri);
                } catch (Exception e2) {
                    log.error(Messages.get("dist.front.front.42002"), e2);
                }

            } else {
                log.error(Messages.get("dist.front.front.42001", null, null), e);

            }

            // Every exception reaching this handler ends the step FAILED, whether or not the
            // rollback worked.
            contribution.setExitStatus(ExitStatus.FAILED);

        }

        log.debug("FrontHaishinTasklet#executeInternal() END");
    }
}
