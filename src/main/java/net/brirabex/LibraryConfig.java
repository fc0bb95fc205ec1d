package net.brirabex;

/**
 * Configuration of the library.  Can turn off unwanted debugging features.
 *
 * To customize this library, edit this file then rebuild the project.
 */
public final class LibraryConfig {

    /**
     * The flags are compile-time constants, so javac inlines them into callers and drops guarded
     * blocks when false; callers must be recompiled after a change.
     */
    private LibraryConfig() { }

    /**
     * True if debug messages should be displayed.
     * Kept false to avoid time consuming string concatenation
     * operations in production.
     */
    public static final boolean DEBUG = false;

    /**
     * True if verbose messages should be displayed.
     * Kept false to avoid time consuming string concatenation
     * operations in production.
     */
    public static final boolean VERBOSE = false;

    /**
     * True if info messages should be displayed.
     * Kept false to avoid time consuming string concatenation
     * operations in production.
     */
     public static final boolean INFO = false;
}
