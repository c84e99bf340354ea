/*
 * Posts a URL-encoded form over HttpURLConnection and returns the reply body as text.
 * getRequestData builds the form and submitPostData sends it with five-second timeouts. Every
 * failure comes back as a string starting with "error" instead of an exception.
 */
package com.sytevel.drawingboard.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * POSTs params as a form encoded with encode and answers the response body, or a short text
     * that starts with "error" when the post fails.
     */
    public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
        try {
            // The form is built and encoded before any connection opens. An unknown encoding name
            // therefore fails here and returns an error text without any network traffic.
            byte[] data = getRequestData(params, encode).getBytes(encode);
            HttpURLConnection connection = (HttpURLConnection) new URL(strUrlPath).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // setDoOutput has to be set before getOutputStream, or the connection will not send a
            // request body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
            // Closing the output stream completes the body before getResponseCode waits for the
            // reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // For example, a 404 reply returns "error: HTTP 404", and its body is never read.
                return "error: HTTP " + code;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString(encode);
            }
        } catch (Exception e) {
            // Timeouts, bad URLs, I/O failures and a null map value (URLEncoder throws on it) all
            // end here as "error: " plus the exception text. Callers must therefore check the
            // prefix.
            return "error: " + e;
        }
    }

    /**
     * Joins each entry as key=value with & between entries, in the map's iteration order, and
     * encodes both sides with encode. For a=x y then b=1 in UTF-8 it gives a=x+y&b=1; an empty map
     * gives an empty string.
     */
    static String getRequestData(Map<String, String> params, String encode) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), encode));
        }
        return form.toString();
    }
}
