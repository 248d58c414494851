/*
 * Drives the nurse photo grid of YueSaoImageFragment under Robolectric against a test backend. It
 * checks that uploads, deletes and taps reach the server's store and show up on screen. Each test
 * signs in with SignedIn.nurse(), opens the grid through openGrid(), which waits for three cells,
 * and then acts on views by id. Image files are written with ImageIO and handed back as the photo
 * picker's result by answerPicker(). They are read back from the server through get(), or decoded
 * from the detail screen's drawable, and colours are compared after masking with 0xF0F0F0 so small
 * drift from image encoding does not fail a check.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import backend.BackendServer;
import backend.Store;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.AppResources;
import com.kw.ddys.Backend;
import com.kw.ddys.SignedIn;
import com.kw.ddys.api.model.YuesaoShowListResponse;
import com.kw.ddys.ui.pub.ImageDetailActivity;
import com.kw.ddys.ui.yuesao.YueSaoImageFragment;
import com.kw.ddys.ys.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShowTest {
    /**
     * The three permissions the add cell asks for; refusedPermissionOpensNoPicker expects exactly
     * this array in this order.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void pickedImageIsUploadedAndShownInServerListAndGrid() throws Exception {
        BackendServer server = SignedIn.nurse();
        // Granting the permissions before the tap lets the add cell go straight to the picker
        // instead of asking for them first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        SingleFragmentActivity activity = openGrid();
        RecyclerView grid = activity.findViewById(android.R.id.list);
        // Child 0 is the add cell: the grid shows one more item than the store has photos, so two
        // stored photos give three items and one upload makes four.
        grid.getChildAt(0).findViewById(R.id.hd).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());

        answerPicker(activity, picker, picture("red.png", 0xFF0000));
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        android.view.View cell = grid.getChildAt(1).findViewById(R.id.dz);
        // getMeasuredWidthAndState also carries the measured-state bits, so equality means a
        // square cell whose width was not flagged as too small.
        assertEquals(cell.getMeasuredHeight(), cell.getMeasuredWidthAndState());
        assertEquals(3, server.store().photos().size());
        // The new photo is last in the store (index 2) but first after the add cell in the grid
        // (position 1).
        String url = server.store().photos().get(2).url;
        assertEquals(url, item(activity, 1).url);
        Bitmap served = BitmapFactory.decodeByteArray(get(url), 0, get(url).length);
        // A red pixel 0xFF0000, read back as 0xFFFF0000 with its alpha, masks to 0xF00000; the
        // mask drops the alpha and the low bits of each channel.
        assertEquals(0xF00000, served.getPixel(10, 10) & 0xF0F0F0);
    }

    @Test
    public void selectedImageIsDeleted() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = openGrid();
        RecyclerView grid = activity.findViewById(android.R.id.list);
        // The id is taken before deleting, because the item at position 1 is gone afterwards.
        String id = item(activity, 1).id;
        // The long click enters selection mode, the click on hg then marks this cell, and
        // tvPhotoDelete sends the delete.
        grid.getChildAt(1).findViewById(R.id.dz).performLongClick();
        grid.getChildAt(1).findViewById(R.id.hg).performClick();
        activity.findViewById(AppResources.Id.tvPhotoDelete).performClick();

        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, server.store().photos().size());
        assertTrue(server.store().photos().stream().noneMatch(p -> String.valueOf(p.id).equals(id)));
        // Once the selection is deleted, the bottom bar holding the delete action is hidden.
        assertEquals(android.view.View.GONE, activity.findViewById(AppResources.Id.llBottomPhoto).getVisibility());
    }

    @Test
    public void tappedImageIsShownInTheDetail() throws Exception {
        BackendServer server = SignedIn.nurse();
        for (Store.Photo p : server.store().photos()) {
            // A fresh URL for each photo means no image loaded earlier under the old URL can stand
            // in for the bytes PUT here.
            p.url = p.url.replace(".jpg", "-" + System.nanoTime() + ".jpg");
            // The photo with id 1 is blue and every other one is green, so the colour shown tells
            // which photo the detail loaded.
            put(p.url, p.id == 1 ? 0x0000FF : 0x00FF00);
        }
        SingleFragmentActivity activity = openGrid();
        RecyclerView grid = activity.findViewById(android.R.id.list);
        String tapped = item(activity, 2).url;
        // Position 2 is the second photo after the add cell, and the detail's index 1 and
        // images[1] show that the add cell is not counted in the array.
        grid.getChildAt(2).findViewById(R.id.dz).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("index", -1));
        assertEquals(tapped, detail.getStringArrayExtra("images")[1]);
        ImageView image = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get()
                .findViewById(R.id.image);
        // The wait ends once the loaded image has replaced the placeholder with a
        // TransitionDrawable.
        Backend.waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
        Bitmap shown = bitmap(image.getDrawable());
        // Grid position 2 maps to store index 0, which is the blue photo with id 1.
        assertEquals(server.store().photos().get(0).url, tapped);
        // Blue 0x0000FF survives JPEG encoding closely enough that the masked centre pixel is
        // 0x0000F0.
        assertEquals(0x0000F0, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) & 0xF0F0F0);
    }

    @Test
    public void refusedPermissionOpensNoPicker() {
        SignedIn.nurse();
        SingleFragmentActivity activity = openGrid();
        RecyclerView grid = activity.findViewById(android.R.id.list);

        // Without granted permissions the tap asks for them instead of opening the picker.
        grid.getChildAt(0).findViewById(R.id.hd).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMS, asked.requestedPermissions);
        assertEquals(asked.requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The activity-level request code is cut to its low eight bits before it is passed to the
        // fragment's handler; -1 in each entry denies all three permissions.
        SignedIn.fragment(activity, YueSaoImageFragment.class).onRequestPermissionsResult(asked.requestCode & 0xff,
                PERMS, new int[] {-1, -1, -1});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void oneFailedUploadSavesNoneOfTheBatch() throws Exception {
        BackendServer server = SignedIn.nurse();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        SingleFragmentActivity activity = openGrid();
        RecyclerView grid = activity.findViewById(android.R.id.list);
        grid.getChildAt(0).findViewById(R.id.hd).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A text file with an image extension is picked in the same batch as a valid PNG.
        File notAnImage = new File(picker(), "notes.jpg");
        java.nio.file.Files.write(notAnImage.toPath(), "text".getBytes());

        answerPicker(activity, picker, picture("ok.png", 0x00FF00), notAnImage);
        Backend.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Neither file is saved: the valid green image is dropped along with the failing one, and
        // the grid keeps its three items.
        assertEquals(2, server.store().photos().size());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    private static SingleFragmentActivity openGrid() {
        SingleFragmentActivity activity = SignedIn.open(YueSaoImageFragment.class);
        RecyclerView grid = activity.findViewById(android.R.id.list);
        // Waiting on both the adapter count and the laid-out children makes getChildAt(0) to
        // getChildAt(2) return cells for the tests that click them.
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        return activity;
    }

    private static YuesaoShowListResponse.ShowItem item(SingleFragmentActivity activity, int position) {
        // getItems() includes the add cell, so position 1 is the first photo.
        return (YuesaoShowListResponse.ShowItem) SignedIn.fragment(activity, YueSaoImageFragment.class).getItems().get(position);
    }

    private static void answerPicker(Activity activity, Intent picker, File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // The picker returns its choice as a list of file path strings under SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    private static File picker() {
        // Picked files live in the shared pictures folder; mkdirs creates it when it is absent and
        // does nothing otherwise.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    private static File picture(String name, int rgb) throws Exception {
        File file = new File(picker(), name);
        ImageIO.write(image(rgb), "png", file);
        return file;
    }

    private static BufferedImage image(int rgb) {
        // The image is 40×30 in a single colour, so any sampled pixel, such as (10, 10), has that
        // colour.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }

    /** Glide fades the loaded image in over its placeholder: the image is the last layer. */
    private static Bitmap bitmap(Drawable d) {
        TransitionDrawable fade = (TransitionDrawable) d;
        return ((GlideBitmapDrawable) fade.getDrawable(fade.getNumberOfLayers() - 1)).getBitmap();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Replaces the server's image at url with a one-colour JPEG, and fails the test unless the
     * server answers 200.
     */
    private static void put(String url, int rgb) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            ImageIO.write(image(rgb), "jpg", out);
        }
        assertEquals(200, c.getResponseCode());
    }
}
