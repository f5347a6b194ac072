package cn.ixtanix.common.soloader.relinker;

/**
 * The loader instance that {@link ReLinker.LibraryInstaller#installLibrary} is handed; its
 * callers name only the type.
 */
public class ReLinkerInstance {
}
