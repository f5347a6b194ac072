package tb;

/**
 * One row of the full-screen quality list: the quality's title.
 */
public class QualityItem {
    private final String title;

    public QualityItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
