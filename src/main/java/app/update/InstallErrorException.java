/*
 * Exception that carries a Play Core install error code in a Status, with a message built from
 * that code.
 */
package app.update;

import com.google.android.gms.common.api.Status;

import installerror.ErrorTexts;
import status.StatusException;

import java.util.Locale;

public final class InstallErrorException extends StatusException {
    public InstallErrorException(final int errorCode) {
        super(new Status(errorCode, describe(errorCode), null, null));

        if (errorCode == 0) throw new IllegalArgumentException("errorCode should not be 0.");
    }

    private static String describe(final int code) {
        // Known codes get text from ErrorTexts plus a reference anchor named after the constant. A
        // code missing from either map leaves the text after the colon empty.
        final String message = ErrorTexts.messages.containsKey(code) && ErrorTexts.constantNames.containsKey(code)
                ? ErrorTexts.messages.get(code) + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + ErrorTexts.constantNames.get(code) + ")"
                : "";
        return String.format(Locale.getDefault(), "Install Error(%d): %s", code, message);
    }
}
