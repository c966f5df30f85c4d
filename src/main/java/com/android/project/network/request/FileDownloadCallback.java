/*
 * Saves an HTTP response body to a file under a base folder and reports start, progress and
 * outcome to an UploadCallback listener kept by ListenerHolder. parseResponse hands the response
 * to writeResponseToFile, which streams the body into the file and posts download progress to the
 * configurator's handler. The returned File reaches the typed notifySuccess and notifyComplete
 * through the Object-typed overrides, which cast it. Every listener call first checks for a null
 * listener. The request code stored in the holder is cast to Integer and becomes the status code
 * of each progress and response record.
 */
package com.android.project.network.request;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.net.http.HttpConfigurator;
import com.android.project.net.http.request.Request;
import com.android.project.net.request.ResponseData;
import com.android.project.net.request.UploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class FileDownloadCallback extends ListenerHolder {

    /**
     * Folder suffix that the short constructor appends to the external storage root. It starts and
     * ends with the platform separator, so on Android the default base folder is the storage path
     * followed by /download/.
     */
    public static final String downloadDir = File.separator + "download" + File.separator;
    private String fileName;
    private String baseDir;

    /**
     * Narrows data to File, which is what parseResponse returns, and routes it to the typed
     * overload below. Data of any other non-null type would throw ClassCastException here.
     */
    @Override
    public void notifySuccess(boolean requestSuccess, Object data, okhttp3.Request request, @Nullable
            Response response) {
        notifySuccess(requestSuccess, (File) data, request, response);
    }

    /**
     * Same narrowing for the completion path. A null data, as on failure, passes the cast and
     * becomes a null tag.
     */
    @Override
    public void notifyComplete(boolean requestSuccess, @Nullable Object data, okhttp3.Call call,
                               @Nullable Response response, @Nullable Exception e) {
        notifyComplete(requestSuccess, (File) data, call, response, e);
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        return downloadToFile(response);
    }

    /**
     * Defaults the base folder to the external storage root plus downloadDir.
     */
    public FileDownloadCallback(String fileName, UploadCallback listener, Integer code) {
        this(Environment.getExternalStorageDirectory() + downloadDir, fileName, listener, code);
    }

    public FileDownloadCallback(@NonNull String baseDir, @NonNull String fileName, UploadCallback
            listener, Integer code) {
        super(listener, code);
        this.baseDir = baseDir;
        this.fileName = fileName;
    }

    /**
     * An IOException while writing propagates as a failure, like other exceptions.
     */
    public File downloadToFile(Response response) throws Exception {
        return writeResponseToFile(response);
    }

    /**
     * Runs the base start handling first, then tells the listener, which receives no arguments.
     */
    @Override
    public void onStart(Request request) {
        super.onStart(request);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Forwards progress as a ProgressInfoBuilder: the byte counts go to position and length, the
     * fraction goes to setSpeed and the bytes-per-second value goes to setDuration.
     */
    @Override
    public void onUploadProgress(long currentSize, final long totalSize, final float progress,
                                 final long networkSpeed) {
        super.onUploadProgress(currentSize, totalSize, progress, networkSpeed);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            listener.onProgress(new ProgressInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setPosition(currentSize)
                    .setLength(totalSize)
                    .setSpeed(progress)
                    .setDuration(networkSpeed));
        }
    }

    /**
     * Receives the values that writeResponseToFile posts and forwards them the same way as
     * onUploadProgress.
     */
    @Override
    public void onDownloadProgress(long currentSize, final long totalSize, final float progress,
                                   final long networkSpeed) {
        super.onDownloadProgress(currentSize, totalSize, progress, networkSpeed);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            listener.onProgress(new ProgressInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setPosition(currentSize)
                    .setLength(totalSize)
                    .setSpeed(progress)
                    .setDuration(networkSpeed));
        }
    }

    /**
     * Builds a success record tagged with the saved File and holding the raw response. The HTTP
     * code and message are copied only when a response exists, so a null response leaves them
     * unset.
     */
    public void notifySuccess(boolean requestSuccess, final File data, final okhttp3.Request request, @Nullable
            final Response response) {
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            ResponseData builder = new ResponseInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setTag(data)
                    .setSuccess(requestSuccess)
                    .setPayload(response);
            if (response != null) {
                builder.setErrorCode(response.code()).setErrorMessage(response.message());
            }
            listener.onSuccess(builder);
        }
    }

    @Override
    public void notifyFailure(boolean requestSuccess, okhttp3.Call call, @Nullable Response
            response, @Nullable Exception e) {
        super.notifyFailure(requestSuccess, call, response, e);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            // On failure the exception goes in the error slot and no file tag is set.
            ResponseData builder = new ResponseInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setSuccess(requestSuccess)
                    .setPayload(response)
                    .setError(e);
            if (response != null) {
                builder.setErrorCode(response.code()).setErrorMessage(response.message());
            }
            listener.onFailure(builder);
        }
    }

    /**
     * Unlike notifySuccess, this record never copies the HTTP code or message, so a listener reads
     * them through the payload. The exception, if any, goes in the error slot and the File, if
     * any, in the tag.
     */
    public void notifyComplete(boolean requestSuccess, @Nullable File data, okhttp3.Call call,
                               @Nullable Response response, @Nullable Exception e) {
        super.notifyComplete(requestSuccess, data, call, response, e);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            ResponseData builder = new ResponseInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setTag(data)
                    .setSuccess(requestSuccess)
                    .setPayload(response)
                    .setError(e);
            listener.onResponse(builder);
        }
    }

    /**
     * 写文件到File，并在主线程回调下载进度
     */
    private File writeResponseToFile(Response response) throws IOException {
        // If the folder still can't be created, opening the output stream throws
        // FileNotFoundException. downloadToFile passes that on as a failure.
        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Removes any existing file with the same name, so only the new body ends up at this path.
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }


        InputStream inputStream = null;
        // The body is read in chunks of up to 2048 bytes, and progress is considered after each
        // chunk.
        byte[] buffer = new byte[2048];
        int len = 0;
        FileOutputStream fileOutput = null;
        // startTime starts at 0, so the first chunk always sees a gap far above 200 ms and
        // triggers a post. That gap in seconds is huge, so the first speed is about 0 (for
        // example, 2048 bytes divided by roughly 1.7 billion seconds gives 0). offset holds the
        // byte count at the last post.
        long startTime = 0, totalSize = 0, offset = 0;
        final long contentLength;
        try {
            inputStream = response.body().byteStream();
            totalSize = 0;

            offset = 0;
            // OkHttp reports -1 when the length is unknown. In that case the equality test below
            // never matches, and only the 200 ms timer triggers posts.
            contentLength = response.body().contentLength();

            fileOutput = new FileOutputStream(file);

            while ((len = inputStream.read(buffer)) != -1) {
                // currentSize is a fresh final value for each chunk, so the runnable captures the
                // count as it was at this point.
                final long currentSize = totalSize + len;
                totalSize += len;
                fileOutput.write(buffer, 0, len);
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                // Posts when at least 200 ms have passed since the last post, or when a body of
                // known length has arrived in full.
                if (diff >= 200 || currentSize == contentLength) {
                    // The gap becomes whole seconds and is raised to 1 when under a second, so
                    // there is no division by zero. For example, 300 ms with 51200 new bytes gives
                    // diff 0, then 1, so the speed is 51200.
                    diff = diff / 1000;
                    if (diff == 0) {
                        diff += 1;
                    }
                    final long networkSpeed = (currentSize - offset) / diff;
                    // onDownloadProgress runs on the configurator's handler, while reading
                    // continues on the current thread. contentLength is final, so the runnable can
                    // capture it.
                    HttpConfigurator.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadProgress(currentSize, contentLength, currentSize * 1.0f /
                                    contentLength, networkSpeed);
                        }
                    });
                    // Resetting the timer and offset makes the next speed cover only the bytes
                    // read since this post.
                    startTime = System.currentTimeMillis();
                    offset = currentSize;
                }
            }
            fileOutput.flush();
        } finally {
            // Both streams are closed even when reading or writing throws. Close errors are only
            // printed, so they never replace the exception already thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * 从url中格式化文件名
     */
    private String getFileNameFromUrl(String url) {
        String fileName = url;
        int pos = url.lastIndexOf('?');
        if (pos > 1) {
            fileName = url.substring(url.lastIndexOf('/') + 1, pos);
        } else {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        return fileName;
    }

}
