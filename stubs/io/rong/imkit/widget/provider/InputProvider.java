// Plain stand-in for the RongIM chat service (io.rong), which can't be had here: only the members
// the app calls, with discussions kept in memory.
package io.rong.imkit.widget.provider;

public abstract class InputProvider {
    // An entry of the chat input's "+" panel.
    public abstract static class ExtendProvider extends InputProvider {
    }
}
