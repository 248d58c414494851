/*
 * Sizes image views and shrinks image files. ScaleViewByViewWidth derives a view height from the
 * image's aspect ratio and applies it through SettingViewHeight. resize reads only the bounds with
 * size, picks a power-of-two sample size with calculateInSampleSize, decodes at that size and
 * writes JPEG through save. imageUrl2WH recovers a size carried in a URL suffix.
 */
package com.garravio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static int ScaleViewByViewWidth(int imageWidth, int imageHeight, int viewWidth, ImageView imageView) {
        int imageViewHeight = 0;

        if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0) {
            // Integer division keeps the aspect ratio: an 800x600 image in a 400-wide view gives
            // 600*400/800 = 300.
            imageViewHeight = imageHeight * viewWidth / imageWidth;
            SettingViewHeight(imageView, imageViewHeight);
        } else {
            // When any size is zero or negative, only the max and min heights are set to 0, the
            // layout params stay untouched, and 0 is returned.
            imageView.setMaxHeight(imageViewHeight);
            imageView.setMinimumHeight(imageViewHeight);
        }

        return imageViewHeight;
    }

    public static void SettingViewHeight(ImageView iv, final int imageViewHeight) {
        ViewGroup.LayoutParams layout = iv.getLayoutParams();
        if (layout == null) {
            // A view with no layout params gets full-width FrameLayout params, and the height set
            // next replaces WRAP_CONTENT.
            layout = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layout.height = imageViewHeight;

        iv.setLayoutParams(layout);

        iv.setMaxHeight(imageViewHeight);
        iv.setMinimumHeight(imageViewHeight);
    }

    /**
     * 按比例压缩
     *
     * @throws Exception
     */
    public static void resize(File file, int w, int h, File resizeFile) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferQualityOverSpeed = true;// 不优化速度
        // The bounds pass decodes no pixels, so only the sampled bitmap is allocated.
        opts.inSampleSize = calculateInSampleSize(size(file.getPath()), w, h);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        save(bitmap, resizeFile);
        bitmap.recycle();
    }

    /**
     * 计算出压缩比例
     *
     * @param wh        原图的宽和高
     * @param reqWidth  需求的宽
     * @param reqHeight 需求的高
     */
    public static int calculateInSampleSize(int[] wh, int reqWidth, int reqHeight) {
        int width = wh[0], height = wh[1];
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Another doubling happens only while both halved sides still exceed the request, so
            // the result is a power of two. For 4000x3000 with a request of 1000x750, the halves
            // are 2000 and 1500; at sample 2, 1500/2 = 750 is not above 750, so 2 is returned.
            while ((heightRatio / inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static int[] size(String path) {
        int[] wh = new int[] {0, 0};

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只取出宽和高，节省内存
        BitmapFactory.decodeFile(path, opts);

        wh[0] = opts.outWidth;
        wh[1] = opts.outHeight;

        return wh;
    }

    public static void save(Bitmap bitmap, File file) throws FileNotFoundException {

        FileOutputStream fos = new FileOutputStream(file);

        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);// png类型则质量无用

        // Flush and close failures are only logged, so the caller sees success; only a file that
        // cannot be opened throws.
        try {
            fos.flush();
        }  catch (IOException e) {
            Log.e("", "", e);
        }

        try {
            fos.close();
        }  catch (IOException e) {
            Log.e("", "", e);
        }
    }

    /**
     * Reads the size from the suffix after the last '#', in the form width_height, so
     * "a.jpg#640_480" gives {640, 480}. Without a '#' it returns {0, 0}. A non-number or a missing
     * height is logged, leaving that entry and any after it at 0.
     */
    public static int[] imageUrl2WH(String imagePhoneUrl) {
        int[] wh = new int[] {0, 0};

        if (!TextUtils.isEmpty(imagePhoneUrl) && imagePhoneUrl.contains("#")) {
            try {
                // lastIndexOf picks the final '#', and any segments after the height are ignored,
                // so "x#1#640_480_9" gives {640, 480}.
                int mid = imagePhoneUrl.lastIndexOf('#');
                String whStr = imagePhoneUrl.substring(mid + 1);
                String[] whArray = whStr.split("_");
                wh[0] = Integer.parseInt(whArray[0]);
                wh[1] = Integer.parseInt(whArray[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                Log.e("", "", e);
            }
        }

        return wh;
    }

}
