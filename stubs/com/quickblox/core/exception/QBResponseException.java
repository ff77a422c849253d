// Stand-in for QuickBlox's QBResponseException (com.quickblox.core.exception, not served by any
// registry): a failed QuickBlox request.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {

    public QBResponseException(String message) {
        super(message);
    }

    public QBResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
