/*
 * Launches system intents to pick a gallery image, take a photo or choose any openable file, from
 * an Activity or a Fragment. Each function builds its intent and passes it to the start
 * extensions, which call the callback only on an OK result. The Fragment versions reach the same
 * path through the host activity.
 */
package com.garravio.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import com.garravio.ui.start

/**
 * Description: 配合Activity的 Intent工具类，用于常住使用的Intent动作
 */

fun Activity.toGetImage(resultOk:(data:Intent)->Unit) {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    start(intent, resultOk)
}


/**
 * The camera saves the photo to imageUri, and the callback is typed to accept a null Intent.
 */
fun Activity.toGetImage4Capture(imageUri: Uri, resultOk: (data: Intent?) -> Unit) {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
    start(intent, resultOk)
}


fun Activity.toGetFile(resultOk:(data:Intent)->Unit) {
    // Accepts any MIME type, limited to content that can be opened as a stream.
    val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
    start(intent, resultOk)
}

/**
 * 跳转到相册
 */
fun Fragment.toGetImage(resultOk:(data:Intent)->Unit) {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    start(intent, resultOk)
}


fun Fragment.toGetImage4Capture(imageUri: Uri, resultOk: (data: Intent?) -> Unit) {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
    start(intent, resultOk)
}


fun Fragment.toGetFile(resultOk:(data:Intent)->Unit) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
    start(intent, resultOk)
}
