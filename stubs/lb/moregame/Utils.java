// Stand-in for the Libii more-game SDK: its utilities.
package lb.moregame;

/**
 * Takes the SDK's debug-log switch; the stand-in writes no logs either way.
 */
public class Utils {
    public static void setLogDebugEnabled(boolean enabled) {
    }
}
