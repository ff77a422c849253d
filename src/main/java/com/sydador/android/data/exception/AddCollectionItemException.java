/*
 * A checked exception that adds nothing to Exception and can only be built without a message or
 * cause.
 */
package com.sydador.android.data.exception;

public class AddCollectionItemException extends Exception {
}
