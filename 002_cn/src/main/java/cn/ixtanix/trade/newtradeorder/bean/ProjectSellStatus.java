/*
 * Holds a project's sell status code together with button descriptions and button background
 * resource ids; public int constants name the known codes. sellStatus starts at STATUS_UNKNOWN
 * (-1) and both arrays start empty, so the getters return non-null values until a setter is given
 * null.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class ProjectSellStatus {

    /**
     * The codes are not contiguous: 3 and 6 to 10 have no constant, and STATUS_PUBLICITY (5) is
     * declared before STATUS_REPEAL (4).
     */
    public static final int STATUS_UNAUTHORIZED = 0;
    public static final int STATUS_SELLOUT = 1;
    public static final int STATUS_RESERVE_CHECK_IN = 2;
    public static final int STATUS_PUBLICITY = 5;
    public static final int STATUS_REPEAL = 4;
    public static final int STATUS_CANCELED = 11;
    public static final int STATUS_REMAINING_WITHOUT_COUNTDOWN = 12;
    public static final int STATUS_RESERVE_WITHOUT_COUNTDOWN = 13;
    public static final int STATUS_COMING_SOON_WITHOUT_COUNTDOWN = 14;
    public static final int STATUS_REMAINING_WITH_COUNTDOWN = 15;
    public static final int STATUS_GOING_TO_SELL_WITH_COUNTDOWN = 16;
    public static final int STATUS_RESERVE_AND_CHOOSE_SEAT = 17;
    public static final int STATUS_BUY_AND_CHOOSE_SEAT = 18;
    public static final int STATUS_RESERVE = 19;
    public static final int STATUS_BUY = 20;
    public static final int STATUS_FPFB_REMAINING = 21;
    public static final int STATUS_FPFB_BUY = 22;
    //选坐
    public static final int STATUS_CHOOSE_SEAT = 23;
    //未知
    public static final int STATUS_UNKNOWN = -1;

    private int sellStatus = STATUS_UNKNOWN;
    /**
     * Starting with empty arrays lets callers read length without a null check. The two arrays are
     * set separately, and nothing keeps their lengths equal.
     */
    private String[] buttonDescription = new String[0];
    private int[] buttonBackgroundRes = new int[0];

    public ProjectSellStatus() {

    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String[] getButtonDescription() {
        return buttonDescription;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * getButtonDescription.
     */
    public void setButtonDescription(String[] buttonDescription) {
        this.buttonDescription = buttonDescription;
    }

    public int[] getButtonBackgroundRes() {
        return buttonBackgroundRes;
    }

    public void setButtonBackgroundRes(int[] buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
    }
}
