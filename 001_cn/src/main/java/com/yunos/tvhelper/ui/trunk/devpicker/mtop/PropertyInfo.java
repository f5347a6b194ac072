/*
 * Serializable value holding a router MAC, built through its nested Builder.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

import java.io.Serializable;

public class PropertyInfo implements Serializable {
    public String routerMac;

    public PropertyInfo(Builder builder) {
        this.routerMac = builder.routerMac;
    }

    public static class Builder {
        public String routerMac;

        public Builder setRouterMac(String routerMac) {
            this.routerMac = routerMac;
            return this;
        }

        /**
         * build copies the builder's current routerMac, which is null if setRouterMac was never
         * called. Later changes to the builder do not affect objects already built.
         */
        public PropertyInfo build() {
            return new PropertyInfo(this);
        }
    }
}
