/*
 * Declares reservation operations: add and cancel in plain, WithBizId and 4Promotion variants,
 * each taking an IReservationCallback listener. It also declares a lookup by type and two hooks
 * that receive results from the host.
 */
package com.youku.middlewareservice.provider.youku.reservation;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public interface ReservationProvider {
    String getReservationBizIdByType(String str);

    /**
     * The parameter types (int, int, Intent) match Activity.onActivityResult, so a host can pass
     * its own values straight through.
     */
    void onRequestActivityResult(int i, int i2, Intent intent);

    /**
     * The parameter types (int, String[], int[]) match Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int i, String[] strArr, int[] iArr);

    void reservationAdd(Context context, String str, String str2, Map<String, String> map, String str3, IReservationCallback.IOnAddReservationListener iOnAddReservationListener);

    void reservationAdd4Promotion(Context context, String str, String str2, String str3, boolean z, String str4, String str5, IReservationCallback.IOnAddReservationListener iOnAddReservationListener);

    void reservationAddWithBizId(Context context, String str, String str2, Map<String, String> map, String str3, String str4, IReservationCallback.IOnAddReservationListener iOnAddReservationListener);

    void reservationCancel(Context context, String str, String str2, String str3, IReservationCallback.IOnCancelReservationListener iOnCancelReservationListener);

    void reservationCancel4Promotion(Context context, String str, String str2, boolean z, String str3, IReservationCallback.IOnCancelReservationListener iOnCancelReservationListener);

    void reservationCancelWithBizId(Context context, String str, String str2, String str3, String str4, IReservationCallback.IOnCancelReservationListener iOnCancelReservationListener);
}
