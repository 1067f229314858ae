// Plain stand-in for the RongIM chat service (io.rong), which can't be had here: only the members
// the app calls, with discussions kept in memory.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
    }
}
