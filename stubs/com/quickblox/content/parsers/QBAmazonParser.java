// Stand-in for QuickBlox's QBAmazonParser (com.quickblox.content.parsers, not served by any registry):
// turns an executed upload's answer (the stored file's URL) into the deserializer class's object.
package com.quickblox.content.parsers;

import com.quickblox.content.model.amazon.PostResponse;
import com.quickblox.core.exception.QBResponseException;

public class QBAmazonParser {

    private Class<? extends PostResponse> deserializer = PostResponse.class;

    public void setDeserializer(Class<? extends PostResponse> deserializer) {
        this.deserializer = deserializer;
    }

    public PostResponse parse(String location) throws QBResponseException {
        try {
            PostResponse response = deserializer.getDeclaredConstructor().newInstance();
            response.setLocation(location);
            return response;
        } catch (ReflectiveOperationException e) {
            throw new QBResponseException("Cannot make " + deserializer.getName(), e);
        }
    }
}
