// Stand-in for QuickBlox's Lo (com.quickblox.core.helper, not served by any registry): the SDK's log.
package com.quickblox.core.helper;

import android.util.Log;

public class Lo {

    public static void g(Object message) {
        Log.d("QBASDK", String.valueOf(message));
    }
}
