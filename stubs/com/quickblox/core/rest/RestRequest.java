// Stand-in for QuickBlox's RestRequest (com.quickblox.core.rest, not served by any registry): one request
// a query fills (method, parameters, multipart form, progress callback) and then executes. This stand-in
// reaches no network: it executes the multipart POST of an S3 form upload whose endpoint is a file: folder
// URL (e.g. the QuickBlox folder, see com.quickblox.content.QBContent) by writing the form's file part
// into that folder under the form's "key" field (the file's own name without one), reporting progress.
package com.quickblox.core.rest;

import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.RestMethod;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.MultipartEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestRequest {

    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private RestMethod method = RestMethod.GET;
    private MultipartEntity multipart;
    private QBProgressCallback progressCallback;
    private String url;

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setMethod(RestMethod method) {
        this.method = method;
    }

    public void setMultiPartRest(MultipartEntity multipart) {
        this.multipart = multipart;
    }

    public void setProgressCallback(QBProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Executes the upload and returns the stored file's URL. */
    public String execute() throws QBResponseException {
        if (method != RestMethod.POST || multipart == null) {
            throw new QBResponseException(method + " " + url + ": only multipart POST uploads are served");
        }
        File folder;
        try {
            URI endpoint = new URI(url);
            if (!"file".equals(endpoint.getScheme())) {
                throw new QBResponseException("No route to " + url + ": uploads go to a file: folder URL");
            }
            folder = new File(endpoint);
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            throw new QBResponseException("Bad upload endpoint " + url, e);
        }
        if (!folder.isDirectory()) throw new QBResponseException("No such folder: " + folder);
        File part = multipart.getFile();
        if (part == null || !part.isFile()) throw new QBResponseException("The form has no file part");
        Object key = multipart.getParams().get("key");
        File target = new File(folder, key == null ? part.getName() : key.toString());
        target.getParentFile().mkdirs();

        long length = part.length();
        long written = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(part); OutputStream out = new FileOutputStream(target)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                if (progressCallback != null) progressCallback.onProgressUpdate((int) (written * 100 / length));
            }
        } catch (IOException e) {
            throw new QBResponseException("Upload to " + target + " failed", e);
        }
        if (progressCallback != null && length == 0) progressCallback.onProgressUpdate(100);
        return target.toURI().toString();
    }
}
