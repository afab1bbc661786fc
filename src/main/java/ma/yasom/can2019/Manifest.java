/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package ma.yasom.can2019;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ma.yasom.can2019.permission.C2D_MESSAGE";
    }
}
