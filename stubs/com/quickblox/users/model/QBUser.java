// Stand-in for QuickBlox's QBUser (com.quickblox.users.model, not served by any registry): the user a
// session is opened for. The stand-in's content folder needs no credentials, so it keeps neither
// login nor password.
package com.quickblox.users.model;

public class QBUser {

    public QBUser(String login, String password) {
    }
}
