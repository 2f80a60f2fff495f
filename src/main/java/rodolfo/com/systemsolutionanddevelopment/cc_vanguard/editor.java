/*
 * Edits one card and keeps it in the app's default SharedPreferences. onCreate finds the views,
 * gives the five spinners their adapters and refills everything from stored values; obtenerTextos
 * copies the views into the private s_ and i_ fields, and onPause writes those fields back under
 * fixed keys, so any pause saves what the screen shows. The Listo menu item returns to
 * MainActivity, Limpiar blanks the text boxes, the image button opens the icons list, and Back
 * does nothing. A banner ad is also loaded on creation.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class editor extends AppCompatActivity {
    /**
     * These views are found once, in casting and ConfiguraSpinner; every other method reads them,
     * so none of those methods may run before those two.
     */
    EditText nombre, raza, ataque, defensa, clan, texto, efecto_a, efecto_b, efecto_c, efecto_d, criticos;
    /**
     * Raw values read in recuperaDatos; snacion, stipo, strigger, sGift and sgrado choose spinner
     * positions in configSpinners, and atk, def and crit fill the number boxes.
     */
    String atk, crit, def, stipo, snacion, strigger, sGift;
    int sgrado;
    Spinner grado, nacion, tipo, trigger, ImaginaryGift;
    CheckBox checkEscudo;
    /**
     * Snapshot of the screen, filled only by obtenerTextos and written out by onPause.
     */
    private String s_nombre, s_texto, s_efecto_a, s_efecto_b, s_efecto_c, s_efecto_d, s_raza, s_clan, s_nacion, s_tipo, s_trigger, s_gift;
    private int i_ataque, i_defensa, i_criticos;
    /**
     * Shield flag: obtenerTextos copies the checkbox into it, and recuperaDatos loads it from the
     * ESCUDO key.
     */
    private boolean checador;
    private int i_grado;
    private ImageButton goToIcons;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // The SDK is initialized before the first ad request made on the next lines.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adViewEditor);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Order matters. The views must be found and the spinners given adapters before
        // recuperaDatos fills the text and sets spinner positions.
        casting();
        ConfiguraSpinner();
        recuperaDatos();

        // Starting icons without finish only pauses this activity, so onPause stores the current
        // fields before the list appears.
        goToIcons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(editor.this,icons.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.herramientas_editar, menu);





        // Returning true lets the inflated menu be shown.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // obtenerTextos fills empty stat boxes before leaving. onPause captures the views again
        // and saves them.
        if (id == R.id.Listo) {
            obtenerTextos();
            Intent intento = new Intent(this,MainActivity.class);
            startActivity(intento);
            // finish removes the editor from the back stack; its onPause still runs and saves the
            // values captured above.
            finish();
        }
        // Limpiar blanks only the eleven text boxes; the spinners and the shield checkbox keep
        // their state, and the emptied stat boxes become 0 on the next obtenerTextos.
        if (id == R.id.Limpiar) {
            nombre.setText("");
            raza.setText("");
            ataque.setText("");
            defensa.setText("");
            criticos.setText("");
            texto.setText("");
            efecto_a.setText("");
            efecto_b.setText("");
            efecto_c.setText("");
            efecto_d.setText("");
            clan.setText("");
        }

        // Both items fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Looks up the text boxes, the shield checkbox and the icons button; the spinners are looked
     * up in ConfiguraSpinner instead.
     */
    private void casting() {
        nombre = findViewById(R.id.editNombre);
        raza = findViewById(R.id.editRaza);
        ataque = findViewById(R.id.editAtaque);
        defensa = findViewById(R.id.editDefensa);
        clan = findViewById(R.id.editClan);
        texto = findViewById(R.id.editTexto);
        efecto_a = findViewById(R.id.editEfecto_a);
        efecto_b = findViewById(R.id.editEfecto_b);
        efecto_c = findViewById(R.id.editEfecto_c);
        efecto_d = findViewById(R.id.editEfecto_d);
        criticos = findViewById(R.id.editCriticos);
        checkEscudo = findViewById(R.id.checkEscudo);

        goToIcons = findViewById(R.id.goToIcons);
    }

    /**
     * Each spinner gets an adapter built from its string-array resource, so the positions chosen
     * in configSpinners index into those arrays.
     */
    private void ConfiguraSpinner() {
        grado = findViewById(R.id.SpinGrado);
        ArrayAdapter<CharSequence> gradoAdapter = ArrayAdapter.createFromResource(this, R.array.Spin_Grado,
                android.R.layout.simple_spinner_item);
        gradoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        grado.setAdapter(gradoAdapter);

        nacion = findViewById(R.id.SpinNacion);
        ArrayAdapter<CharSequence> nacionAdapter = ArrayAdapter.createFromResource(this, R.array.Spin_Nacion,
                android.R.layout.simple_spinner_item);
        nacionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nacion.setAdapter(nacionAdapter);

        trigger = findViewById(R.id.SpinTrigger);
        ArrayAdapter<CharSequence> triggerAdapter = ArrayAdapter.createFromResource(this, R.array.Spin_Trigger,
                android.R.layout.simple_spinner_item);
        triggerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trigger.setAdapter(triggerAdapter);

        tipo = findViewById(R.id.SpinTipo);
        ArrayAdapter<CharSequence> tipoAdapter = ArrayAdapter.createFromResource(this, R.array.Spin_Tipo,
                android.R.layout.simple_spinner_item);
        tipoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tipo.setAdapter(tipoAdapter);

        ImaginaryGift = findViewById(R.id.SpinGift);
        ArrayAdapter<CharSequence> giftAdapter = ArrayAdapter.createFromResource(this, R.array.Spin_Gift,
                android.R.layout.simple_spinner_item);
        giftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ImaginaryGift.setAdapter(giftAdapter);
    }

    /**
     * Copies the screen into the snapshot fields. Empty stat boxes are first set to "0" in the
     * view itself, so the screen shows 0 and the parse below sees a number.
     */
    private void obtenerTextos() {
        if(ataque.getText().toString().isEmpty()){
            ataque.setText("0");
        }
        if(defensa.getText().toString().isEmpty()){
            defensa.setText("0");
        }
        if(criticos.getText().toString().isEmpty()){
            criticos.setText("0");
        }
        s_clan = clan.getText().toString();
        s_efecto_a = efecto_a.getText().toString();
        s_efecto_b = efecto_b.getText().toString();
        s_efecto_c = efecto_c.getText().toString();
        s_efecto_d = efecto_d.getText().toString();
        s_nacion = nacion.getSelectedItem().toString();
        s_nombre = nombre.getText().toString();
        s_raza = raza.getText().toString();
        s_texto = texto.getText().toString();
        s_tipo = tipo.getSelectedItem().toString();
        s_trigger = trigger.getSelectedItem().toString();
        s_gift = ImaginaryGift.getSelectedItem().toString();
        // The three parses share one catch, so if any fails, all three become 0. For example,
        // ataque "5000" and defensa "5k" give i_ataque 5000, then defensa throws and the catch
        // resets i_ataque to 0 as well. Text beyond the int range also throws here.
        try {
            i_ataque = Integer.parseInt(ataque.getText().toString());
            i_defensa = Integer.parseInt(defensa.getText().toString());
            i_criticos = Integer.parseInt(criticos.getText().toString());
        } catch (Exception e) {
            i_ataque = 0;
            i_defensa = 0;
            i_criticos = 0;
        }


        // The selected grade label is parsed with no catch, so every entry of that array must be a
        // plain integer or this throws NumberFormatException.
        i_grado = Integer.parseInt(grado.getSelectedItem().toString());

        if (checkEscudo.isChecked()) {
            checador = true;
        } else {
            checador = false;
        }

    }

    /**
     * These keys must match the ones read in recuperaDatos, including the "TRIGER" spelling. The
     * views are captured first, so leaving without Listo saves what they show.
     */
    @Override
    protected void onPause() {
        obtenerTextos();
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        prefsEditor.putString("CLAN", s_clan);
        prefsEditor.putString("EFECTO_A", s_efecto_a);
        prefsEditor.putString("EFECTO_B", s_efecto_b);
        prefsEditor.putString("EFECTO_C", s_efecto_c);
        prefsEditor.putString("EFECTO_D", s_efecto_d);
        prefsEditor.putString("NACION",s_nacion);
        prefsEditor.putString("NOMBRE", s_nombre);
        prefsEditor.putString("RAZA", s_raza);
        prefsEditor.putString("TEXTO", s_texto);
        prefsEditor.putString("TIPO",s_tipo);
        prefsEditor.putString("TRIGER",s_trigger);
        prefsEditor.putString("IMAGINARY_GIFT",s_gift);
        try{
            prefsEditor.putInt("ATAQUE", i_ataque);
            prefsEditor.putInt("DEFENSA", i_defensa);
            prefsEditor.putInt("CRITICOS",i_criticos);
        }catch (Exception e){
            prefsEditor.putInt("ATAQUE", 0);
            prefsEditor.putInt("DEFENSA", 0);
            prefsEditor.putInt("CRITICOS",0);
        }

        // GRADO is stored as the parsed number, not as a spinner position; configSpinners turns it
        // back into a position.
        prefsEditor.putInt("GRADO",i_grado);
        prefsEditor.putBoolean("ESCUDO",checador);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // recuperaDatos reads these values on the next creation.
        prefsEditor.apply();
        super.onPause();
    }

    /**
     * Maps the loaded strings back to spinner positions by case-insensitive match, with a fallback
     * position for anything unmatched. The positions follow the order of the string-array
     * resources given to the adapters in ConfiguraSpinner.
     */
    private void configSpinners() {
        if (snacion.equalsIgnoreCase("Dragon Empire")) {
            nacion.setSelection(0);
        } else if (snacion.equalsIgnoreCase("Magallanica")) {
            nacion.setSelection(1);
        } else if (snacion.equalsIgnoreCase("United Sanctuary")) {
            nacion.setSelection(2);
        } else if (snacion.equalsIgnoreCase("Zoo")) {
            nacion.setSelection(3);
        } else if (snacion.equalsIgnoreCase("Dark Zone")) {
            nacion.setSelection(4);
        }else if (snacion.equalsIgnoreCase("Star Gate")) {
            nacion.setSelection(5);
        } else {
            // Any nation name not matched above selects position 6.
            nacion.setSelection(6);
        }
        if (stipo.equalsIgnoreCase("Normal")) {
            tipo.setSelection(0);
        } else if (stipo.equalsIgnoreCase("Trigger")) {
            tipo.setSelection(1);
        } else if (stipo.equalsIgnoreCase("Stride")) {
            tipo.setSelection(2);
        } else if (stipo.equalsIgnoreCase("G-guard")) {
            tipo.setSelection(3);
        } else if (stipo.equalsIgnoreCase("Accel")) {
            tipo.setSelection(5);
        } else if (stipo.equalsIgnoreCase("Force")) {
            tipo.setSelection(6);
        } else if (stipo.equalsIgnoreCase("Protect")) {
            tipo.setSelection(7);
        } else {
            // An unlisted tipo, for example an empty string, selects position 4, while Accel
            // selects 5 and Protect selects 7.
            tipo.setSelection(4);
        }
        // sgrado values 0 to 3 select the same position; any other value, for example 5 or -1,
        // selects 4.
        if (sgrado == 0) {
            grado.setSelection(0);
        } else if (sgrado == 1) {
            grado.setSelection(1);
        } else if (sgrado == 2) {
            grado.setSelection(2);
        } else if (sgrado == 3) {
            grado.setSelection(3);
        } else {
            grado.setSelection(4);
        }
        if (strigger.equalsIgnoreCase("No")) {
            trigger.setSelection(0);
        } else if (strigger.equalsIgnoreCase("Draw")) {
            trigger.setSelection(1);
        } else if (strigger.equalsIgnoreCase("Stand")) {
            trigger.setSelection(2);
        } else if (strigger.equalsIgnoreCase("Heal")) {
            trigger.setSelection(3);
        } else if (strigger.equalsIgnoreCase("Front")) {
            trigger.setSelection(5);
        } else {
            // Front selects position 5, and every unlisted trigger string selects 4.
            trigger.setSelection(4);
        }

        if (sGift.equalsIgnoreCase("No")) {
            ImaginaryGift.setSelection(0);
        } else if (sGift.equalsIgnoreCase("Accel")) {
            ImaginaryGift.setSelection(1);
        } else if (sGift.equalsIgnoreCase("Force")) {
            ImaginaryGift.setSelection(2);
        } else {
            // Any gift string other than No, Accel or Force selects position 3.
            ImaginaryGift.setSelection(3);
        }


    }

    /**
     * Refills every view from preferences, using a default for each missing key; it needs the
     * views and adapters set up by casting and ConfiguraSpinner.
     */
    private void recuperaDatos() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The spinner strings must be loaded before configSpinners runs, because it compares
        // against them.
        snacion = prefs.getString("NACION", "Dragon Empire");
        stipo = prefs.getString("TIPO", "Normal");
        strigger = prefs.getString("TRIGER", "No");
        sgrado = prefs.getInt("GRADO",0);
        sGift = prefs.getString("IMAGINARY_GIFT","No");
        configSpinners();
        // Defaults apply only to keys never written; onPause writes all of them, so the defaults
        // matter only until the first pause.
        clan.setText(prefs.getString("CLAN", "Desconocido"));
        efecto_a.setText(prefs.getString("EFECTO_A", getResources().getString(R.string.txt_demo)));
        efecto_b.setText(prefs.getString("EFECTO_B", ""));
        efecto_c.setText(prefs.getString("EFECTO_C", ""));
        efecto_d.setText(prefs.getString("EFECTO_D", ""));
        nombre.setText(prefs.getString("NOMBRE", "Desconocido"));
        raza.setText(prefs.getString("RAZA", "???"));
        texto.setText(prefs.getString("TEXTO", ""));
        // Stored ints become text by concatenation, for example 10000 becomes "10000"; criticos
        // defaults to 1, while attack and defense default to 0.
        atk = prefs.getInt("ATAQUE", 0) + "";
        def = prefs.getInt("DEFENSA", 0) + "";
        crit =prefs.getInt("CRITICOS", 1)+"";
        ataque.setText(atk);
        defensa.setText(def);
        criticos.setText(crit);
        // ESCUDO defaults to true. Only the true case touches the checkbox, so a stored false
        // leaves it in its layout state.
        checador = prefs.getBoolean("ESCUDO", true);
        if (checador) {
            checkEscudo.setChecked(true);
        }
    }

    /**
     * Back is swallowed, so leaving through Listo is what opens MainActivity with the saved card.
     */
    @Override
    public void onBackPressed() {

    }
}
