// Stand-in for the AMap search SDK (com.amap.api.services), outside code: one step of a drive route.
package com.amap.api.services.route;

public class DriveStep {
    private final String instruction;
    private final String road;

    public DriveStep(String instruction, String road) {
        this.instruction = instruction;
        this.road = road;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }
}
