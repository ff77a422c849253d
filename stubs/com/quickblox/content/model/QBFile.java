// Stand-in for QuickBlox's QBFile (com.quickblox.content.model, not served by any registry): one file of
// the QuickBlox folder (see QBContent): its name and the http URL it is downloaded from. Every file in
// the folder is public; its private URL is the same URL.
package com.quickblox.content.model;

public class QBFile {

    private final String name;
    private final String url;

    public QBFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public boolean isPublic() {
        return true;
    }

    public String getPublicUrl() {
        return url;
    }

    public String getPrivateUrl() {
        return url;
    }
}
