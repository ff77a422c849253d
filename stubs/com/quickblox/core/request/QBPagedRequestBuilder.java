// Stand-in for QuickBlox's QBPagedRequestBuilder (com.quickblox.core.request, not served by any registry):
// which page (from 1) of how many entries a list request asks for.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {

    private int page = 1;
    private int perPage = 10;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getPage() {
        return page;
    }

    public int getPerPage() {
        return perPage;
    }
}
