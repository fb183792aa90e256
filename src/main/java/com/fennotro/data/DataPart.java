package com.fennotro.data;

/**
 * One file part of a VolleyMultipartRequest: its file name, bytes and MIME type.
 */
public class DataPart {

    private String fileName, type;
    private byte[] content;

    /**
     * The arguments come in the order name, bytes, type; the array itself is kept, not copied.
     */
    public DataPart(String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
