// Stand-in for QuickBlox's PostResponse (com.quickblox.content.model.amazon, not served by any registry):
// the answer to an S3 form upload: where the file now is.
package com.quickblox.content.model.amazon;

public class PostResponse {

    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
