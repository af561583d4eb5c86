package cn.galtatix.lib_open.c;

public class CtidValidator {

    /**
     * Only this overload is public; the private ones are reachable only from this class.
     */
    public static boolean isValid(String ctid) {
        return hasIdFormat(ctid) && checkCharMatches(ctid.substring(0, 17), ctid.substring(17));
    }

    /** GB 11643: the check character of the first 17 digits is the 18th (X for 10). */
    private static boolean checkCharMatches(String ctid, String ctid1) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ctid.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(ctid1.charAt(0));
    }

    /** 18 characters: 17 digits, then a digit or X. */
    private static boolean hasIdFormat(String ctid) {
        return ctid != null && ctid.matches("\\d{17}[0-9Xx]");
    }
}
