// Plain stand-in for the RongIM chat service (io.rong), which can't be had here: only the members
// the app calls, with discussions kept in memory.
package io.rong.imkit;

public class RongContext {
    static RongContext instance;

    public static RongContext getInstance() {
        return instance;
    }
}
