// Part of the stand-in backend (see Backend.java).
package backend;

final class MedicalOps {
    static void register(Backend b) {
    }
}
