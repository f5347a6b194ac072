package cn.ixtanix.utils;

import cn.ixtanix.activity.choose_seat.Seat;

import java.util.ArrayList;

/**
 * The old seat screens' shared selection: the region screen and the seat screen read and change
 * the same list of picked seats.
 */
public class SingletonInner {
    private static final SingletonInner instance = new SingletonInner();
    private static final ArrayList<Seat> selectedList = new ArrayList<Seat>();

    private SingletonInner() {
    }

    public static SingletonInner getInstance() {
        return instance;
    }

    public static ArrayList<Seat> getSelectedList() {
        return selectedList;
    }
}
