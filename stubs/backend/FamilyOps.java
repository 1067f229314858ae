// Part of the stand-in backend (see Backend.java).
package backend;

final class FamilyOps {
    static void register(Backend b) {
    }
}
