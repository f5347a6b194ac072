/*
 * Groups the two listener interfaces that the reservation add and cancel calls receive. Each
 * listener has one fail callback and one success callback.
 */
package com.youku.middlewareservice.provider.youku.reservation;

public interface IReservationCallback {

    public interface IOnAddReservationListener {
        void onAddReservationFail(String str, String str2, String str3, String str4, String str5);

        void onAddReservationSuccess(boolean z, String str, String str2, String str3, String str4);
    }

    public interface IOnCancelReservationListener {
        void onCancelReservationFail(String str, String str2, String str3, String str4);

        void onCancelReservationSuccess(boolean z, String str, String str2, String str3);
    }
}
