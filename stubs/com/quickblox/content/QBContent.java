// Stand-in for QuickBlox's QBContent (com.quickblox.content, not served by any registry): the content
// service, replaced by a local folder: the Java system property "quickblox.dir" names it (default
// <java.io.tmpdir>/quickblox). getFiles lists the folder's files by name, a page at a time; each file's
// URL is served over http by a small loopback server started on first use, so an HttpURLConnection
// downloads it without network. Uploads (QueryUploadFileS3) write into the folder through its file: URL
// (new File(System.getProperty("quickblox.dir")).toURI() + "?key=<name>"). Callbacks run on the main looper.
package com.quickblox.content;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class QBContent {

    private static ServerSocket server;

    public static void getFiles(QBPagedRequestBuilder requestBuilder, final QBEntityCallback<ArrayList<QBFile>> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            File folder = folder();
            String[] names = folder.list();
            if (names == null) throw new IOException("Cannot list " + folder);
            Arrays.sort(names);
            String base = baseUrl();
            final ArrayList<QBFile> page = new ArrayList<>();
            int from = Math.max(0, (requestBuilder.getPage() - 1) * requestBuilder.getPerPage());
            for (int i = from; i < names.length && page.size() < requestBuilder.getPerPage(); i++) {
                if (!new File(folder, names[i]).isFile()) continue;
                page.add(new QBFile(names[i], base + URLEncoder.encode(names[i], "UTF-8").replace("+", "%20")));
            }
            final Bundle args = new Bundle();
            args.putInt("current_page", requestBuilder.getPage());
            args.putInt("per_page", requestBuilder.getPerPage());
            args.putInt("total_entries", names.length);
            main.post(() -> callback.onSuccess(page, args));
        } catch (IOException e) {
            final QBResponseException error = new QBResponseException(e.getMessage(), e);
            main.post(() -> callback.onError(error));
        }
    }

    private static File folder() {
        File folder = new File(System.getProperty("quickblox.dir", new File(System.getProperty("java.io.tmpdir"), "quickblox").getPath()));
        folder.mkdirs();
        return folder;
    }

    /** http://127.0.0.1:port/ of the loopback server over the folder, started on first use. */
    private static synchronized String baseUrl() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(QBContent::serve, "quickblox-files");
            thread.setDaemon(true);
            thread.start();
        }
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    private static void serve() {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> answer(socket), "quickblox-file").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers "GET /<name>" with the folder's file of that name, or 404. */
    private static void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            String header;
            while ((header = in.readLine()) != null && !header.isEmpty()) { }
            OutputStream out = s.getOutputStream();
            File file = null;
            if (request.length > 1 && request[0].equals("GET") && request[1].startsWith("/")) {
                String path = request[1].substring(1);
                if (path.indexOf('?') >= 0) path = path.substring(0, path.indexOf('?'));
                String name = URLDecoder.decode(path, "UTF-8");
                if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.equals("..")) {
                    file = new File(folder(), name);
                }
            }
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + file.length()
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                byte[] buffer = new byte[64 * 1024];
                try (InputStream body = new FileInputStream(file)) {
                    int count;
                    while ((count = body.read(buffer)) != -1) out.write(buffer, 0, count);
                }
            }
            out.flush();
        } catch (IOException ignored) {
            // The client went away; nothing to answer.
        }
    }
}
