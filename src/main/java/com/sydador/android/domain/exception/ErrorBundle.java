/*
 * Contract for any object that carries an exception to report.
 */
package com.sydador.android.domain.exception;

public interface ErrorBundle {
    Exception getException();
}
