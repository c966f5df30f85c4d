/*
 * Lets the user pick an image from the gallery or camera, crop it, upload the crop to OSS storage
 * and return the uploaded URL to the caller. initViews launches the picker chosen by the
 * "pictureType" extra, onActivityResult loads the returned image into the clip view, and onResume
 * closes the page when the picker came back empty. Confirming clips the bitmap, fetches upload
 * credentials once on a background executor, then saves and uploads a PNG. Every path ends in
 * finishWithResult, which sets RESULT_OK with an "iconUrl" extra only when the upload produced a
 * URL.
 */
package com.android.project.ui.home.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.config.AppConstants;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.user.OSSTokenBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.util.UriPathUtil;
import com.android.project.ui.home.view.ClipViewLayout;
import com.android.project.util.OssUploader;
import com.android.project.util2.ExecutorManager;
import com.android.project.util2.ToastUtil;
import com.android.project.share.storage.FileUtil;

import java.io.File;

public class CropActivity extends BaseActivity {
    /**
     * Request code callers see in their own onActivityResult; REQUEST_CAMERA and REQUEST_ALBUM are
     * only used between this page and the picker it launches.
     */
    public static final int REQUEST_CROP = 1000;
    public static final int REQUEST_CAMERA = 900;
    public static final int REQUEST_ALBUM = 901;
    /**
     * Values of the "pictureType" extra; any other value makes initViews launch no picker at all.
     */
    public static final int TYPE_ALBUM = 0;
    public static final int TYPE_CAMERA = 1;
    @BindView(R.id.activity_crop_clipViewLayout)
    ClipViewLayout clipViewLayout;
    @BindView(R.id.activity_crop_progressRel)
    RelativeLayout progressRel;
    /**
     * Set only from a successful picker result; while it stays empty, onResume treats a return to
     * this page as "nothing chosen".
     */
    private String imagePath = null;
    /**
     * 0 selects the user-icon credential endpoint and 1 the circle-icon endpoint; other values
     * fall back to the user-icon one.
     */
    private int pageType = 0;
    /**
     * Credentials and uploader are created together on the first confirm and reused by later
     * confirms, so a retry skips the credential request.
     */
    private OSSTokenBean ossToken;
    private OssUploader ossUploader;
    /**
     * True from initViews until the next onResume, so that first resume, which comes before any
     * picker result, does not close the page.
     */
    private boolean waitingResult;
    /**
     * Written by openCamera and read by getCameraImagePath, so a camera result is only meaningful
     * after openCamera has run.
     */
    private File imageFile;
    private Uri imageUri;

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_crop;
    }

    /**
     * The caller gets RESULT_OK with an "iconUrl" extra only after a successful upload; every
     * other exit finishes without setting a result here.
     */
    public static void start(Activity activity, int pictureType,int pageType) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("pictureType", pictureType);//0是相册，1是相机
        intent.putExtra("pageType", pageType);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void handleEvent(EventCenter center) {

    }

    @Override
    protected void initViews() {
        waitingResult = true;
        pageType = getIntent().getIntExtra("pageType", pageType);
        int pictureType = getIntent().getIntExtra("pictureType",0);
        if (pictureType == TYPE_ALBUM){
            openAlbum();
        }else if (pictureType == TYPE_CAMERA){
            openCamera();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Asks for any openable image; the chosen content Uri comes back under REQUEST_ALBUM.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Turns the returned content Uri into a file path for the clip view; data must not be null,
     * which holds because it is only called for RESULT_OK.
     */
    public String getAlbumImagePath(Intent data) {
        return UriPathUtil.getPath(this, data.getData());
    }

    public void openCamera(){
        // The name is the current time in milliseconds, so each capture gets a fresh file in the
        // temp cache directory.
        imageFile = new File( AppConstants.cacheTempDir + "/" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(CropActivity.this, "com.example.qudaka.fileProvider",imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }

        // With EXTRA_OUTPUT the camera writes the full image into imageFile, so the returned
        // Intent is not read for the camera case.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public String getCameraImagePath() {
        // On N and later imageUri is a content Uri with no usable file path, so the path comes
        // from the File itself; below N the file Uri's path is the same file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return imageFile+"";
        }else {
            return imageUri.getEncodedPath();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the picker or camera without an image closes the page
        if (!waitingResult && TextUtils.isEmpty(imagePath)){
            finishWithResult(null);
            return;
        }
        // The platform delivers onActivityResult before onResume, so after the picker closes
        // imagePath is already filled when the check above runs.
        if (waitingResult)
            waitingResult = false;
        Log.e("ceshi", "onResume: ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e("ceshi", "onActivityResult: ");
        // Cancelled or failed picks leave imagePath empty, which makes the following onResume
        // close the page with no result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    imagePath = getAlbumImagePath(data);
                    clipViewLayout.setImageSrc(imagePath);
                    break;
                case REQUEST_CAMERA:
                    imagePath = getCameraImagePath();
                    clipViewLayout.setImageSrc(imagePath);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.activity_crop_back,R.id.activity_crop_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_crop_back:
                finishWithResult(null);
                break;
            case R.id.activity_crop_sure:
                // A null clip returns early, before the progress overlay appears, so the page
                // stays usable.
                final Bitmap croppedBitmap = clipViewLayout.clip();
                if (croppedBitmap == null) {
                    return;
                }
                progressRel.setVisibility(View.VISIBLE);
                // Network and file work runs on the shared executor; results come back to the page
                // through handler posts.
                ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Fetch upload credentials first unless they are already known
                        if (ossToken == null || ossUploader == null) {
                            uploadCroppedBitmap(croppedBitmap);
                        } else {
                            uploadToOss(croppedBitmap, ossToken.data.folder_name);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fetches upload credentials for the current pageType, caches them, then uploads. On failure
     * a toast is shown and the page finishes with no result.
     */
    private void uploadCroppedBitmap(final Bitmap bitmap) {
        // Example: pageType 1 picks the circle-icon URL, while pageType 2 matches no branch and
        // keeps this user-icon default.
        String requestUrl = ApiEndpoints.queryUserIconOssAuthInfoUrl;
        if (pageType == 0){
            requestUrl = ApiEndpoints.queryUserIconOssAuthInfoUrl;
        }else if (pageType == 1){
            requestUrl = ApiEndpoints.queryCircleIconOssAuthInfoUrl;
        }

        HttpClient.postRequest(requestUrl, null, OSSTokenBean.class, new ResultCallback() {
            @Override
            public void onSuccess(final Object result, int resultCode, String msg) {
                if (result != null) {
                    // Cached so a later confirm goes straight to uploadToOss with the same
                    // credentials.
                    ossToken = (OSSTokenBean) result;
                    ossUploader = new OssUploader(ossToken.data.accessKeyId, ossToken.data.accessKeySecret,
                            ossToken.data.securityToken, ossToken.data.aliyun_bucketname, ossToken.data.aliyun_endpoint);

                    // The upload is handed to the executor instead of running inside the network
                    // callback.
                    ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            uploadToOss(bitmap, ossToken.data.folder_name);
                        }
                    });
                } else if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult(null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // The server's message is shown before the page closes with no result.
                ToastUtil.show(msg);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult(null);
                        }
                    });
                }
            }
        });
    }

    private void uploadToOss(Bitmap bitmap, String db) {

        // Writes the crop as a PNG named by the current milliseconds and returns its path, which
        // is used both for the upload and for the later delete.
        final String filePath = FileUtil.saveBitmap(bitmap,System.currentTimeMillis()+".png");
        Log.e("ceshi", "upLoadPicture: ifilePath = == "+ filePath);
        // db is the folder name from the credentials, so the object lands in the folder the server
        // assigned.
        ossUploader.uploadPlain(filePath, db, new OssUploader.UploadCallback() {
            @Override
            public void onUploaded(final String url) {
                if (!TextUtils.isEmpty(url)) {
                    // The temporary PNG is removed only after a successful upload.
                    FileUtil.deleteFile(filePath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult(url);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult(null);
                        }
                    });
                    ToastUtil.show("文件上传失败，请重新上传");
                }
            }
        });
    }

    /**
     * Hides the progress overlay first, then finishes; with an empty URL no result is set, so the
     * caller receives the activity's default result.
     */
    private void finishWithResult(String iconUrl) {
        Log.e("ceshi", "finishFragment: iconUrl == "+iconUrl);
        progressRel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(iconUrl)){
            Intent intent = new Intent();
            intent.putExtra("iconUrl", iconUrl);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onMessage(Message msg) {

    }
}
