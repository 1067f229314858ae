package Entity;

/**
 * The second list of LvDuoAdapter (its rows read nothing from it).
 */
public class Lvtwo {
}
