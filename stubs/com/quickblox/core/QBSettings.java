// Stand-in for QuickBlox's QBSettings (com.quickblox.core, not served by any registry): holds the
// application credentials the app sets at start. The stand-in's content service is the local folder
// of com.quickblox.content.QBContent and reads none of them.
package com.quickblox.core;

import android.content.Context;

public class QBSettings {

    private static final QBSettings INSTANCE = new QBSettings();

    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }
}
