package net.valnevex.batch.common;

/**
 * Where the shop job's current record comes from: RECEIVE for received shop data, REQUEST for a
 * history creation request. It is never stored, so it carries no code.
 */
public enum ShopDataIdentifier {

    RECEIVE,

    REQUEST
}
