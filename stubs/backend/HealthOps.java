// Part of the stand-in backend (see Backend.java).
package backend;

final class HealthOps {
    static void register(Backend b) {
    }
}
