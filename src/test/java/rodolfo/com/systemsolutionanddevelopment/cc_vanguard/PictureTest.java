/*
 * Tests of the card's background picture. Pictures are PNG files written to external storage and
 * picked through the chooser that Foto opens, with the result fed back to the activity. Loading
 * happens off the main thread, so waitUntil alternates real sleeps with looper idling. The bitmap
 * size in imgImagen tells which picture and rotation is shown, and the saved URI and rotation are
 * read after a pause.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureTest extends CardTestBase {

    static Uri picture(String name) throws Exception {
        // 40 by 20 is wider than tall, so a quarter turn shows as 20 by 40.
        return picture(name, 40, 20);
    }

    static Uri picture(String name, int width, int height) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Picks the picture through the chooser that Foto opens. */
    static void choose(Activity a, Uri uri, int result) {
        pick(a, R.id.Foto);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pickIntent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // A null uri sends no data intent, as a dismissed picker does.
        shadowOf(a).receiveResult(chooser.intent, result, uri == null ? null : new Intent().setData(uri));
    }

    /** Waits, within a bound, for Picasso to hand the picture, or its error, to the main thread. */
    static void waitUntil(BooleanSupplier done) throws Exception {
        // There are at most 200 rounds: 20 ms of real sleep for the loader's thread, then 250 ms
        // of looper time, so about 4 s of wall time at worst.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(250);
        }
        // This extra idle runs even when done was true at once, so work posted after the condition
        // also runs.
        idle(300);
    }

    static void waitFor(ImageView v, int width, int height) throws Exception {
        waitUntil(() -> size(v, width, height));
        assertTrue(size(v, width, height));
    }

    static boolean size(ImageView v, int width, int height) {
        // Until the load finishes the view may hold nothing or another kind of drawable, which
        // counts as not yet.
        if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getWidth() == width && b.getHeight() == height;
    }

    @Test
    public void aPickedPictureLoadsBehindTheCardAndStays() throws Exception {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        ImageView fondo = a.findViewById(R.id.imgImagen);
        Uri uri = picture("pick.png");
        choose(a, uri, Activity.RESULT_OK);
        waitFor(fondo, 40, 20);
        assertEquals(a.getString(R.string.msn_correcto_carga), ShadowToast.getTextOfLatestToast());
        // A successful pick stores the picture's URI string.
        assertEquals(uri.toString(), prefs().getString("URI_IMAGE", ""));

        // A cancelled pick leaves the stored URI untouched.
        choose(a, picture("other.png"), Activity.RESULT_CANCELED);
        assertEquals(uri.toString(), prefs().getString("URI_IMAGE", ""));

        fondo.setImageDrawable(null);
        // The view is cleared first, so the picture seen after resume must have been reloaded from
        // the saved URI.
        c.pause().resume();
        waitFor(fondo, 40, 20);

        // A large picture is decoded at the capped size again when the screen comes back.
        choose(a, picture("large.png", 1600, 800), Activity.RESULT_OK);
        // A 1600 by 800 source appears as 768 by 1024.
        waitFor(fondo, 768, 1024);
        fondo.setImageDrawable(null);
        c.pause().resume();
        waitFor(fondo, 768, 1024);
    }

    @Test
    public void aPictureThatCannotLoadShowsTheError() throws Exception {
        MainActivity a = start().get();
        // The file is never written, so the load fails and the error toast is shown.
        choose(a, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "none.png")), Activity.RESULT_OK);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.msn_error_carga), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningWrapsBothWaysAndIsKept() throws Exception {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        ImageView fondo = a.findViewById(R.id.imgImagen);
        choose(a, picture("turn.png"), Activity.RESULT_OK);
        waitFor(fondo, 40, 20);

        // Turning left from 0 wraps to 270, not -90, and the 40 by 20 picture shows as 20 by 40.
        pick(a, R.id.menos_noventa);
        waitFor(fondo, 20, 40);
        c.pause();
        assertEquals(270, prefs().getInt("IMAGE_ROTATION", -1));
        c.resume();
        waitFor(fondo, 20, 40);

        // Turning right from 270 wraps back to 0.
        pick(a, R.id.mas_noventa);
        waitFor(fondo, 40, 20);
        c.pause();
        assertEquals(0, prefs().getInt("IMAGE_ROTATION", -1));
        c.resume();

        // Turning right from 0 gives 90.
        pick(a, R.id.mas_noventa);
        waitFor(fondo, 20, 40);
        c.pause();
        assertEquals(90, prefs().getInt("IMAGE_ROTATION", -1));

        // A newly picked picture starts unturned, also after the resume that follows the pick.
        choose(a, picture("new.png"), Activity.RESULT_OK);
        // Rotation 90 is still stored when this picture is picked, yet it shows 40 by 20 both now
        // and after the resume, so picking resets the stored turn too.
        waitFor(fondo, 40, 20);
        fondo.setImageDrawable(null);
        c.resume();
        waitFor(fondo, 40, 20);
    }
}
