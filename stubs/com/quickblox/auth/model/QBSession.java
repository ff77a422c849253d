// Stand-in for QuickBlox's QBSession (com.quickblox.auth.model, not served by any registry): a session
// QBAuth opened: its token and user.
package com.quickblox.auth.model;

import com.quickblox.users.model.QBUser;

public class QBSession {

    private final String token;
    private final QBUser user;

    public QBSession(String token, QBUser user) {
        this.token = token;
        this.user = user;
    }
}
