package com.quickblox.content.query;

import com.quickblox.content.model.amazon.PostResponse;
import com.quickblox.content.parsers.QBAmazonParser;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.RestMethod;
import com.quickblox.core.helper.Lo;
import com.quickblox.core.helper.URLUtils;
import com.quickblox.core.query.XmlQuery;
import com.quickblox.core.request.MultipartEntity;
import com.quickblox.core.rest.RestRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * The Class QueryUploadFileS3.
 */
public class QueryUploadFileS3 extends XmlQuery<PostResponse> {

    /**
     * file is the file to upload, params the upload URL string, and progressCallback the optional
     * progress callback.
     */
    private File file;
    private String params;
    private QBProgressCallback progressCallback;

    /**
     * Instantiates a new query upload file to the amazon server.
     * Based on parametrs received from input param 'params' will be
     * created filePart and then upload to the server.
     *
     * @param file   file object which should be uploaded to the amazon server
     * @param params url with the upload parameters
     * @param progressCallback   progress listener
     *
     */
    public QueryUploadFileS3(File file, String params, QBProgressCallback progressCallback) {
        this(file, params);
        this.progressCallback = progressCallback;
    }

    /**
     * Instantiates a new query upload file to the amazon server.
     * Based on parametrs received from input param 'params' will be
     * created filePart and then upload to the server.
     *
     * @param file   file object which should be uploaded to the amazon server
     * @param params url with the upload parameters
     *
     */
    public QueryUploadFileS3(File file, String params) {
        super();
        this.file = file;
        this.params = params;
        // The XML reply is parsed into a PostResponse.
        QBAmazonParser qbAmazonParser = new QBAmazonParser();
        qbAmazonParser.setDeserializer(PostResponse.class);
        setParser(qbAmazonParser);

    }

    @Override
    protected void setParams(RestRequest restRequest) {

        MultipartEntity multipartEntity = null;
        Map<String, Object> urlParams = restRequest.getParameters();

        try {
            multipartEntity = new MultipartEntity();
            // The query parameters of params are merged into the request's own parameter map, and that
            // map becomes the form fields. A parse failure is only logged, so the entity set below
            // may lack these fields and the file.
            urlParams.putAll(URLUtils.parse(new URI(params)));
            multipartEntity.addParam(urlParams);
            // The file part goes after the form fields because S3 POST uploads ignore any fields
            // that follow the file.
            multipartEntity.addFilePart("file", file);
        } catch (UnsupportedEncodingException | URISyntaxException e) {
            Lo.g("Error has occurred during parse URI");
            e.printStackTrace();
        }

        // This is null when the two-argument constructor was used.
        if (progressCallback != null) {
            restRequest.setProgressCallback(progressCallback);
        }

        restRequest.setMultiPartRest(multipartEntity);
    }

    @Override
    protected void setMethod(RestRequest restRequest) {
        restRequest.setMethod(RestMethod.POST);
    }

    @Override
    public String getUrl() {
        // The endpoint comes from the same string params, so one value supplies both the target and the
        // form fields.
        return URLUtils.getEndpointFromStringParams(params);
    }
}
