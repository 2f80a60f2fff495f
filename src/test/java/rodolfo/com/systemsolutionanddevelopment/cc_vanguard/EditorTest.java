/*
 * Robolectric tests of the editor screen. They cover reaching it from MainActivity's Editar item,
 * its fields and spinners starting from saved preferences, and Listo turning typed values into
 * saved ones before returning to the card. They also check Limpiar clearing only the text and
 * goToIcons opening the icon list. Preferences are read only after the editor has been paused,
 * which is the point where the tests expect the values to be stored.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends CardTestBase {

    /**
     * Every text field Limpiar must empty; a new EditText in the editor needs adding here for that
     * test to cover it.
     */
    static final int[] FIELDS = {R.id.editNombre, R.id.editRaza, R.id.editAtaque, R.id.editDefensa,
            R.id.editCriticos, R.id.editClan, R.id.editTexto, R.id.editEfecto_a, R.id.editEfecto_b,
            R.id.editEfecto_c, R.id.editEfecto_d};

    /** Opens the editor through MainActivity's Editar item, as the user does. */
    static ActivityController<editor> openEditor() {
        // With no pairs nothing is committed, so the card starts from whatever the preferences
        // already hold, which is empty in a fresh test.
        MainActivity main = start().get();
        pick(main, R.id.Editar);
        // Editar both finishes the card screen and starts the editor; the started intent is
        // replayed below so the editor gets exactly what the app sends.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(editor.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(editor.class, next).setup();
    }

    static void type(editor e, int id, String value) {
        ((EditText) e.findViewById(id)).setText(value);
    }

    static Spinner spinner(editor e, int id) {
        return e.findViewById(id);
    }

    /** Picks Listo, lets the editor pause as leaving does, and returns the screen it opened. */
    static Intent listo(ActivityController<editor> c) {
        pick(c.get(), R.id.Listo);
        assertTrue(c.get().isFinishing());
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // Pausing, stopping and destroying after Listo copies what leaving the screen does, so
        // callers can read the stored values afterwards.
        c.pause().stop().destroy();
        return next;
    }

    @Test
    public void editingTheCardSavesItAndShowsIt() {
        ActivityController<editor> c = openEditor();
        editor e = c.get();
        // These expectations are the starter values the editor shows when nothing has been saved
        // yet.
        assertTrue(e.findViewById(R.id.adViewEditor) instanceof AdView);
        assertEquals("Desconocido", text(e, R.id.editNombre));
        assertEquals("???", text(e, R.id.editRaza));
        assertEquals("1", text(e, R.id.editCriticos));
        assertEquals(e.getString(R.string.txt_demo), text(e, R.id.editEfecto_a));
        assertEquals("Dragon Empire", spinner(e, R.id.SpinNacion).getSelectedItem());
        assertTrue(((CheckBox) e.findViewById(R.id.checkEscudo)).isChecked());
        // Back does not close the editor, so Listo is the only way back tested here.
        e.onBackPressed();
        assertFalse(e.isFinishing());

        type(e, R.id.editNombre, "Blaster Blade");
        type(e, R.id.editAtaque, "9000");
        // Position 2 of SpinGrado is grade 2, as the g2 image below shows, and positions 2 of
        // nation and type together give the amarillo_g frame.
        spinner(e, R.id.SpinNacion).setSelection(2);
        spinner(e, R.id.SpinTipo).setSelection(2);
        spinner(e, R.id.SpinGrado).setSelection(2);
        Intent next = listo(c);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The card preview adds a trailing space after the name and the attack.
        assertEquals("Blaster Blade ", text(shown, R.id.nombre));
        assertEquals("9000 ", text(shown, R.id.atk));
        assertTrue(shows(shown, R.id.imgDescripcion, R.drawable.amarillo_g));
        assertTrue(shows(shown, R.id.grado, R.drawable.g2));
    }

    @Test
    public void spinnersStartAtTheSavedValues() {
        // Each saved string or grade is looked up in its own spinner: Force is position 6 of
        // SpinTipo but position 2 of SpinGift.
        prefs().edit().putString("NACION", "star gate").putString("TIPO", "Force").putInt("GRADO", 3)
                .putString("TRIGER", "Front").putString("IMAGINARY_GIFT", "Force").commit();
        editor known = Robolectric.buildActivity(editor.class).setup().get();
        assertEquals(5, spinner(known, R.id.SpinNacion).getSelectedItemPosition());
        assertEquals(6, spinner(known, R.id.SpinTipo).getSelectedItemPosition());
        assertEquals(3, spinner(known, R.id.SpinGrado).getSelectedItemPosition());
        assertEquals(5, spinner(known, R.id.SpinTrigger).getSelectedItemPosition());
        assertEquals(2, spinner(known, R.id.SpinGift).getSelectedItemPosition());

        // Otra matches no nation entry and falls back to Elemental, and GRADO 7 shows "4"; the
        // other three values have entries and show as themselves.
        prefs().edit().putString("NACION", "Otra").putString("TIPO", "Sentinel").putInt("GRADO", 7)
                .putString("TRIGER", "Critical").putString("IMAGINARY_GIFT", "Protect").commit();
        editor unknown = Robolectric.buildActivity(editor.class).setup().get();
        assertEquals("Elemental", spinner(unknown, R.id.SpinNacion).getSelectedItem());
        assertEquals("Sentinel", spinner(unknown, R.id.SpinTipo).getSelectedItem());
        assertEquals("4", spinner(unknown, R.id.SpinGrado).getSelectedItem());
        assertEquals("Critical", spinner(unknown, R.id.SpinTrigger).getSelectedItem());
        assertEquals("Protect", spinner(unknown, R.id.SpinGift).getSelectedItem());
    }

    @Test
    public void emptyStatsAreSavedAsZero() {
        ActivityController<editor> c = Robolectric.buildActivity(editor.class).setup();
        // Empty stat fields are not rejected: Listo writes "0" back into the empty field before
        // the pause stores it.
        type(c.get(), R.id.editAtaque, "");
        type(c.get(), R.id.editDefensa, "7000");
        type(c.get(), R.id.editCriticos, "");
        ((CheckBox) c.get().findViewById(R.id.checkEscudo)).setChecked(false);
        pick(c.get(), R.id.Listo);
        // The check comes before the pause, so the "0" is put into the field by Listo itself, not
        // by saving.
        assertEquals("0", text(c.get(), R.id.editAtaque));
        c.pause();
        assertEquals(0, prefs().getInt("ATAQUE", -1));
        assertEquals(7000, prefs().getInt("DEFENSA", -1));
        assertEquals(0, prefs().getInt("CRITICOS", -1));
        assertFalse(prefs().getBoolean("ESCUDO", true));
    }

    @Test
    public void oneBadNumberResetsAllThreeStats() {
        ActivityController<editor> c = Robolectric.buildActivity(editor.class).setup();
        type(c.get(), R.id.editAtaque, "5000");
        // 99999999999 is beyond int range, so this entry cannot be parsed. The test expects attack
        // and criticals to be stored as 0 as well, not only defence.
        type(c.get(), R.id.editDefensa, "99999999999");
        type(c.get(), R.id.editCriticos, "2");
        listo(c);
        assertEquals(0, prefs().getInt("ATAQUE", -1));
        assertEquals(0, prefs().getInt("DEFENSA", -1));
        assertEquals(0, prefs().getInt("CRITICOS", -1));
    }

    @Test
    public void limpiarEmptiesOnlyTheTextFields() {
        editor e = Robolectric.buildActivity(editor.class).setup().get();
        spinner(e, R.id.SpinTipo).setSelection(3);
        CheckBox escudo = e.findViewById(R.id.checkEscudo);
        escudo.setChecked(false);
        pick(e, R.id.Limpiar);
        // Limpiar empties every text field, but the spinner keeps position 3, the checkbox stays
        // unchecked and the screen stays open.
        for (int id : FIELDS) assertEquals("", text(e, id));
        assertEquals(3, spinner(e, R.id.SpinTipo).getSelectedItemPosition());
        assertFalse(escudo.isChecked());
        assertFalse(e.isFinishing());
    }

    @Test
    public void goToIconsListsEveryIcon() {
        prefs().edit().putString("NOMBRE", "Blaster Blade").putString("TIPO", "Stride").putInt("GRADO", 3).commit();
        ActivityController<editor> c = Robolectric.buildActivity(editor.class).setup();
        editor e = c.get();
        // The button starts the icon list directly; this test never picks Listo.
        e.findViewById(R.id.goToIcons).performClick();
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(icons.class.getName(), next.getComponent().getClassName());
        // Leaving for the list, without Listo, keeps the saved card.
        c.pause();
        assertEquals("Blaster Blade", prefs().getString("NOMBRE", null));
        assertEquals("Stride", prefs().getString("TIPO", null));
        assertEquals(3, prefs().getInt("GRADO", -1));

        icons list = Robolectric.buildActivity(icons.class, next).setup().get();
        ListView view = list.findViewById(R.id.myIconList);
        String[] names = list.getResources().getStringArray(R.array.icon_name);
        String[] markers = list.getResources().getStringArray(R.array.icon_list);
        // The list has exactly 56 rows, one per entry of icon_name.
        assertEquals(56, view.getAdapter().getCount());
        assertEquals(names.length, view.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row. Row 47's name, marker and
        // icon_auto image show that names, markers and drawables line up by index.
        View row = view.getAdapter().getView(47, null, view);
        assertEquals(names[47], text(row, R.id.name));
        assertEquals(markers[47], text(row, R.id.description));
        assertTrue(same(((ImageView) row.findViewById(R.id.icon)).getDrawable(), R.drawable.icon_auto));
    }
}
