package app.bluetooth2;

import checks.Preconditions;

public abstract class NestedParenMatcher {
    /**
     * @return   {@code true} if {@code current} equals {@code other}, or if {@code current} is one pair
     *   of parentheses wrapped around text that equals {@code other} once trimmed, e.g. ( other )
     */
    public static boolean matchesNested(String current, String other) {
        // current must be non-null, while other may be null.
        Preconditions.checkParameterNotNull("current", current);
        if (current.equals(other)) {
            return true;
        }

        if (current.length() == 0) {
            return false;
        }

        int openParenCount = 0;

        int index = 0;
        while (index < current.length()) {
            char currentChar = current.charAt(index);

            // Text not starting with '(' fails, even if it would match after trimming.
            if (index == 0 && currentChar != '(') {
                return false;
            }

            if (currentChar == '(') {
                openParenCount++;
            } else if (currentChar == ')') {
                openParenCount--;

                // The outer pair must close at the last character. For example, "(a)(b)" fails
                // because depth reaches 0 at index 2.
                if (openParenCount == 0
                        && index != current.length() - 1) {
                    // if parens close before the end of the string
                    return false;
                }
            }

            index++;
        }

        // Only one layer is stripped, so "((x))" compares "(x)" with "x" and fails. Unbalanced
        // text fails too.
        if (openParenCount == 0) {
            String current2 = current
                    .substring(1, current.length() - 1);

            return Preconditions.areEqual(
                    current2.strip()
                            .toString(),
                    other);
        } else {
            return false;
        }
    }
}
