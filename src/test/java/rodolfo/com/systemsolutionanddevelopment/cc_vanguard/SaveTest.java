/*
 * Tests of Guardar, which draws the card view into Vanguard<n>.jpg in external storage. n is the
 * stored FotosGuardads count, and each attempt, successful or not, moves that count up by one. A
 * failed write shows an error toast, and while a video is loaded Guardar first asks for
 * confirmation in a dialog.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class SaveTest extends CardTestBase {

    static File saved(int n) {
        return new File(Environment.getExternalStorageDirectory(), "Vanguard" + n + ".jpg");
    }

    @Test
    public void guardarWritesTheCardAsJpegAndCountsOn() {
        // With the count at 3 the card goes to Vanguard3.jpg and the count becomes 4.
        MainActivity a = start("FotosGuardads", 3).get();
        pick(a, R.id.Guardar);
        assertEquals(a.getString(R.string.SaveText), ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved(3).getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        // The JPEG has the carta view's exact size, and a pixel near the left edge is strongly
        // red, matching the starter card's rojo frame.
        assertEquals(a.findViewById(R.id.carta).getWidth(), jpeg.getWidth());
        assertEquals(a.findViewById(R.id.carta).getHeight(), jpeg.getHeight());
        int frame = jpeg.getPixel(3, jpeg.getHeight() / 2);
        assertTrue(Color.red(frame) > 180 && Color.green(frame) < 80);
        assertEquals(4, prefs().getInt("FotosGuardads", 0));

        // A new activity reads the stored 4, writes Vanguard4.jpg and moves the count to 5.
        pick(start().get(), R.id.Guardar);
        assertTrue(saved(4).isFile());
        assertEquals(5, prefs().getInt("FotosGuardads", 0));
    }

    @Test
    public void failedSaveShowsTheError() {
        // A directory named Vanguard0.jpg makes the write fail; the count still moves from 0 to 1.
        assertTrue(saved(0).mkdirs());
        MainActivity a = start().get();
        pick(a, R.id.Guardar);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "));
        assertEquals(1, prefs().getInt("FotosGuardads", 0));
    }

    @Test
    public void withAVideoLoadedGuardarAsksFirst() {
        MainActivity a = start().get();
        // A second of looper time lets the video load, so Guardar then asks instead of saving.
        idle(1000);
        pick(a, R.id.Guardar);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button closes the dialog without writing anything.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ask.isShowing());
        assertFalse(saved(0).exists());

        pick(a, R.id.Guardar);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button saves to Vanguard0.jpg, as a plain Guardar would.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(saved(0).isFile());
        assertEquals(a.getString(R.string.SaveText), ShadowToast.getTextOfLatestToast());

        idle(1000);
        pick(a, R.id.Guardar);
        // Once the video is loaded, each Guardar opens a fresh dialog, and no file is written
        // before it is answered.
        assertNotSame(again, ShadowDialog.getLatestDialog());
        assertFalse(saved(1).exists());
    }
}
