// Part of the stand-in backend (see Backend.java).
package backend;

final class MessageOps {
    static void register(Backend b) {
    }
}
