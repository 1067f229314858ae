// Part of the stand-in backend (see Backend.java).
package backend;

final class NewsOps {
    static void register(Backend b) {
    }
}
