/* Stand-in for OkGo 2.x PostRequest (com.lzy.okgo.request), not served here: a POST whose body
 * is the JSON given to upJson (application/json), or multipart/form-data when files were added
 * with params(name, file), or empty. */
package com.lzy.okgo.request;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the body straight onto an HttpURLConnection, where OkGo sends its requests through
 * OkHttp; here, once any file is added with params, the body is multipart with only the files and
 * any upJson text is not sent.
 */
public class PostRequest<T> extends BaseRequest<T> {

    private String json;
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(String name, File file) {
        files.put(name, file);
        return this;
    }

    @Override
    String method() {
        return "POST";
    }

    @Override
    void writeBody(HttpURLConnection c) throws IOException {
        c.setDoOutput(true);
        if (files.isEmpty()) {
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String boundary = "okgo" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                Files.copy(f.toPath(), out);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
