// Part of the stand-in backend (see Backend.java).
package backend;

final class AccountOps {
    static void register(Backend b) {
    }
}
