// Stand-in for QuickBlox's QBProgressCallback (com.quickblox.core, not served by any registry): told the
// percentage of an upload written so far.
package com.quickblox.core;

public interface QBProgressCallback {

    void onProgressUpdate(int progress);
}
