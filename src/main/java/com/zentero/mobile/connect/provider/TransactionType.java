package com.zentero.mobile.connect.provider;

/**
 * How a transaction completes (Transaction.b): SYNC when the gateway answers at once, ASYNC when the
 * shopper is sent on to a page and the result comes back later.
 */
public enum TransactionType {
    SYNC,
    ASYNC
}
