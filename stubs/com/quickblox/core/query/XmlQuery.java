// Stand-in for QuickBlox's XmlQuery (com.quickblox.core.query, not served by any registry): the base of a
// query whose answer is parsed into a result object. A subclass names the method, the parameters and the
// URL of its RestRequest; perform() builds that request, executes it and parses its answer.
package com.quickblox.core.query;

import com.quickblox.content.parsers.QBAmazonParser;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.rest.RestRequest;

public abstract class XmlQuery<T> {

    private QBAmazonParser parser;

    protected void setParser(QBAmazonParser parser) {
        this.parser = parser;
    }

    protected abstract void setParams(RestRequest restRequest);

    protected abstract void setMethod(RestRequest restRequest);

    public abstract String getUrl();

    @SuppressWarnings("unchecked")
    public T perform() throws QBResponseException {
        RestRequest request = new RestRequest();
        setMethod(request);
        setParams(request);
        request.setUrl(getUrl());
        return (T) parser.parse(request.execute());
    }
}
