// Stand-in for LinkedIn's sign-in error: a message.
package com.linkedin.platform.errors;

public class LIAuthError {
    private final String message;

    public LIAuthError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
