/*
 * Holds stateless conversion helpers for front property reflection logic, which subclasses
 * inherit. They turn raw property history values into the values that are sent or stored. Parsing
 * helpers log bad input and fall back to null or 999 instead of throwing. judgeFrontSendResultKbn
 * turns a judged result kind and a deletion count into its completed kind.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.domain.BukkenRirekiChusha;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.util.Messages;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common helpers for the front property reflection logic.
 */
public class AbstractFrontHaneiLogic {
    private static final Log log = LogFactory.getLog(AbstractFrontHaneiLogic.class);

    /**
     * Returns the shorter of the walking time and the bus plus stop time.
     *
     * @param eki
     * @return
     */
    protected Integer getRequiredtime (BukkenRirekiEki eki) {
        Integer requiredtime = null;
        Integer timeOfToho = eki.getEkiToho();
        Integer timeOfBus = eki.getBus();
        Integer timeOfTeiho = eki.getBusTeiho();

        // All three null gives null. If only walking time is missing and both bus parts are
        // present, bus plus stop is used. If either bus part is missing, walking time is used,
        // even when it is null. Otherwise the smaller wins: walk 15, bus 5, stop 3 gives 8, while
        // walk 7 gives 7, and a tie keeps walking time.
        if (timeOfToho != null ||  timeOfBus != null || timeOfTeiho != null) {
            if (timeOfToho == null
                    && timeOfBus != null
                    && timeOfTeiho != null) {
                requiredtime = new Integer(timeOfBus.intValue() + timeOfTeiho.intValue());
            } else if (timeOfBus == null || timeOfTeiho == null) {
                requiredtime = timeOfToho;
            } else if (timeOfToho.intValue() > (timeOfBus.intValue() + timeOfTeiho.intValue())) {
                requiredtime = new Integer(timeOfBus.intValue() + timeOfTeiho.intValue());
            } else {
                requiredtime = timeOfToho;
            }
        }
        return requiredtime;
    }

    protected String concat(String str1, String str2) {
        String result = null;
        // Null counts as empty, but two nulls give null rather than an empty string.
        if (str1 != null && str2 != null) {
            result = str1 + str2;
        } else if (str1 != null && str2 == null) {
            result = str1;
        } else if (str1 == null && str2 != null) {
            result = str2;
        }
        return result;
    }

    /**
     * Returns the parking fee of the first entry with section 1, or 0.
     *
     * @param chushaList
     * @return
     */
    protected long getChushaKin(List<BukkenRirekiChusha> chushaList) {
        long chushaKin = 0;
        // Only the first section-1 entry counts. If its fee is null, the result stays 0 even when
        // a later section-1 entry has a fee, and an empty list also gives 0.
        for (BukkenRirekiChusha chusha : chushaList) {
            if (chusha.getChushaSection().longValue() != 1) {
                continue;
            }
            if (chusha.getChushaKin() != null) {
                chushaKin = chusha.getChushaKin().longValue();
            }
            break;
        }
        return chushaKin;

    }
    /**
     * Maps the original result kind to its completed form.
     *
     * @return
     */
    protected String judgeFrontSendResultKbn(String orgFrontSendResultKbn, int delBukkenCnt) {
        String result = orgFrontSendResultKbn;
        // Any kind other than NEW or UPDATE, null included, takes the else branch. A zero count
        // turns NEW or UPDATE into NEW_COMPLETED and any other kind into NOTTARGET_COMPLETED. A
        // nonzero count gives UPDATE_COMPLETED or DELETE_COMPLETED.
        if (FrontSendResultKbn.NEW.getValue().equals(orgFrontSendResultKbn)
                || FrontSendResultKbn.UPDATE.getValue().equals(orgFrontSendResultKbn)) {
            if (delBukkenCnt == 0) {
                result = FrontSendResultKbn.NEW_COMPLETED.getValue();
            } else {
                result = FrontSendResultKbn.UPDATE_COMPLETED.getValue();
            }
        } else {
            if (delBukkenCnt == 0) {
                result = FrontSendResultKbn.NOTTARGET_COMPLETED.getValue();
            } else {
                result = FrontSendResultKbn.DELETE_COMPLETED.getValue();
            }
        }
        return result;
    }

    /**
     * Parses the room size; values that are not numeric or whose integer part
     * exceeds 99999999 give null.
     *
     * @param madoriHirosa
     * @return
     */
    protected BigDecimal getMadoriJosu(String madoriHirosa) {
        BigDecimal result = null;

        if (madoriHirosa != null) {
            try {
                result = new BigDecimal(madoriHirosa);

                // toBigInteger drops the fraction before comparing, so "99999999.9" passes while
                // "100000000" gives null. Negative values are not rejected here.
                if (result.toBigInteger().compareTo(new BigInteger("99999999")) == 1) {
                    log.debug(Messages.get("dist.front.front.41003", new Object[]{madoriHirosa}));
                    result = null;
                }
            } catch (NumberFormatException e) {
                // The caught exception leaves result null, so text that is not numeric gives null.
                log.debug(Messages.get("dist.front.front.41000", new Object[]{madoriHirosa}), e);
            }
        }
        return result;
    }


    /**
     * Returns the highest floor number found in the text; a leading "B" marks
     * a basement floor. Values above 999 and unparseable text give 999.
     *
     * @param kai
     * @return
     */
    protected Short getKaisu(String kai) {
        Short result = null;
        if (kai != null) {
            // Upper-casing makes a lowercase b count as a basement too. Splitting on any
            // non-alphanumeric character turns "B1/3" into "B1" and "3", which parse to -1 and 3,
            // so 3 is returned.
            String kaiArray[] = kai.toUpperCase().split("[^A-Z0-9]");
            for (String kaiStr : kaiArray) {
                try {
                    // A piece that does not parse is logged and skipped. This includes empty
                    // pieces from adjacent separators and values beyond the short range.
                    short kaiNum = Short.parseShort(kaiStr.replace("B", "-"));
                    if (result != null) {
                        if (result.shortValue() < kaiNum) {
                            result = new Short(kaiNum);
                        }
                    } else {
                        result = new Short(kaiNum);
                    }
                } catch (NumberFormatException e) {
                    log.debug(Messages.get("dist.front.front.41001", new Object[]{kai}));
                }
            }

            // A value such as 1200 is clamped to 999. If no piece parsed at all, the result also
            // becomes 999, so non-null input never gives null.
            if (result != null && result.shortValue() > 999) {
                log.debug(Messages.get("dist.front.front.41004", new Object[]{kai}));
                result = new Short((short) 999);
            }

            if (result == null) {
                log.debug(Messages.get("dist.front.front.41001", new Object[]{kai}));
                result = new Short((short) 999);
            }
        }
        return result;
    }

    /**
     * Parses the number of floors; a leading "B" marks a basement value and
     * unparseable text gives 999.
     *
     * @param kaiken
     * @return
     */
    protected Short getKaikensu(String kaiken) {
        Short result = null;
        if (kaiken != null) {
            // Unlike getKaisu, there is no upper-casing, splitting or clamp. "B2" gives -2, "b2"
            // or "3F" fails and gives 999, and "1200" is returned as is.
            String numKaiken = kaiken.replace("B", "-");
            try {
                result = Short.parseShort(numKaiken);
            } catch (NumberFormatException e) {
                log.debug(Messages.get("dist.front.front.41002", new Object[]{kaiken}), e);
                result = new Short((short) 999);
            }
        }
        return result;
    }


}
