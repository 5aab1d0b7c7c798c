/*
 * Replaces each character found in one 64-character table with the character at the same index in
 * a second table. All other characters are copied unchanged.
 */
package app.vpn;

public class StringDecoder {

    /**
     * Built by reversing the literal, so index lookups use the reversed order.
     */
    public static final String alphabet = new StringBuilder("zfaZkKgTR5VM6QuG8YL/lPCeb2or9wDHShF1Avsp7EX3+qUJcNtWdmy0iOBxjnI4").reverse().toString();
    private static final String chars = "mpPZWaNE1jgS9308ID5A4UkRfX/BJ2cwOiFeCrbnuvqdzT6x+MhHVtYKoyLQl7Gs";

    public static String decode(String input) {
        if (input == null) {
            // A null input gives an empty string rather than an exception.
            return "";
        }
        final StringBuilder result = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; ++i) {
            char c = input.charAt(i);
            int k = alphabet.indexOf(c);
            if (k >= 0) {
                result.append(chars.charAt(k));
            } else {
                // Characters not in alphabet, such as "=" or a space, pass through unchanged.
                result.append(c);
            }
        }
        return result.toString();
    }
}
