package ads.core;

/**
 * Whether the exit dialog is open: set by SDKAgent.showExit, cleared when the dialog closes.
 */
public class ExitState {
    /**
     * Static and not stored, so a new process always starts with it false.
     */
    public static boolean exitShowing;
}
