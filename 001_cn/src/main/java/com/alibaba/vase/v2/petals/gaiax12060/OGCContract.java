/*
 * Empty marker interfaces that tie together the OGC item's model, view and presenter.
 */
package com.alibaba.vase.v2.petals.gaiax12060;

public interface OGCContract {

    interface Model {

    }

    interface View {

    }

    interface Presenter {

    }
}
