// Stand-in for QuickBlox's QBSettings (com.quickblox.core, not served by any registry): takes the
// application credentials the app sets at start and keeps none of them: the stand-in's content
// service is the local folder of com.quickblox.content.QBContent and needs none.
package com.quickblox.core;

import android.content.Context;

public class QBSettings {

    private static final QBSettings INSTANCE = new QBSettings();

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
    }

    public void setAccountKey(String accountKey) {
    }
}
