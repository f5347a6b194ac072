package cn.ixtanix.homepage.helper;

/**
 * Keeps the adapter position of the guess-you-like header in the home list. A card removed above
 * it (the system warning) moves it up one row.
 */
public class HomePageDataHelper {

    private static HomePageDataHelper sInstance;

    private int mGuessPosition;

    public static synchronized HomePageDataHelper getInstance() {
        if (sInstance == null) {
            sInstance = new HomePageDataHelper();
        }
        return sInstance;
    }

    public int getGuessPosition() {
        return mGuessPosition;
    }

    public void setGuessPosition(int guessPosition) {
        this.mGuessPosition = guessPosition;
    }

    /**
     * One row above the guess header was removed.
     */
    public void sub() {
        mGuessPosition--;
    }
}
