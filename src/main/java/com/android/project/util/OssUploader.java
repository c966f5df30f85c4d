/*
 * Uploads local files to an Alibaba Cloud OSS bucket asynchronously and reports a URL for each
 * through UploadCallback. The five-argument constructor stores STS credentials, bucket and
 * endpoint, then calls createClient to build the OSS client. Both upload methods use that client.
 * Each builds an object key from a type directory, the current user's id and the file name,
 * submits a PutObjectRequest, and later gives the callback either the object's URL or null on
 * failure. The two methods differ only in whether a formatted date segment goes into the key.
 */
package com.android.project.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.project.application.BaseApplication;
import com.android.project.util2.DateFormatUtil;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.home.user.UserManager;

import java.io.File;

public class OssUploader{
    public static final String TAG = "OssUtil";
    /**
     * Shared instance made by the private no-argument constructor, so none of its credential
     * fields or ossClient are set.
     */
    private static final OssUploader instance = new OssUploader();
    public static OssUploader getInstance() {
        return instance;
    }

    /**
     * Gets the uploaded object's URL on success or null on any failure; it is never called when
     * the path is empty.
     */
    public interface UploadCallback{
        void onUploaded(String ossUrl);
    }

    private String region;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    private String endpoint;
    /**
     * Built by createClient. Both upload methods submit through it, and their success callbacks
     * use it to make the URL.
     */
    private OSS ossClient ;

    /**
     * The only constructor shown that sets the credentials and builds ossClient; createClient
     * reads these fields, so they must be assigned before the call.
     */
    public OssUploader(String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String endpoint) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.bucketName = bucketName;
        this.endpoint = endpoint;
        ossClient = createClient();
    }

    private OssUploader() {
    }

    private OSS createClient(){
        // STS credential provider built from the temporary key pair and security token; the
        // override returns the parent's token unchanged.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,accessKeySecret,securityToken){

            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken ossFederationToken = super.getFederationToken();
                return ossFederationToken;
            }
        };
        // Timeouts are in milliseconds, so 15 * 1000 is 15 seconds; at most five requests run at
        // once, and each failed one is retried up to twice.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Turns on the SDK's own log output.
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        // Assigns the field as well as returning it, so the constructor stores the same client a
        // second time.
        ossClient = new OSSClient(BaseApplication.getContext(), endpoint, credentialProvider,conf);
        return ossClient;
    }


    /**
     * Key layout is typeDir/date/userId/fileName. For typeDir "img", user id 42 and path
     * "/sdcard/a.jpg", the key is "img/<formatted current date>/42/a.jpg". A null or empty path
     * returns at once without calling the callback. UserManager must hold a non-null user. The
     * method returns before the upload finishes.
     */
    public void uploadDated(String path, String typeDir, UploadCallback callback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only the file name goes into the key; the request reads the bytes from the full path.
        File files = FileUtil.getFile(path);
        String fileName = files.getName();
        long timeStampMillis = System.currentTimeMillis();
        String timeStamp = DateFormatUtil.formatDate(timeStampMillis);
        // Two uploads with the same name, date text and user map to the same key, so the later one
        // replaces the earlier object.
        final String objectKey = typeDir + "/" + timeStamp + "/" + UserManager.getInstance().user.id + "/" + fileName;
        Log.e(TAG, "upLoadOSS: path == " + path + ", " + objectKey + ", " + accessKeyId + ", " +bucketName + ", " + endpoint);



        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is only logged, as bytes sent so far over total bytes.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Builds the object's public, unsigned URL from the bucket and this call's
                // captured objectKey.
                String downLoadUrl = ossClient.presignPublicObjectURL(bucketName, objectKey);
                Log.e(TAG, "onSuccess: downloadUrl == " + downLoadUrl);
                Log.d("OssUtil", "UploadSuccess");
                Log.d("OssUtil", result.getETag());
                Log.d("OssUtil", result.getRequestId());
                if(callback != null){
                    callback.onUploaded(downLoadUrl);
                }
            }

            // The callback is told of the failure with null before either error is logged. A
            // client exception means a local problem such as the network; a service exception
            // carries the server's error code, request id and host id.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if(callback != null){
                    callback.onUploaded(null);
                }
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("OssUtil", serviceException.getErrorCode());
                    Log.e("OssUtil", serviceException.getRequestId());
                    Log.e("OssUtil", serviceException.getHostId());
                    Log.e("OssUtil", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Same flow as uploadDated but with no date in the key. The example above gives
     * "img/42/a.jpg", so uploading another file with the same name for the same user replaces the
     * earlier object.
     */
    public void uploadPlain(String path, String typeDir, UploadCallback callback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File files = FileUtil.getFile(path);
        String fileName = files.getName();
        final String objectKey = typeDir + "/" + UserManager.getInstance().user.id + "/" + fileName;
        Log.e(TAG, "upLoadOSS: path == " + path + ", " + objectKey + ", " + accessKeyId + ", " +bucketName + ", " + endpoint);
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);



        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Same URL building as uploadDated, so the callback gets a link to the undated
                // key.
                String downLoadUrl = ossClient.presignPublicObjectURL(bucketName, objectKey);
                Log.e(TAG, "onSuccess: downloadUrl == " + downLoadUrl);
                Log.d("OssUtil", "UploadSuccess");
                Log.d("OssUtil", result.getETag());
                Log.d("OssUtil", result.getRequestId());
                if(callback != null){
                    callback.onUploaded(downLoadUrl);
                }
            }

            // Same failure handling as uploadDated: the callback gets null, then the local or
            // service error is logged.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if(callback != null){
                    callback.onUploaded(null);
                }
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("OssUtil", serviceException.getErrorCode());
                    Log.e("OssUtil", serviceException.getRequestId());
                    Log.e("OssUtil", serviceException.getHostId());
                    Log.e("OssUtil", serviceException.getRawMessage());
                }
            }
        });
    }
}
