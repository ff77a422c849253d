// Stand-in for QuickBlox's QBAuth (com.quickblox.auth, not served by any registry): opens a session for a
// user. The stand-in's content folder needs no credentials, so any user
// gets a session; the callback runs on the main looper.
package com.quickblox.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import java.util.UUID;

public class QBAuth {

    public static void createSession(QBUser user, final QBEntityCallback<QBSession> callback) {
        // Never calls onError, even for a null user; QuickBlox reports a failed login there.
        final QBSession created = new QBSession(UUID.randomUUID().toString().replace("-", ""), user);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(created, new Bundle()));
    }
}
