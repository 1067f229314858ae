// Part of the stand-in backend (see Backend.java).
package backend;

final class LogOps {
    static void register(Backend b) {
    }
}
