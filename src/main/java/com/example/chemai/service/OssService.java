package com.example.chemai.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.utils.LogUtils;

import java.util.Collections;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Uploads files to the Aliyun OSS bucket and reports the object's public URL. The object key is
 * "<type>/<random id><extension of the name or path>". With the chemai.server setting the endpoint
 * is that server, addressed path-style: objects go to <server>/<bucket>/<key>. The callbacks run on
 * the main thread, onStartUpload on the calling one.
 */
public class OssService {
    private static final long PART_SIZE = 1024 * 1024;

    private final Context context;
    private final String accessKey;
    private final String secret;
    private final String endpoint;
    private final String bucket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSS oss;
    private ProgressCallback progressCallback;

    public interface ProgressCallback {
        void onStartUpload();

        /**
         * @param percent 0 to 100
         */
        void onProgressCallback(double percent);

        void onUploadSuccess(String url);

        void onUploadFiled();
    }

    public OssService(Context context, String accessKey, String secret, String endpoint, String bucket) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accessKey = accessKey;
        this.secret = secret;
        this.endpoint = endpoint;
        this.bucket = bucket;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void initOSSClient() {
        String server = AppNetManager.getServer();
        ClientConfiguration conf = new ClientConfiguration();
        if (server != null) {
            conf.setPathStyleAccessEnable(true);
            conf.setCustomCnameExcludeList(Collections.singletonList(Uri.parse(server).getHost()));
            // That server writes the header name as "Content-type"; the SDK looks up "Content-Type".
            conf.setOkHttpClient(new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
                Response r = chain.proceed(chain.request());
                String type = r.header("Content-Type");
                return type == null ? r : r.newBuilder().header("Content-Type", type).build();
            }).build());
        }
        oss = new OSSClient(context, server != null ? server : endpoint,
                new OSSPlainTextAKSKCredentialProvider(accessKey, secret), conf);
    }

    /**
     * One PUT of the whole file; type names the folder of the object.
     */
    public void uploadFile(Context ctx, String name, String path, int type) {
        String key = objectKey(name, path, type);
        PutObjectRequest request = isUri(path) ? new PutObjectRequest(bucket, key, Uri.parse(path))
                : new PutObjectRequest(bucket, key, path);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long current, long total) {
                progress(current, total);
            }
        });
        start();
        oss.asyncPutObject(request, new Completion<PutObjectRequest, PutObjectResult>(key));
    }

    /**
     * A large file (a video) in parts of PART_SIZE: initiate, upload each part, complete.
     */
    public void multipartUpload(String name, String path, int type) {
        String key = objectKey(name, path, type);
        MultipartUploadRequest<MultipartUploadRequest> request = isUri(path)
                ? new MultipartUploadRequest<MultipartUploadRequest>(bucket, key, Uri.parse(path))
                : new MultipartUploadRequest<MultipartUploadRequest>(bucket, key, path);
        request.setPartSize(PART_SIZE);
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long current, long total) {
                progress(current, total);
            }
        });
        start();
        oss.asyncMultipartUpload(request, new Completion<MultipartUploadRequest, CompleteMultipartUploadResult>(key));
    }

    private void start() {
        if (oss == null) {
            initOSSClient();
        }
        if (progressCallback != null) {
            progressCallback.onStartUpload();
        }
    }

    private static boolean isUri(String path) {
        return path != null && path.startsWith("content://");
    }

    private static String objectKey(String name, String path, int type) {
        String source = name != null && name.contains(".") ? name : path;
        String extension = "";
        if (source != null) {
            int dot = source.lastIndexOf('.');
            if (dot >= 0 && dot > source.lastIndexOf('/')) {
                extension = source.substring(dot);
            }
        }
        return type + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
    }

    private void progress(long current, long total) {
        final double percent = total > 0 ? current * 100.0 / total : 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    progressCallback.onProgressCallback(percent);
                }
            }
        });
    }

    private class Completion<R extends OSSRequest, T extends OSSResult> implements OSSCompletedCallback<R, T> {
        private final String key;

        Completion(String key) {
            this.key = key;
        }

        @Override
        public void onSuccess(R request, T result) {
            final String url = oss.presignPublicObjectURL(bucket, key);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressCallback != null) {
                        progressCallback.onUploadSuccess(url);
                    }
                }
            });
        }

        @Override
        public void onFailure(R request, ClientException clientException, ServiceException serviceException) {
            LogUtils.e("OssService", "upload of " + key + " failed: "
                    + (clientException != null ? clientException.getMessage() : serviceException));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressCallback != null) {
                        progressCallback.onUploadFiled();
                    }
                }
            });
        }
    }
}
