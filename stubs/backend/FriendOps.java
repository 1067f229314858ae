// Part of the stand-in backend (see Backend.java).
package backend;

final class FriendOps {
    static void register(Backend b) {
    }
}
