package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps: saved card values, starting the card screen, the menus, and reading what a view shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class CardTestBase {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores key/value pairs as the editor would, then starts MainActivity as the launcher does. */
    static ActivityController<MainActivity> start(Object... pairs) {
        SharedPreferences.Editor e = prefs().edit();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Integer) e.putInt((String) pairs[i], (Integer) v);
            else if (v instanceof Boolean) e.putBoolean((String) pairs[i], (Boolean) v);
            else e.putString((String) pairs[i], (String) v);
        }
        e.commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Picks an item of the activity's own options menu, as the action bar does. */
    static void pick(Activity a, int id) {
        Menu m = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreateOptionsMenu(m);
        a.onOptionsItemSelected(m.findItem(id));
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** True when the drawable has the pixels of the resource: each placeholder has a colour of its own. */
    static boolean same(Drawable d, int res) {
        Bitmap expected = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(res)).getBitmap();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(expected);
    }

    static boolean shows(Activity a, int id, int res) {
        return same(((ImageView) a.findViewById(id)).getDrawable(), res);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
