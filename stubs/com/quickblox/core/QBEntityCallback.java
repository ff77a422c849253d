// Stand-in for QuickBlox's QBEntityCallback (com.quickblox.core, not served by any registry): the answer
// of a QuickBlox request, delivered on the main looper.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {

    void onSuccess(T result, Bundle args);

    void onError(QBResponseException e);
}
