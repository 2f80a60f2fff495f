/*
 * Robolectric tests of the card preview. Each test seeds preferences through start and builds
 * MainActivity, which draws the card from them. The tests then check the texts, the frame, grade,
 * trigger and shield images, which blocks are visible, effect markers turned into image spans,
 * imaginary gift types, dragging, and the info screen. Images are compared by pixels, since each
 * placeholder drawable has its own colour.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.Manifest;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends CardTestBase {

    @Test
    public void startShowsMenuAndAsksForStorage() {
        MainActivity a = start().get();
        // A PopupMenu supplies a Menu, so onCreateOptionsMenu can be called outside the action
        // bar.
        Menu m = new PopupMenu(a, a.findViewById(R.id.carta)).getMenu();
        assertTrue(a.onCreateOptionsMenu(m));
        int[] ids = {R.id.Editar, R.id.Foto, R.id.Guardar, R.id.mas_noventa, R.id.menos_noventa, R.id.info};
        // There are exactly these six items, and each has a non-empty title.
        assertEquals(ids.length, m.size());
        for (int id : ids) assertFalse(m.findItem(id).getTitle().toString().isEmpty());
        assertTrue(a.getSupportActionBar().isShowing());
        // Starting the screen asks for external storage write permission, and this is the most
        // recent request.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void previewDrawsTheSavedCard() {
        // With nation Magallanica and type Trigger the frame is tazul, and TRIGER Heal selects the
        // heal icon.
        MainActivity a = start("NOMBRE", "Blaster", "RAZA", "Human", "CLAN", "Royal", "TEXTO", "Texto",
                "EFECTO_A", "Efecto", "NACION", "Magallanica", "TIPO", "Trigger", "TRIGER", "Heal",
                "ATAQUE", 9000, "DEFENSA", 5000, "GRADO", 2, "CRITICOS", 2, "ESCUDO", true).get();
        // Name, description, attack, defence and criticals end with a space; race, clan and effect
        // text do not.
        assertEquals("Blaster ", text(a, R.id.nombre));
        assertEquals("Human", text(a, R.id.raza));
        assertEquals("Royal", text(a, R.id.clan));
        assertEquals("Texto ", text(a, R.id.descripcion));
        assertEquals("Efecto", text(a, R.id.skill_a));
        assertEquals("9000 ", text(a, R.id.atk));
        assertEquals("5000 ", text(a, R.id.defensa));
        assertEquals("2 ", text(a, R.id.criticos));
        assertTrue(shows(a, R.id.grado, R.drawable.g2));
        assertTrue(shows(a, R.id.imgDescripcion, R.drawable.tazul));
        assertTrue(shows(a, R.id.trigger, R.drawable.heal));
        assertTrue(shows(a, R.id.escudo, R.drawable.icon_shield));
        // Nothing is saved under IMAGINARY_GIFT or EFECTO_B, so the gift icon and the second
        // effect line are gone.
        assertEquals(View.GONE, a.findViewById(R.id.icon_gift).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.skill_b).getVisibility());
    }

    @Test
    public void firstLaunchShowsTheStarterCard() {
        // An empty store gives the starter card: clan "-", critical 1, grade 0 and the rojo frame.
        MainActivity a = start().get();
        assertEquals("-", text(a, R.id.clan));
        assertEquals("1 ", text(a, R.id.criticos));
        assertTrue(shows(a, R.id.grado, R.drawable.g0));
        assertTrue(shows(a, R.id.imgDescripcion, R.drawable.rojo));
        // INVISIBLE, not GONE, so the description keeps its space even though the skills block is
        // shown.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.descripcion).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.skills).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.skill_d).getVisibility());
    }

    @Test
    public void allEffectsEmptyHidesTheSkillBlock() {
        MainActivity a = start("EFECTO_A", "", "TEXTO", "").get();
        // Once the first effect and the text are empty, the whole skills block is GONE, while the
        // description stays INVISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.skills).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.descripcion).getVisibility());
    }

    @Test
    public void effectMarkersOfEachLengthBecomeTheirIcons() {
        String[] markers = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.icon_list);
        // <V> (3), <C1> (4), <AUT> (5) and <1> (3), one of them twice, with plain text between.
        String effect = markers[47] + " x " + markers[0] + markers[3] + " y " + markers[39] + markers[0];
        MainActivity a = start("EFECTO_A", effect).get();
        CharSequence shown = ((TextView) a.findViewById(R.id.skill_a)).getText();
        // The spans lie over the marker characters instead of replacing them, so the plain text is
        // unchanged.
        assertEquals(effect, shown.toString());
        Spanned s = (Spanned) shown;
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        // Five spans for five markers, so the repeated marker is replaced at both places, not only
        // at its first one.
        assertEquals(5, spans.length);
        int[] index = {47, 0, 3, 39, 0};
        int[] drawables = {R.drawable.icon_auto, R.drawable.icono_vg, R.drawable.icon_cbuno,
                R.drawable.icon_oneturn, R.drawable.icono_vg};
        int from = 0;
        // Sorting by start lets spans be paired in text order with index and drawables, whatever
        // order getSpans returns them in.
        Arrays.sort(spans, (p, q) -> s.getSpanStart(p) - s.getSpanStart(q));
        for (int i = 0; i < spans.length; i++) {
            int at = effect.indexOf(markers[index[i]], from);
            assertEquals(at, s.getSpanStart(spans[i]));
            assertEquals(at + markers[index[i]].length(), s.getSpanEnd(spans[i]));
            assertTrue(same(spans[i].getDrawable(), drawables[i]));
            // Searching from one past the last match makes the second markers[0] be found after
            // the first one, not the first one again.
            from = at + 1;
        }
    }

    @Test
    public void shieldOffSentinelAndGGuard() {
        // With the shield off there is no shield image, and the defence text is blank even though
        // 5000 is saved.
        MainActivity off = start("ESCUDO", false, "DEFENSA", 5000).get();
        assertNull(((ImageView) off.findViewById(R.id.escudo)).getDrawable());
        assertEquals("", text(off, R.id.defensa));

        // Sentinel shows the perfect shield although ESCUDO is false, and Zoo gives the verde
        // frame.
        MainActivity sentinel = start("ESCUDO", false, "TIPO", "Sentinel", "NACION", "Zoo").get();
        assertTrue(shows(sentinel, R.id.escudo, R.drawable.perfect));
        assertTrue(shows(sentinel, R.id.imgDescripcion, R.drawable.verde));
        assertEquals("", text(sentinel, R.id.defensa));

        // G-guard shows shield_g and the morado_gg frame, blanks all three stats and paints the
        // name opaque white.
        MainActivity guard = start("ESCUDO", true, "TIPO", "G-guard", "NACION", "Dark Zone").get();
        assertTrue(shows(guard, R.id.escudo, R.drawable.shield_g));
        assertTrue(shows(guard, R.id.imgDescripcion, R.drawable.morado_gg));
        assertEquals("", text(guard, R.id.atk) + text(guard, R.id.defensa) + text(guard, R.id.criticos));
        assertEquals(0xFFFFFFFF, ((TextView) guard.findViewById(R.id.nombre)).getCurrentTextColor());
    }

    @Test
    public void imaginaryGiftTypesAndIcons() {
        // Accel uses a two-part frame, down and up, and hides the skills, grade, shield, trigger
        // and gift views while blanking the name, attack and clan.
        MainActivity accel = start("TIPO", "Accel", "IMAGINARY_GIFT", "No").get();
        assertTrue(shows(accel, R.id.imgDescripcion, R.drawable.accel_down));
        assertTrue(shows(accel, R.id.imaginary_up, R.drawable.accel_up));
        for (int id : new int[]{R.id.skills, R.id.grado, R.id.escudo, R.id.trigger, R.id.icon_gift})
            assertEquals(View.GONE, accel.findViewById(id).getVisibility());
        assertEquals("", text(accel, R.id.nombre) + text(accel, R.id.atk) + text(accel, R.id.clan));

        MainActivity force = start("TIPO", "Force", "IMAGINARY_GIFT", "Force").get();
        assertTrue(shows(force, R.id.imgDescripcion, R.drawable.force_down));
        assertTrue(shows(force, R.id.imaginary_up, R.drawable.force_up));
        assertTrue(shows(force, R.id.icon_gift, R.drawable.force_icon));

        // Protect sets the upper frame from TIPO, while the gift icon follows IMAGINARY_GIFT, here
        // Accel.
        MainActivity protect = start("TIPO", "Protect", "IMAGINARY_GIFT", "Accel").get();
        assertTrue(shows(protect, R.id.imaginary_up, R.drawable.protect_up));
        assertEquals(View.VISIBLE, protect.findViewById(R.id.icon_gift).getVisibility());
        assertTrue(shows(protect, R.id.icon_gift, R.drawable.accel_icon));

        MainActivity normal = start("TIPO", "Normal", "IMAGINARY_GIFT", "Protect").get();
        assertTrue(shows(normal, R.id.icon_gift, R.drawable.protect_icon));
    }

    @Test
    public void unknownNationTakesTheElementalFrames() {
        // Otra and otra both fall back to the elemental frames; a Normal card then shows no clan,
        // while a Stride card keeps it.
        MainActivity normal = start("NACION", "Otra", "TIPO", "Normal", "CLAN", "Clan").get();
        assertTrue(shows(normal, R.id.imgDescripcion, R.drawable.elemental));
        assertEquals("", text(normal, R.id.clan));

        MainActivity stride = start("NACION", "otra", "TIPO", "Stride", "CLAN", "Clan").get();
        assertTrue(shows(stride, R.id.imgDescripcion, R.drawable.elemental_g));
        assertEquals("Clan", text(stride, R.id.clan));
    }

    @Test
    public void dragMovesTheChosenText() {
        MainActivity a = start().get();
        View carta = a.findViewById(R.id.carta);
        // A click selects which text the drag moves; the later click switches the selection.
        a.findViewById(R.id.nombre).performClick();
        move(carta, 100, 200);
        // A move to (100, 200) puts nombre at (130, 230), 30 past the touch on each axis.
        assertEquals(130f, a.findViewById(R.id.nombre).getX(), 0.01);
        assertEquals(230f, a.findViewById(R.id.nombre).getY(), 0.01);

        a.findViewById(R.id.defensa).performClick();
        move(carta, 100, 200);
        // The same move puts defensa at (70, 170), 30 short on each axis, and nombre stays at 130,
        // so only the selected view moves.
        assertEquals(70f, a.findViewById(R.id.defensa).getX(), 0.01);
        assertEquals(170f, a.findViewById(R.id.defensa).getY(), 0.01);
        assertEquals(130f, a.findViewById(R.id.nombre).getX(), 0.01);
    }

    private static void move(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A single move with no DOWN before it is enough to move the selected text.
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0);
        v.dispatchTouchEvent(e);
        // Obtained events come from a shared pool and go back to it once dispatched.
        e.recycle();
    }

    @Test
    public void infoOpensTheInfoScreen() {
        MainActivity a = start().get();
        pick(a, R.id.info);
        ShadowActivity s = shadowOf(a);
        assertEquals(info.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        // The info screen is built directly, since only its content is checked; the first child of
        // its content root is the text view showing txt_info.
        info screen = Robolectric.buildActivity(info.class).setup().get();
        TextView shown = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.txt_info), shown.getText().toString());
    }
}
