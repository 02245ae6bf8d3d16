/*
 * Empty final class in the app package; it declares no members at all.
 */
package avalon.iringtone.iphoneringtone;

public final class AppConstants {
}
