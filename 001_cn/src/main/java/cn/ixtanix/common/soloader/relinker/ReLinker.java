package cn.ixtanix.common.soloader.relinker;

import android.content.Context;

import java.io.File;

/**
 * Interfaces used when loading native libraries.
 */
public class ReLinker {

    /**
     * Receives updates from loading.
     */
    public interface LoadListener {

        /**
         * Called after loading succeeds.
         */
        void success();

        /**
         * Called when loading fails.
         */
        void failure(Throwable t);
    }

    /**
     * Log library loading.
     */
    public interface Logger {

        /**
         * Log a message.
         */
        void log(String message);
    }

    /**
     * Loads libraries and maps library names to file names.
     */
    public interface LibraryLoader {

        /**
         * Loads the library at the provided path.
         */
        void loadPath(String path);

        /**
         * Loads the library with the provided name.
         */
        void loadLibrary(String name);

        /**
         * Transforms the library name into the filename expected for loading.
         */
        String mapLibraryName(String library);

        /**
         * Transforms the mapped library name back into the library name.
         */
        String unmapLibraryName(String mappedName);

        /**
         * Get the ABIs supported by the current platform.
         */
        String[] supportedAbis();
    }


    /**
     * Installs libraries into the filesystem.
     */
    public interface LibraryInstaller {

        /**
         * Installs the library into the given destination.
         */
        void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination,
                            ReLinkerInstance instance);
    }
}
