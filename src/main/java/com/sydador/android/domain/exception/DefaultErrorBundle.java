/*
 * Holds one exception, fixed at construction, and returns it unchanged through the ErrorBundle
 * accessor.
 */
package com.sydador.android.domain.exception;

/**
 * Default error bundle implementation.
 */
public class DefaultErrorBundle implements ErrorBundle {
    private final Exception exception;

    public DefaultErrorBundle(Exception exception) {
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
