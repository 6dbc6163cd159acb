/*
 * Sends a multipart/form-data POST over HttpURLConnection, using a new random UUID as the part
 * boundary for each call. Each params entry becomes a text part, and each media entry becomes a
 * binary part in a field named "media" whose filename is the map key. The closing boundary follows
 * the last part. For status 200 it returns the response body, with each line followed by a
 * newline. Any other status returns an empty string, while I/O errors are thrown to the caller.
 */
package com.ixriza.news.base.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public final class MultipartUploader {

    public static String upload(String url, Map<String, Object> params, Map<String, byte[]> media) throws Exception {
        StringBuilder sb = new StringBuilder();
        String boundary = UUID.randomUUID().toString();
        URL uri = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        // Only the read timeout is set; connecting uses the connection's default timeout.
        conn.setReadTimeout(6 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        // 请求头信息
        conn.setRequestProperty("decrypt", "0");

        // 发送文本参数
        StringBuilder sb1 = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // 参数开头的表示符号
            sb1.append("--");
            sb1.append(boundary);
            sb1.append("\r\n");
            sb1.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
            sb1.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
            sb1.append("Content-Transfer-Encoding: 8bit" + "\r\n");
            sb1.append("\r\n");
            // Values are appended through StringBuilder.append(Object), so a null value is sent as
            // the text "null".
            sb1.append(entry.getValue());
            sb1.append("\r\n");
        }
        DataOutputStream outStream = null;
        try {
            outStream = new DataOutputStream(conn.getOutputStream());
            // All text parts are written in a single write before any media part.
            outStream.write(sb1.toString().getBytes());

            for (Map.Entry<String, byte[]> entry : media.entrySet()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("--" + boundary + "\r\n");
                // Every file part uses the same field name "media"; files are told apart only by
                // their filename, the map key.
                sb2.append("Content-Disposition: form-data; name=\"media\"; filename=\"" + entry.getKey() + "\"\r\n");
                sb2.append("Content-Type:application/octet-stream;" + "UTF-8" + "\r\n");
                sb2.append("\r\n");
                outStream.write(sb2.toString().getBytes());
                byte[] bytes = entry.getValue();
                outStream.write(bytes);
                // The CRLF ends each part's bytes before the next boundary line.
                outStream.write("\r\n".getBytes());
            }
            // The boundary followed by "--" marks the end of the multipart body.
            byte[] endData = ("--" + boundary + "--\r\n").getBytes();
            outStream.write(endData);
            outStream.flush();

            int res = conn.getResponseCode();
            // Any status other than 200 leaves sb empty and throws nothing, so the caller gets an
            // empty string.
            if (res == 200) {
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so each line is rejoined with a
                        // newline, including after the last one.
                        sb.append(line);
                        sb.append("\n");
                    }
                } finally {
                    reader.close();
                }
            }
        } finally {
            // The nested finally makes sure disconnect runs even if closing the output stream
            // throws.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } finally {
                conn.disconnect();
            }
        }

        return sb.toString();
    }
}
