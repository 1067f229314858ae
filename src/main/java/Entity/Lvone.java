package Entity;

/**
 * A row of LvDuoAdapter: one is the section it shows (1, 2 or 3).
 */
public class Lvone {
    private int one;

    public int getOne() {
        return one;
    }
}
