// Stand-in for the vendored okhttputils library (not served): a form POST; with files it is sent as
// multipart/form-data, else as application/x-www-form-urlencoded.
package com.dranerio.gamesdk.base.okhttp.builder;

import com.dranerio.gamesdk.base.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (FileInput input : files) {
                // Every file part is sent as application/octet-stream here; okhttputils guesses
                // the type from the file name and uses octet-stream only as a fallback.
                builder.addFormDataPart(input.key, input.filename, RequestBody.create(input.file, MEDIA_TYPE_STREAM));
            }
            // No upload progress ever reaches Callback.inProgress here, unlike okhttputils, which
            // wraps the body so it can count the bytes written.
            body = builder.build();
        }
        return new RequestCall(newRequestBuilder(url).post(body).build());
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
