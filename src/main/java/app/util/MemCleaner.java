package app.util;

/**
 * Asks the runtime to reclaim memory, used around building the large record file of a finished
 * workout.
 */
public class MemCleaner {

    public static void clean() {
        Runtime runtime = Runtime.getRuntime();
        runtime.runFinalization();
        runtime.gc();
    }
}
