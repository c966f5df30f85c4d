/*
 * Upload request with file-related fields. Its own setters return UploadRequest, and because N is
 * UploadRequest they chain freely with the inherited setters.
 */
package com.android.project.net.request;

import java.util.Map;

public class UploadRequest extends BaseRequest<UploadCallback, UploadRequest> {

    /**
     * NetworkClient.dispatchUpload stores the file parameter name here and the file path in
     * mimeType; dispatchWithHeaders fills formFields with the file map instead.
     */
    private String fileName;
    private String mimeType;
    private Map<String, String> formFields;

    public String getFileName() {
        return fileName;
    }

    public UploadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public UploadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public Map<String, String> getFormFields() {
        return formFields;
    }

    public UploadRequest setFormFields(Map<String, String> formFields) {
        this.formFields = formFields;
        return this;
    }


}
