/*
 * Stand-in for the crash-reporting kit (not served): a kit that reports nothing.
 */
package unnamed;

public class CrashKit {
}
