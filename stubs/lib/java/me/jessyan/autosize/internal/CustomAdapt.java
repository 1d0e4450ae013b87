// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by the registry): an activity or
// fragment that implements this is adapted to its own design size instead of the global one.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: getSizeInDp() is the design width; false: the design height. */
    boolean isBaseOnWidth();

    /** Design size in dp; 0 or less means the global design size. */
    float getSizeInDp();
}
