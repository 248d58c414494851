/*
 * Uploads a local image to an OSS bucket and returns the address it can be reached at, or null if
 * any step fails. The static initializer runs once, on first use of the class, and reads the
 * bucket name, endpoint and access credentials from string resources to build one shared client.
 * uploadImage then decodes the source at a reduced sample size and writes it into the external
 * cache as a JPEG. It uploads that file under a key made from the current time, deletes the cache
 * copy and builds the URL from the mapped endpoint.
 */
package com.garravio.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.garravio.util.AppBridge;
import com.garravio.util.ContextHolder;
import com.garravio.util.SampleSizeCalculator;
import com.garravio.util.NameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUploader {
    /**
     * Holds what AppBridge.serverUrl returns for the endpoint resource; it decides whether a proxy
     * is used and prefixes every returned URL.
     */
    private static final String endpoint;

    private static final String bucketName;

    private static final OSS ossClient;

    private static final File cacheDir;

    static {
        Context context = ContextHolder.context.getApplicationContext();
        cacheDir = context.getExternalCacheDir();
        bucketName = context.getString(R.string.bucketName);
        endpoint = AppBridge.serverUrl(context.getString(R.string.endpoint));
        // The SDK addresses only OSS hosts by name (bucket.host); the server setting is reached as
        // their proxy.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(false);
        // A proxy is set only when serverUrl changed the endpoint; otherwise the client talks to
        // the resource endpoint directly.
        if (!endpoint.equals(context.getString(R.string.endpoint))) {
            conf.setProxyHost(Uri.parse(endpoint).getHost());
            conf.setProxyPort(Uri.parse(endpoint).getPort());
        }
        // The client always gets the unmapped resource endpoint; the mapped one only feeds the
        // proxy settings and the result.
        ossClient = new OSSClient(context, context.getString(R.string.endpoint), new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.accessKeyId),
                context.getString(R.string.accessKeySecret)), conf);
    }

    /**
     * Compresses the image as JPEG into the cache and uploads it; returns null on failure.
     */
    @Nullable
    public static String uploadImage(@NonNull File src) {
        try {
            // File.hashCode derives from the path, so repeated uploads of one source path reuse
            // and overwrite the same cache file.
            File cache = new File(cacheDir, String.valueOf(src.hashCode()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferQualityOverSpeed = true;
            String path = src.getPath();
            int[] size = {0, 0};
            // Decode only the bounds to read the image size.
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, boundsOptions);
            size[0] = boundsOptions.outWidth;
            size[1] = boundsOptions.outHeight;
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(size);
            // If the file cannot be decoded, bitmap is null and compress throws, which the outer
            // catch turns into a null result.
            Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
            FileOutputStream outputStream = new FileOutputStream(cache);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            // Flush and close failures are only logged, so the upload still goes ahead with
            // whatever was written.
            try {
                outputStream.flush();
            } catch (IOException e) {
                Log.e("", "", e);
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e("", "", e);
            }
            bitmap.recycle();
            long time = System.currentTimeMillis();
            String fileName = time + NameUtils.fileSuffix();
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, fileName, cache.getPath());
            // This is the synchronous call, so it blocks the caller until the upload completes or
            // throws.
            ossClient.putObject(putObjectRequest);
            // This line is reached only after a successful upload; on an exception the cache file
            // is left in place.
            cache.delete();
            return endpoint + "/" + bucketName + "/" + putObjectRequest.getObjectKey();
        } catch (Exception e) {
            timber.log.Timber.e(e, "");
        }

        return null;
    }
}
