/*
 * Syncs pack files from a QuickBlox content store into the local packs directory and reports back
 * through a completion listener. start() opens a QuickBlox session, fetches the first page of up
 * to 50 files, drops icon_ files whose names already exist locally, and downloads the remaining
 * icon_ files on one background thread. downloadFile fetches the same page after a free-space
 * check and pulls one named file, showing progress on a CheckedImageView. Blocking HTTP reads run
 * on worker threads, while listener calls and progress updates are posted to the activity's UI
 * thread. Session and listing failures show one no-internet dialog and still notify the listener.
 */
package com.sydador.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBSession;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.model.QBUser;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.view.ui.CheckedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;

public class FileDownloader {

    /**
     * Supplies the packs directory, the UI thread for posting and the dialog context; when it is
     * null, notifyCompletion posts nothing.
     */
    Activity activity;
    private OnDownloadCompleted listener;

    /**
     * Marks the end of a sync or a single download; notifyCompletion invokes it on the UI thread.
     */
    public interface OnDownloadCompleted {
        void onDownloadFinished();
    }

    public FileDownloader(Activity activity, OnDownloadCompleted listener){
        this.activity = activity;
        this.listener = listener;
    }
    /**
     * Holds the dialog currently on screen, so showNoInternet will not stack a second one until
     * the close button clears this field.
     */
    private AlertDialog noInternetDialog = null;

    public void start() {
            login();
    }

    /**
     * A session has to exist before any file listing; if creating it fails, the listener is still
     * notified so a waiting caller can move on.
     */
    private void login(){
        QBUser user = new QBUser("YOUR_QB_LOGIN", "YOUR_QB_PASSWORD");
        QBAuth.createSession(user, new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession session, Bundle args) {
                onSessionCreated(session, args);
            }
            @Override
            public void onError(QBResponseException e) {
                showNoInternet(e.getMessage());
                notifyCompletion();
                e.printStackTrace();
            }

            public void onSessionCreated(QBSession session, Bundle args) {
                fetchFileList();
            }
        });
    }

    private void fetchFileList(){
        final QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
        // Only page 1 with 50 entries is requested, so this sync never sees files past the
        // fiftieth.
        requestBuilder.setPerPage(50);
        requestBuilder.setPage(1);

        QBContent.getFiles(requestBuilder, new QBEntityCallback<ArrayList<QBFile>>() {       //Get list of files based on page number and count on the page
            @Override
            public void onSuccess(ArrayList<QBFile> qbFiles, Bundle bundle) {
                processFileList(qbFiles, bundle);
            }

            public void processFileList(ArrayList<QBFile> qbFiles, Bundle bundle) {
                // A null list ends processing here without calling the listener.
                if (qbFiles != null) {
                    //sort list by name
                    Collections.sort(qbFiles, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));

                    try {

                        // Names are compared case-insensitively against the files directly in the
                        // packs directory, so a server ICON_A.png matches a local icon_a.png.
                        File directory = new File(JNIImageManager.initPacksDirectory(activity));
                        File[] fList = directory.listFiles();

                        ArrayList<QBFile> needDownloadFiles = new ArrayList<>();

                        ListIterator<QBFile> qbFileListIterator = qbFiles.listIterator();

                        // Removing through the iterator rather than the list lets the list be
                        // filtered in place without a ConcurrentModificationException.
                        while (qbFileListIterator.hasNext()) {
                            QBFile qbFile = qbFileListIterator.next();
                            String qbFileName = qbFile.getName().toLowerCase();

                            // listFiles() returns null if the directory cannot be read. The
                            // resulting exception is caught below: no downloads start, and the
                            // listener is told the sync is over.
                            for (File file : fList) {
                                // Only icon_ entries can be dropped here; other names stay in the
                                // list and are filtered out below.
                                if (qbFileName.startsWith("icon_") && qbFileName.equals(file.getName().toLowerCase())) {
                                    Log.info("FileDownloader", "File: " + qbFileName + " exists already");
                                    qbFileListIterator.remove();
                                    break;
                                }
                            }
                        }

                        // What survives is narrowed to icon_ files still missing locally; when
                        // none are left, startDownloads gets an empty list.
                        if (qbFiles.size() > 0) {

                            Log.info("FileDownloader", "QBFile size: " + qbFiles.size());

                            for (QBFile fileQB : qbFiles) {
                                String name = fileQB.getName().toLowerCase();
                                if (name.startsWith("icon_")) {
                                    Log.info("FileDownloader", "Need to download ICONS file: " + name);
                                    needDownloadFiles.add(fileQB);
                                }
                            }
                        }
                        // Download all available icons. This step is asynch, finish processing right away.
                        startDownloads(needDownloadFiles);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        notifyCompletion();
                    }
                }
            }
            @Override
            public void onError(QBResponseException e) {
                showNoInternet(e.getMessage());
                notifyCompletion();
                e.printStackTrace();
            }
        });
    }

    private String getFileUrl(QBFile file) {
        if (file.isPublic()) {
            return file.getPublicUrl();
        } else {
            return file.getPrivateUrl();
        }
    }

    private void startDownloads(ArrayList<QBFile> files) {
        // With nothing to fetch the listener fires at once; otherwise a worker thread does the
        // blocking reads and notifies when it is done.
        if (files.size() == 0) {
            notifyCompletion();
        } else {
            Thread thread = new Thread(()-> downloadAll(files));
            thread.start();
        }
    }

    final void downloadAll(ArrayList<QBFile> files) {
        try {
            for (QBFile file : files) {
                String link = getFileUrl(file);
                // Each name is resolved inside the packs directory; an entry that resolves
                // elsewhere is skipped and the loop goes on.
                String path = resolveInPacksDirectory(JNIImageManager.initPacksDirectory(activity), file.getName());
                if (path == null) continue;
                Log.info("FileDownloader", "Downloading File to: " + path);
                downloadToFile(link, path, null);
            }
            // The listener is called once, after the last file of the batch.
            notifyCompletion();
        } catch (Exception ex){}
    }

    /**
     * Compares canonical forms so that names resolving outside base are rejected. For base
     * /data/packs, the name ../x resolves to /data/x and yields null, while icon_a.png yields
     * /data/packs/icon_a.png. The returned path is built from the base and name as given, not from
     * their canonical forms.
     */
    private static String resolveInPacksDirectory(String base, String name) throws IOException {
        if (name == null) return null;
        File dir = new File(base).getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        if (!target.getPath().startsWith(dir.getPath() + File.separator)) return null;
        return base + File.separator + name;
    }

    final void notifyCompletion() {
        // Posting keeps listener code on the UI thread even when the caller is a download worker.
        if(activity != null) activity.runOnUiThread(()-> fireCompleted());
    }

    final void fireCompleted(){
        listener.onDownloadFinished();
    }

    private void showNoInternet(String message){
        // The message only decides whether the dialog opens, since its text comes from the
        // inflated layout. A null or empty message, or a dialog already open, shows nothing new.
        if(message == null || message.length() == 0 || noInternetDialog != null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View view = activity.getLayoutInflater().inflate(R.layout.no_internet_layout, null);
        builder.setView(view);
        noInternetDialog = builder.create();
        ImageView closeBtn = (ImageView) view.findViewById(R.id.internet_close_btn);
        closeBtn.setOnClickListener(v -> dismissNoInternet(v));
        // Not cancelable, so only the close button dismisses it and resets the field.
        noInternetDialog.setCancelable(false);
        noInternetDialog.show();
    }

    private void dismissNoInternet(View v) {
        noInternetDialog.dismiss();
        noInternetDialog = null;
    }

    public void downloadFile(String name, CheckedImageView view) {
        final QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
        requestBuilder.setPerPage(50);
        requestBuilder.setPage(1);

        File filesDirectory = new File(activity.getExternalFilesDir(null).toString());
        // Integer division rounds free bytes down to whole MB: 25,000,000 bytes gives 23 MB, which
        // passes the 20 MB minimum.
        long availableBytesInMB = filesDirectory.getFreeSpace() / 1024 / 1024;     //Calculate whether free space is enough or not to download another pack
        if(availableBytesInMB < 20){
            // Low space reuses the no-internet dialog, and the listener is not notified on this
            // path.
            showNoInternet("WHOOPS!\nThere\u2019s not enough space for these!\nGo delete some stuff and come back and try again!");
        } else {
            QBContent.getFiles(requestBuilder, new QBEntityCallback<ArrayList<QBFile>>() {
                @Override
                public void onSuccess(ArrayList<QBFile> qbFiles, Bundle bundle) {
                    startNamedDownload(qbFiles, bundle);
                }

                public void startNamedDownload(ArrayList<QBFile> files, Bundle bundle) {
                    if(files == null) return;
                    for (QBFile file : files) {
                        // Matching is exact and case-sensitive, and the return below means only
                        // the first match is downloaded.
                        if(!file.getName().equals(name)) continue;
                        try {
                            String link = getFileUrl(file);
                            String path = resolveInPacksDirectory(JNIImageManager.initPacksDirectory(activity), file.getName());
                            // A name that resolves outside the packs directory starts nothing.
                            if (path == null) return;
                            new Thread(() -> downloadAndNotify(link, path, view)).start();
                        } catch (Exception ex){}
                        return;
                    }
                }

                // Runs on the worker thread. Because downloadToFile catches its own errors, the
                // view is set to 100 and the listener is notified whether or not the file arrived.
                final void downloadAndNotify(String link, String path, CheckedImageView progress) {
                    downloadToFile(link, path, progress);
                    if(progress != null) {
                        activity.runOnUiThread(() -> markComplete(progress));
                    }
                    notifyCompletion();
                }

                void markComplete(CheckedImageView progress) {
                    progress.setProgressValue(100);
                }

                @Override
                public void onError(QBResponseException e) {
                    showNoInternet(e.getMessage());       //Show dialog for no internet connection
                    notifyCompletion();
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Blocking, so it must be called off the UI thread. A non-200 response writes no file, and
     * errors are caught here and not rethrown; a file cut short by one is deleted.
     */
    final void downloadToFile(String link, String path, CheckedImageView progress) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(link);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // this will be useful to display download percentage
                int fileLength = connection.getContentLength();

                // download the file
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(path);

                // Reads in chunks of up to 100 KB, posting progress for each chunk before it is
                // written.
                byte data[] = new byte[100 * 1024];
                long total = 0;
                int count;

                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if(progress!=null){
                        // The running total is copied to a local so the lambda captures an
                        // effectively final value.
                        long totalRead = total;
                        // There is one UI post per chunk, so a 1 MB file needs at least 11 posts.
                        activity.runOnUiThread(() -> updateProgress(progress, totalRead, fileLength));
                    }
                    outputStream.write(data, 0, count);
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
            // A file cut short would count as downloaded at the next sync, so it is removed.
            if (outputStream != null)
                new File(path).delete();
        } finally {
            // Streams are closed before the connection is disconnected, and close failures are
            // ignored so the disconnect still runs.
            try {
                if (outputStream != null)
                    outputStream.close();

                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }

    }

    /**
     * getContentLength returns -1 when the length is unknown, which leaves the view untouched. A
     * total of 51,200 out of 102,400 bytes sets 50. The multiply happens in long, so large totals
     * don't overflow before the division.
     */
    static void updateProgress(CheckedImageView progress, long total, int fileLength) {
        // only if total length is known
        if (fileLength > 0)
            progress.setProgressValue((int) (total * 100 / fileLength));
    }
}
