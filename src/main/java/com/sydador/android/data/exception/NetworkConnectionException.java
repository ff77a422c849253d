/*
 * A checked exception with only the default constructor, so its instances carry no message or
 * cause.
 */
package com.sydador.android.data.exception;

public class NetworkConnectionException extends Exception {
}
