// Stand-in for QuickBlox's MultipartEntity (com.quickblox.core.request, not served by any registry): the
// form of an upload: its fields and its file part.
package com.quickblox.core.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultipartEntity {

    private final Map<String, Object> params = new LinkedHashMap<>();
    private File file;

    public void addParam(Map<String, Object> params) {
        this.params.putAll(params);
    }

    public void addFilePart(String name, File file) {
        this.file = file;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public File getFile() {
        return file;
    }
}
