/*
 * Holds one compiled pattern; use matcher(...).matches() so that the whole string must be the
 * number, since find() would also accept it inside longer text.
 */
package app.tools.ruler.util;

import java.util.regex.Pattern;

/** An 11-digit mainland China mobile number: 1, then 3 to 9, then nine digits. */
public final class PhoneValidator {
    public static final Pattern PHONE_PATTERN = Pattern.compile("1[3-9]\\d{9}");

    private PhoneValidator() {
    }
}
