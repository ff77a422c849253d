// Stand-in for QuickBlox's RestMethod (com.quickblox.core, not served by any registry): the HTTP method of
// a RestRequest.
package com.quickblox.core;

public enum RestMethod {
    GET, POST
}
