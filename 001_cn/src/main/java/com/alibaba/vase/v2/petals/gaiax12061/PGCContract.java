/*
 * Empty marker interfaces that tie together the PGC item's model, view and presenter.
 */
package com.alibaba.vase.v2.petals.gaiax12061;

public interface PGCContract {

    interface Model {

    }

    interface View {

    }

    interface Presenter {

    }
}
