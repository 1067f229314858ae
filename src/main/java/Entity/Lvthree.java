package Entity;

/**
 * The third list of LvDuoAdapter (its rows read nothing from it).
 */
public class Lvthree {
}
