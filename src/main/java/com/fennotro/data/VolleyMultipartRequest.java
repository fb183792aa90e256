/*
 * Builds a Volley request whose body is multipart/form-data, so that text fields and file parts go
 * out in one HTTP request. getBody writes the text fields from getParams first, then the file
 * parts from getByteData, then the closing delimiter. Every part and the closing line use the same
 * per-instance boundary that getBodyContentType puts in the header. The raw NetworkResponse is
 * passed unchanged to the success listener.
 */
package com.fennotro.data;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Fixed once per instance, so the header and every delimiter in the body carry the same value,
     * for example "apiclient-123"; if they differed, the server could not split the parts.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private Response.Listener<NetworkResponse> mListener;
    private Response.ErrorListener mErrorListener;
    private Map<String, String> mHeaders = null;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * Always POST; the given headers replace Volley's defaults entirely rather than being merged
     * with them.
     */
    public VolleyMultipartRequest(String url, Map<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mErrorListener = errorListener;
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return (mHeaders != null) ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {

        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // DataOutputStream adds nothing beyond the byte methods used; the whole body is built in
        // memory before it is returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // populate text payload
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                textParse(dos, params, getParamsEncoding());
            }

            // populate data byte payload
            Map<String, DataPart> data = getByteData();
            if (data != null && data.size() > 0) {
                dataParse(dos, data);
            }

            // close multipart form data after text and file data
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only if an IOException escapes; the request is then sent with a null body.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response body is not decoded; the cache entry is derived from the response
            // headers, and any exception is turned into a ParseError.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        mErrorListener.onErrorResponse(error);
    }

    //Parse parameters
    private void textParse(DataOutputStream dataOutputStream, Map<String, String> params, String encoding) throws IOException {
        // The encoding argument is used only in the message; each part encodes with
        // getParamsEncoding(), and an unsupported charset is rethrown unchecked.
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                buildTextPart(dataOutputStream, entry.getKey(), entry.getValue());
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    //Parse param data
    private void dataParse(DataOutputStream dataOutputStream, Map<String, DataPart> data) throws IOException {
        for (Map.Entry<String, DataPart> entry : data.entrySet()) {
            buildDataPart(dataOutputStream, entry.getValue(), entry.getKey());
        }
    }

    //set param data
    private void buildTextPart(DataOutputStream dataOutputStream, String parameterName, String parameterValue) throws IOException {
        // A field named k with value v is written as "--apiclient-123\r\n", the disposition line,
        // a blank "\r\n", then "v\r\n".
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.write(("Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd).getBytes(getParamsEncoding()));
        dataOutputStream.writeBytes(lineEnd);
        dataOutputStream.write((parameterValue + lineEnd).getBytes(getParamsEncoding()));
    }

    //add param and data to the body
    private void buildDataPart(DataOutputStream dataOutputStream, DataPart dataFile, String inputName) throws IOException {

        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.write(("Content-Disposition: form-data; name=\"" +
                inputName + "\"; filename=\"" + dataFile.getFileName() +
                "\"" + lineEnd).getBytes(getParamsEncoding()));
        // The Content-Type line is left out when the type is null or blank, so the server then
        // chooses its own default for that part.
        if (dataFile.getType() != null && !dataFile.getType().trim().isEmpty()) {
            dataOutputStream.writeBytes("Content-Type: " + dataFile.getType()
            + lineEnd);
        }
        dataOutputStream.writeBytes(lineEnd);

        ByteArrayInputStream ins = new ByteArrayInputStream(dataFile.getContent());
        // Chunks are at most 2 MiB (2097152 bytes); with 3000000 bytes of content, the first pass
        // writes 2097152 and the second 902848, after which read returns no bytes and the loop
        // ends.
        int bufferSize = Math.min(ins.available(), 2 * 1024 * 1024);
        byte[] buffer = new byte[bufferSize];

        int bytesRead;
        for (bytesRead = ins.read(buffer, 0, bufferSize); bytesRead > 0; bytesRead = ins.read(buffer, 0, bufferSize)) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(ins.available(), 2 * 1024 * 1024);
        }

        dataOutputStream.writeBytes(lineEnd);
    }

    // file parts of the body; subclasses override to supply them
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }
}
