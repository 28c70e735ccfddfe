/*
 * Part of the backend stand-in (see BackendServer): the upload path and an OSS-style object store.
 * Uploaded objects are kept in memory and served back by GET on the URL handed out.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps objects in memory for object-store requests: PUT stores an object or a numbered part, POST
 * opens or completes a multipart upload (parts joined in part-number order), DELETE drops both,
 * and GET returns a kept object. keepUpload stores the first file part of a form body under a new
 * /files/ path.
 */
public class Files {
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> multipart = new ConcurrentHashMap<>();
    private int uploads;

    /** Whether an object is kept under the path (as uploaded). */
    public boolean has(String path) {
        return objects.containsKey(path);
    }

    /** Answers the request when it is an object-store or upload request; false leaves it to the API. */
    boolean serves(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        // The ETag here is the hex of Arrays.hashCode of the request body, where OSS gives the MD5
        // of a simply uploaded object.
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"";
        if ("PUT".equals(method)) {
            Matcher part = Pattern.compile("partNumber=(\\d+)").matcher(query);
            Matcher upload = Pattern.compile("uploadId=([^&]+)").matcher(query);
            if (part.find() && upload.find()) {
                multipart.get(upload.group(1)).put(Integer.valueOf(part.group(1)), body);
            } else {
                objects.put(path, body);
            }
            ex.getResponseHeaders().set("ETag", etag);
            BackendServer.send(ex, 200, "application/xml", new byte[0]);
            return true;
        }
        if ("POST".equals(method) && query.equals("uploads")) {
            String id = Long.toHexString(System.nanoTime());
            multipart.put(id, new TreeMap<Integer, byte[]>());
            xml(ex, "<InitiateMultipartUploadResult><Bucket></Bucket><Key>" + path.substring(1)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
            return true;
        }
        if ("POST".equals(method) && query.startsWith("uploadId=")) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] b : multipart.remove(query.substring(9)).values()) joined.write(b);
            objects.put(path, joined.toByteArray());
            xml(ex, "<CompleteMultipartUploadResult><Location>" + path + "</Location><Bucket></Bucket><Key>"
                    + path.substring(1) + "</Key><ETag>" + etag + "</ETag></CompleteMultipartUploadResult>");
            return true;
        }
        if ("DELETE".equals(method)) {
            multipart.remove(query.replace("uploadId=", ""));
            objects.remove(path);
            BackendServer.send(ex, 204, "text/plain", new byte[0]);
            return true;
        }
        if ("GET".equals(method) && objects.containsKey(path)) {
            BackendServer.send(ex, 200, "application/octet-stream", objects.get(path));
            return true;
        }
        return false;
    }

    /** Keeps the file part of a multipart upload and returns the path it is served under. */
    synchronized String keepUpload(Params p) {
        String type = p.contentType == null ? "" : p.contentType;
        int b = type.indexOf("boundary=");
        if (b < 0) throw new BackendServer.Refused("10002", "不是文件上传");
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(p.body, StandardCharsets.ISO_8859_1);
        String s = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(s))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String file = name.find() && !name.group(1).isEmpty() ? name.group(1) : "file";
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String path = "/files/" + (++uploads) + "/" + file;
            objects.put(path, data.getBytes(StandardCharsets.ISO_8859_1));
            return path;
        }
        throw new BackendServer.Refused("10002", "没有文件");
    }

    private static void xml(HttpExchange ex, String xml) throws IOException {
        BackendServer.send(ex, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
