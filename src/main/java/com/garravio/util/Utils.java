/*
 * Converts between image content URIs, file paths and MediaStore rows, encodes bitmaps to PNG
 * bytes, checks the running SDK level and builds random letter-and-digit strings. Path lookups
 * read the MediaStore DATA column through the application context from AppBridge or through a
 * passed context.
 */
package com.garravio.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import timber.log.Timber;

public class Utils {

    private Utils() {
    }

    @SuppressLint("NewApi")
    public static String contentUri2FilePath(Uri contentUri) {
        Context context = AppBridge.AppContext();
        String filePath = "";
        String scheme = contentUri.getScheme();
        // A file URI already carries the path. Every other scheme goes through a MediaStore query,
        // and "" is returned when no row matches.
        if ("file".equals(scheme)) {
            filePath = contentUri.getPath();
        } else {
            // 以下是适配
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = null;

            if (isSupportVersion(Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, contentUri)) {
                String wholeID = DocumentsContract.getDocumentId(contentUri);
                // Expects a document ID such as "image:42", whose part after the colon, "42", is
                // used as the _id in external images.
                String id = wholeID.split(":")[1];
                actualimagecursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{id}, null);
            } else {
                actualimagecursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            }

            if (null != actualimagecursor) {
                if (actualimagecursor.moveToFirst()) {
                    int actual_image_column_index = actualimagecursor
                            .getColumnIndex(proj[0]);
                    filePath = actualimagecursor
                            .getString(actual_image_column_index);
                }
                // The cursor is closed whether or not a row was found.
                actualimagecursor.close();
            }
        }

        return filePath;
    }

    public static boolean isSupportVersion(int expectedVersion) {
        // True when the device runs the given API level or later, including that level itself.
        return Build.VERSION.SDK_INT >= expectedVersion;
    }

    /**
     * 通过 标准 sd卡路径 得到数据库中对应的形式
     */
    public static Uri contentFilePath2Uri(Context context, String filePath) {
        Uri fileUri = null;
        ContentResolver cr = context.getContentResolver();

        // 先通过 标准路径 查找
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

        // Only the first matching row is used, and its id is appended to the fixed external-images
        // base URI.
        if (cursor != null && cursor.moveToFirst()) { // 找到结果
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri uri = Uri.parse("content://media/external/images/media");
            cursor.close();
            fileUri = Uri.withAppendedPath(uri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // 没找到结果 文件存在时插入数据库
            if (new File(filePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                fileUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        return fileUri;
    }

    public static byte[] bitmap2Array(Bitmap bmp) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 85 has no effect. Any exception, including one
            // from a null bitmap, is logged and null is returned.
            bmp.compress(Bitmap.CompressFormat.PNG, 85, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            Timber.e(e, "");
        } finally {
            if (baos != null)
                try {
                    // Closing a ByteArrayOutputStream has no effect, so its IOException is
                    // ignored.
                    baos.close();
                } catch (IOException ioe) {
                }
        }

        return result;

    }

    public static String getCharacterAndNumber(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int result = random.nextInt(2);
            //产生随机数0和1
            int charType = result % 2 == 0 ? 1 : 2;

            if (charType == 1) {//字符串
                //取得大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // Adding 0..25 to choice lands in A-Z when choice is 65 and in a-z when it is 97.
                val += (char) (choice + random.nextInt(26));
            } else {
                //数字

                //生成随机数0-9
                val += String.valueOf(random.nextInt(10));
            }
        }

        return val;
    }

}
