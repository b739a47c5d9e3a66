/*
 * Gives each named property characteristic a fixed four-digit code string, read through getValue.
 * The characteristics cover line, parking, bath and toilet types, furnishings, guarantor agents,
 * occupancy limits and publish flags. The codes are not in declaration order, so the order of the
 * constants says nothing about their codes.
 */
package net.valnevex.batch.common;

public enum CharKbn {
    LINE("0599"),
    FREE_RENT("0277"),
    SOUTH("0198"),
    CHUSHA_AROUND("0797"),
    CHUSHA_SECOND_OVER("0778"),
    CHUSHA_FIRST_FREE("0327"),
    CHUSHA_SECOND_FREE("0328"),
    CHUSHA_OVER_THIRD_FREE("0329"),
    OFF_LOAD_CHUSHA("0799"),
    BICYCLE_PARKING("0159"),
    BIKE_PARKING("0345"),
    BATH_TOILET_NEED_ABL("0803"),
    BATH_PRIVATE_TOILET_ANOTHER("0062"),
    BATH_PRIVATE_TOILET_WITH("0063"),
    BATH("0070"),
    TOILET_PRIVATE_WATER_WASHING("0072"),
    TOILET_PRIVATE_IMPROVED_FORMULA("0073"),
    TOILET_PRIVATE_PIT("0074"),
    TOILET("0080"),
    AND_OVER_SECOND_FLOOR("1299"),
    MAY_GUARANTOR_AGENT("0010"),
    /**
     * The guarantor agent constants differ only by code: 0010 is the "may" case and 0018 is the
     * "must" case.
     */
    MUST_GUARANTOR_AGENT("0018"),
    ABLE_SHOP_BUKKEN("0076"),
    AGENT_CHARGE_FIFTY_FOURTH_PERCENT_UNDER("0117"),
    PANORAMA("0788"),
    SHYUNOU_BED("0219"),
    BED("0182"),
    TABLE_DESK("0312"),
    SOFA("0311"),
    TV("0152"),
    REIZOKO("0149"),
    SENTAKUKI("0184"),
    DENSHIRENJI("0279"),
    AIRCON("0133"),
    SHOMEIKIGU_ARI("0136"),
    KAGU_KADEN_THUKI("0650"),
    ABLE_HOSHO_BUKKEN("0560"),
    ABLE_KANRI_BUKKEN("0633"),
    /**
     * The woman publish flags are two constants with their own codes, 0738 and 0739, not one flag
     * with two values.
     */
    WOMAN_NOT_PUBLISH_FLAG("0738"),
    WOMAN_PUBLISH_FLAG("0739"),
    ONLY_MALE("0004"),
    ONLY_FEMALE("0005"),
    ONLY_SINGLE("0012"),
    PAIR_MOVE_IN("1298"),
    PAIR_SEARCH("0741");


    /**
     * Set once by the constructor and never changed afterwards by anything in the enum.
     */
    private String value;

    private CharKbn(String value) {

        this.value = value;
    }

    public String getValue() {

        return this.value;
    }
}
