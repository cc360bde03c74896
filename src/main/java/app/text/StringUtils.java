/*
 * Helpers that join strings with a StringBuilder and log an error whose message wraps a view
 * parent.
 */
package app.text;

import android.util.Log;
import android.view.ViewParent;

public class StringUtils {

    public static String concat(String base, String value) {
        StringBuilder builder = newBuilder(base);
        builder.append(value);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String base) {
        return new StringBuilder()
                .append(base);
    }

    public static void logError(String before, ViewParent parent, String after, String errDesc, AbstractMethodError err) {
        // errDesc is used as the log tag, and the parent's toString sits between before and after.
        Log.e(errDesc, before + parent + after, err);
    }
}
