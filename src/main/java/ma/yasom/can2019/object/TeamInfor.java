/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package ma.yasom.can2019.object;

public class TeamInfor {
}
