package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first, by last modification.
 */
public class FileTimeComparator implements Comparator<File> {

    public FileTimeComparator(byte unused) {
    }

    @Override
    public int compare(File f1, File f2) {
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
