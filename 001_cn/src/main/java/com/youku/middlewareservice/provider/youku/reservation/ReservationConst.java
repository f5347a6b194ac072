/*
 * Holds two action strings, one for adding a reservation and one for cancelling it.
 */
package com.youku.middlewareservice.provider.youku.reservation;

public interface ReservationConst {
    public static final String ACTION_ADD_RESERVATION = "com.youku.action.ADD_RESERVATION";
    public static final String ACTION_CANCEL_RESERVATION = "com.youku.action.CANCEL_RESERVATION";
}
