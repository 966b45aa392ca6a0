// Stand-in for LinkedIn's API error: a message.
package com.linkedin.platform.errors;

public class LIApiError {
    private final String message;

    public LIApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
