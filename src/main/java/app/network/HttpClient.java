/*
 * Performs a blocking HTTP GET and returns the response body as one string, with 15-second connect
 * and read timeouts. UpdateChecker uses it to fetch its update descriptor. Failures come back as a
 * null result rather than exceptions, and the connection is disconnected on every path.
 */
package app.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    /**
     * A short holds 15000 since the limit is 32767; it is widened to int when passed to the
     * timeout setters.
     */
    public static final short READ_TIMEOUT_MS = 15000;
    public static final short CONNECT_TIMEOUT_MS = 15000;
    public static final String METHOD_GET = "GET";
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";

    /**
     * Returns the body with line breaks removed, or null on any non-200 status or when the
     * connection fails before the body is read completely.
     */
    public static String httpGet(String address) {
        URL url = null;
        HttpURLConnection httpURLConnection = null;
        StringBuffer stringBuffer = null;
        try {
            url = new URL(address);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestMethod(METHOD_GET);
            httpURLConnection.addRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setUseCaches(true);
            // The JSON content type is sent even though a GET here carries no body.
            httpURLConnection.setRequestProperty(HEADER_CONTENT_TYPE, CONTENT_TYPE_JSON);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), CHARSET_UTF8));
                // A failed read returns null, not the part received so far.
                stringBuffer = new StringBuffer();
                while (true) {
                    // readLine drops line terminators, so lines are joined directly: a body of
                    // "ab\ncd" comes back as "abcd".
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                bufferedReader.close();
            } else {
                // The buffer stays null on this path, so the method returns null.
                Log.e("ContentValues", "Get方式请求失败");
            }
        } catch (Exception e) {
            // Catches any failure, including a malformed address, connect or read timeouts, and an
            // unsupported encoding.
            e.printStackTrace();
            stringBuffer = null;
        } finally {
            // The connection is still null when the URL constructor or openConnection threw.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return stringBuffer != null ? stringBuffer.toString() : null;
    }
}
