// Stand-in for QuickBlox's QBUser (com.quickblox.users.model, not served by any registry): the login and
// password a session is opened for.
package com.quickblox.users.model;

public class QBUser {

    private final String login;
    private final String password;

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
