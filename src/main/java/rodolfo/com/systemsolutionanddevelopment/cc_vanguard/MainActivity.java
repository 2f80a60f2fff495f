/*
 * Shows a card built from values kept in the default SharedPreferences, drawn over a background
 * picture picked from the gallery; lets the user drag some of its text fields; and saves the card
 * view as a JPEG on external storage. onCreate sets up the interstitial and rewarded ads, binds
 * the views in casting and installs the drag listener in arrastra_objetos. onResume then reloads
 * every card field, plus the picture URI and its rotation, from preferences and redraws through
 * establecerDatos, which fills the texts and then calls the grade, trigger, type and gift helpers
 * that pick the images. The options menu opens the editor or info screens, picks or rotates the
 * background, and saves the card either directly or after a rewarded video whose onRewarded
 * callback performs the save. The fields elegido, path, ImageRotation and nameCount carry state
 * between these paths, and onPause writes the picture URI and rotation back so the next onResume
 * restores them.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The activity is its own RewardedVideoAdListener, so the rewarded ad created in onCreate reports
 * to the callback methods near the end of the class. onRewarded is where a save requested through
 * the video dialog actually happens.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {


    /**
     * Card container. takeScreenshot writes its drawing cache to the JPEG, and the listener from
     * arrastra_objetos moves the selected text view on it. Touch coordinates are therefore
     * relative to this view.
     */
    ConstraintLayout layout;
    /**
     * Card texts, filled by establecerDatos on each onResume. criticos, nombre, ataque, defensa,
     * raza and clan also get click listeners in casting that choose them as the drag target.
     */
    TextView txtDescripcion,
            txtSkill_a, txtSkill_b, txtSkill_c, txtSkill_d,
            txtNombre, txtAtaque, txtDefensa, txtCriticos, txtRaza, txtClan;
    /**
     * Card images, chosen by the helpers that establecerDatos calls, while imgFondo receives the
     * background picture through Picasso. imaginary_up holds the upper half of the Accel, Force
     * and Protect frames and imaginary_icon the gift icon.
     */
    ImageView
            imgEscudo, imgGrado, imgFondo, imgAtributos, imgTrigger, imaginary_up, imaginary_icon;
    /**
     * Holds the four skill texts. It is set to GONE when all four effect strings are empty, and
     * also by the Accel, Force and Protect types.
     */
    LinearLayout Skills;

    /**
     * Suffix of the next saved file name, loaded from FotosGuardads in onCreate. takeScreenshot
     * increments and stores it before each capture, so names keep growing across launches. With 3
     * stored, the next file is Vanguard3.jpg and 4 is written back.
     */
    private int nameCount=0;

    /**
     * URI of the background picture. It is set from the gallery result, parsed again from
     * URI_IMAGE in onResume and written back in onPause. Both rotate menu items reload the picture
     * from it.
     */
    private Uri path;
    public Bitmap bmap;
    /**
     * Loaded once in onCreate and shown only from the Editar item, and only when its load has
     * already finished.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Gates the Guardar item. It is reloaded after every close, so a fresh video can be ready for
     * the next save.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Card numbers read in onResume. i_grado picks the grade image, and the other three are shown
     * as text followed by a space.
     */
    private int i_grado, i_ataque, i_defensa, i_criticos;
    /**
     * Card strings read in onResume. s_tipo and s_nacion select the frame image in estableceTipo,
     * s_trigger and s_gift select the trigger and gift icons, and s_efecto_a to s_efecto_d are
     * skill texts whose icon markers agregar_emojis replaces with images.
     */
    private String s_tipo, s_raza, s_texto, s_trigger, s_gift, s_nombre, s_nacion, s_clan,
            s_efecto_a, s_efecto_b, s_efecto_c, s_efecto_d;
    /**
     * When false, establecerDatos clears the shield image and the defense text. The Sentinel and
     * G-guard branches of estableceTipo then set their own shield image, because that method runs
     * later.
     */
    private boolean chckEscudo;
    /**
     * Background angle in degrees. The wrap checks in the rotate items keep it to 0, 90, 180 or
     * 270. It is reset to 0 for a newly picked picture and persisted as IMAGE_ROTATION.
     */
    private int ImageRotation=0;
    /**
     * x and y hold the last touch position inside layout. elegido names the view that follows a
     * drag: 0 means none, and 1 to 6 are set by the click listeners in casting and matched with
     * the same numbers in arrastra_objetos.
     */
    private float x,y,elegido=0;
    private int requestCode;
    private int[] grantResults;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflated
        // below is styled with AppTheme.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ads SDK is initialized before any ad object is created or loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading starts at launch so the interstitial may be ready when Editar is chosen. The
        // menu handler checks isLoaded before showing it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The shared rewarded instance reports to this activity. The listener is attached before
        // the first load so that the load and reward callbacks below receive its events.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // casting must run first. arrastra_objetos registers its listener on layout, which casting
        // looks up, and onResume later writes into every view that casting binds.
        casting();
        arrastra_objetos();

            // takeScreenshot writes to the root of external storage, so write access is requested
            // as soon as the screen opens when it has not been granted.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);
            }

        // Restores the file counter. Without it each launch would start again at Vanguard0.jpg,
        // and FileOutputStream would overwrite the earlier save.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        nameCount=prefs.getInt("FotosGuardads",0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { //Crear menu de opciones (menu)
        // The items come from the herramientas menu resource, and returning true makes the menu
        // appear.
        getMenuInflater().inflate(R.menu.herramientas, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onOptionsItemSelected(MenuItem item) {//Responder a eventos del menu
        switch (item.getItemId()) {
            // Opens the editor and finishes this activity; card values reach this screen only
            // through the preferences read in onResume. The interstitial is shown afterwards, and
            // only if its load has completed; otherwise no ad appears.
            case R.id.Editar:
                Intent actividad= new Intent(MainActivity.this, editor.class);
                startActivity(actividad);
                finish();
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                break;
            case R.id.Foto:
                cargarImagen();
                break;
            // When a video is ready, the save waits for the user: the positive button shows the
            // video and onRewarded saves the card, while the negative button closes the dialog
            // without saving. The break inside the if skips the direct save below, so that save
            // runs only when no video has loaded.
            case R.id.Guardar:
                if(mRewardedVideoAd.isLoaded()){
                    AlertDialog.Builder mensaje=new AlertDialog.Builder(this);
                    mensaje.setTitle(getResources().getString(R.string.txt_titulo_video));
                    mensaje.setMessage(getResources().getString(R.string.txt_video));
                    mensaje.setPositiveButton(getResources().getString(R.string.txt_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRewardedVideoAd.show();
                        }
                    });
                    mensaje.setNegativeButton(getResources().getString(R.string.txt_negative),null);
                    mensaje.create().show();
                    break;
                }
                takeScreenshot();
                break;
            case R.id.mas_noventa:
                try {
                    // Steps the angle by 90 and wraps: 270 + 90 = 360 is above 270, so it becomes
                    // 0. The picture is reloaded from path with the new angle. The resize to 768
                    // by 1024 is applied only when the source is larger, and the angle is stored
                    // when onPause runs.
                    ImageRotation+=90;
                if(ImageRotation>270)
                    ImageRotation=0;
                Picasso.with(this)
                        .load(path)
                        .placeholder(R.drawable.carga)
                        .rotate(ImageRotation)
                        .resize(768,1024)
                        .onlyScaleDown()
                        .into(imgFondo, new Callback() {
                            @Override
                            public void onSuccess() {

                            }
                            @Override
                            public void onError() {
                                Toast.makeText(MainActivity.this,getResources().getText(R.string.msn_error_carga),Toast.LENGTH_SHORT).show();
                            }
                        });
                }catch (Exception e){}
            break;
            case R.id.menos_noventa:
                try {
                    // Steps back by 90 and wraps: 0 - 90 = -90 is below 0, so it becomes 270.
                    // Apart from the direction, the reload is the same as for the item above.
                    ImageRotation-=90;
                    if(ImageRotation<0)
                        ImageRotation=270;
                    Picasso.with(this)
                        .load(path)
                        .placeholder(R.drawable.carga)
                        .rotate(ImageRotation)
                        .resize(768,1024)
                        .onlyScaleDown()
                        .into(imgFondo, new Callback() {
                            @Override
                            public void onSuccess() {

                            }
                            @Override
                            public void onError() {
                                Toast.makeText(MainActivity.this,getResources().getText(R.string.msn_error_carga),Toast.LENGTH_SHORT).show();
                            }
                        });
                }catch(Exception e){}
                break;
            case R.id.info:

                // Opens the info screen on top of this one; unlike Editar, this activity is not
                // finished.
                Intent intent=new Intent(MainActivity.this,info.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Each handled case also falls through to the superclass, and its return value becomes the
        // method's result.
        return super.onOptionsItemSelected(item);
    }
    //funciones

    private void cargarImagen() {
        // Asks for a picture from the external images collection through a chooser. The result
        // arrives in onActivityResult, which treats any OK result that carries data as the picked
        // picture.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/* ");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.selecciona)),
                10);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, changes nothing, so the current background
        // and its angle stay.
        if (RESULT_OK == resultCode && null != data) {

            path = data.getData();
            try {
                // The new URI and its reset rotation are stored right away. onResume runs after
                // this method and reloads the background from the stored values, so this keeps it
                // from bringing back the previous picture or its rotation.
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("URI_IMAGE",path.toString());
                editor.putInt("IMAGE_ROTATION",0);
                editor.apply();
            }
            catch (Exception e){
            }

            try {
                // Loads the new picture unrotated, showing a placeholder while it decodes; success
                // and failure each show their own toast.
                Picasso.with(this)
                        .load(path)
                        .placeholder(R.drawable.carga)
                        .resize(768,1024)
                        .onlyScaleDown()
                        .into(imgFondo, new Callback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(MainActivity.this,getResources().getText(R.string.msn_correcto_carga),Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onError() {
                                Toast.makeText(MainActivity.this,getResources().getText(R.string.msn_error_carga),Toast.LENGTH_SHORT).show();
                            }
                        });
                // Matches the IMAGE_ROTATION of 0 stored above, so the next rotate step begins
                // from the unrotated picture.
                ImageRotation=0;
            }catch(Exception e){
                Toast.makeText(this, getResources().getText(R.string.msn_error_carga), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void takeScreenshot() { //guarda la carta como archivo JPEG
        try {
            // The file goes to the root of external storage as Vanguard followed by the counter.
            // The counter is advanced and saved before the capture, so a failed write still uses
            // up its number and the next save takes the following one.
            String mPath =  Environment.getExternalStorageDirectory().toString()
                    + "/"+ "Vanguard"+nameCount+".jpg";
            nameCount++;
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("FotosGuardads",nameCount);
            editor.apply();

            // create bitmap screen capture
            // The drawing cache exists only while enabled. createBitmap copies it, so the bitmap
            // is still valid after the cache is turned off on the next line.
            layout.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
            layout.setDrawingCacheEnabled(false);


            File imageFile = new File(mPath);
            // try-with-resources closes the stream even when compress or flush throws, and the
            // exception then reaches the outer catch. A quality of 100 is the top of the JPEG
            // range of 0 to 100.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            }
            // From Android N on, an app targeting that level that passes a file URI to another app
            // in an Intent gets FileUriExposedException. The viewer is therefore opened only on
            // older versions, and newer ones get the toast alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){ //if sdk version is older than the nougat
                openScreenshot(imageFile);
            }
            // Reached only after the file has been written and, on older versions, after the
            // viewer has been started.
            Toast.makeText(MainActivity.this, R.string.SaveText, Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            // Several error may come out with file handling
            e.printStackTrace();
            // Any failure ends here and is shown with the exception's text, whether it is a
            // refused write, a full disk or no app able to view the image. The counter has already
            // advanced by then.
            Toast.makeText(MainActivity.this, "Error " +e, Toast.LENGTH_LONG).show();
        }
    }

    private void openScreenshot(File imageFile) {
        // Asks any app that views images to open the saved file. The URI is a plain file URI,
        // which is why takeScreenshot calls this only below Android N.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    private void casting(){
        // Binds every view field. It must run after setContentView, because findViewById searches
        // the inflated layout.
        layout=findViewById(R.id.carta);
        Skills=findViewById(R.id.skills);

        imgAtributos=findViewById(R.id.imgDescripcion);
        imgEscudo=findViewById(R.id.escudo);
        imgFondo=findViewById(R.id.imgImagen);
        imgGrado=findViewById(R.id.grado);
        imgTrigger=findViewById(R.id.trigger);
        imaginary_up=findViewById(R.id.imaginary_up);
        imaginary_icon=findViewById(R.id.icon_gift);

        txtAtaque=findViewById(R.id.atk);
        txtDefensa=findViewById(R.id.defensa);
        txtClan=findViewById(R.id.clan);
        txtRaza=findViewById(R.id.raza);
        txtNombre=findViewById(R.id.nombre);
        txtSkill_a=findViewById(R.id.skill_a);
        txtSkill_b=findViewById(R.id.skill_b);
        txtSkill_c=findViewById(R.id.skill_c);
        txtSkill_d=findViewById(R.id.skill_d);
        txtDescripcion=findViewById(R.id.descripcion);
        txtCriticos=findViewById(R.id.criticos);

        // The marker strings for agregar_emojis come from the icon_list resource and replace the
        // default array. agregar_emojis reads indexes 0 through 55, so the resource must hold at
        // least 56 entries in that order.
        iconos=getResources().getStringArray(R.array.icon_list);

        // Each click only records which view the drag will move. The choice stays until another of
        // the six views is clicked, and a click never moves anything by itself.
        txtCriticos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegido=1;
            }
        });
        txtNombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegido=2;
            }
        });
        txtAtaque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegido=3;
            }
        });
        txtDefensa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegido=4;
            }
        });
        txtRaza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegido=5;
            }
        });
        txtClan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegido=6;
            }
        });
    }

    private void establecerDatos(){
        txtDescripcion.setText(s_texto+" "); //se añade un espacio al final.
        // The skill views must be emptied before establecerEfectos, because agregar_emojis appends.
        // This method runs on every onResume, so without the clearing the effects would pile up.
        txtSkill_a.setText("");
        txtSkill_b.setText("");
        txtSkill_c.setText("");
        txtSkill_d.setText("");
        txtNombre.setText(s_nombre+" ");
        txtRaza.setText(s_raza);
        txtClan.setText(s_clan);
        // Numbers become text through concatenation with a space; for example, i_defensa 5000
        // shows as "5000 ". estableceTipo or the checks below may blank these again.
        txtDefensa.setText(i_defensa+" ");
        txtAtaque.setText(i_ataque+" ");
        txtCriticos.setText(i_criticos+" ");

        establecerEfectos();

        // An empty description becomes INVISIBLE and keeps its space on the card, while each empty
        // skill becomes GONE and gives its space to the others.
        if(s_texto.equalsIgnoreCase("")) txtDescripcion.setVisibility(View.INVISIBLE);
        if(s_efecto_a.equalsIgnoreCase("")) txtSkill_a.setVisibility(View.GONE);
        if(s_efecto_b.equalsIgnoreCase("")) txtSkill_b.setVisibility(View.GONE);
        if(s_efecto_c.equalsIgnoreCase("")) txtSkill_c.setVisibility(View.GONE);
        if(s_efecto_d.equalsIgnoreCase("")) txtSkill_d.setVisibility(View.GONE);
        // The container disappears only when all four effects are empty; a single non-empty effect
        // keeps it.
        if(s_efecto_a.equalsIgnoreCase("")&&
                s_efecto_b.equalsIgnoreCase("")&&
                s_efecto_c.equalsIgnoreCase("")&&s_efecto_d.equalsIgnoreCase("")) Skills.setVisibility(View.GONE);
        // Resource id 0 leaves the shield with no image, and the defense text is emptied.
        // estableceTipo, which runs later, may still set a Sentinel or G-guard shield.
        if(!chckEscudo){
            imgEscudo.setImageResource(0);
            txtDefensa.setText("");
        }
        // Sentinel cards show no defense value whatever chckEscudo holds, and estableceTipo gives
        // them their own shield image.
        if(s_tipo.equalsIgnoreCase("sentinel")) txtDefensa.setText("");

        // These run after the texts are set because estableceTipo may blank texts or replace the
        // shield image; running them first would let the lines above undo that. establecerGift
        // comes last, so it alone decides whether the gift icon shows.
        estableceGrado();
        estableceTrigger();
        estableceTipo();
        establecerGift();
    }

    private void estableceGrado(){
        {
            // Only 0 to 3 have their own image, and every other value falls through to g4. Both 7
            // and -1 show g4.
            if (i_grado == 0) imgGrado.setImageResource(R.drawable.g0);
            else if (i_grado == 1) imgGrado.setImageResource(R.drawable.g1);
            else if (i_grado == 2) imgGrado.setImageResource(R.drawable.g2);
            else if (i_grado == 3) imgGrado.setImageResource(R.drawable.g3);
            else imgGrado.setImageResource(R.drawable.g4);
        }
    }
    private void estableceTipo(){
        {

            // s_tipo is compared ignoring case, but each switch matches s_nacion exactly, so "zoo"
            // would fall to the default. An s_tipo matching no branch sets no frame, and
            // imgAtributos keeps the image from its layout or an earlier pass.
            if(s_tipo.equalsIgnoreCase("Normal")){
                switch (s_nacion){
                    case "Dragon Empire": imgAtributos.setImageResource(R.drawable.rojo);break;
                    case "United Sanctuary": imgAtributos.setImageResource(R.drawable.amarillo);break;
                    case "Star Gate": imgAtributos.setImageResource(R.drawable.gris);break;
                    case "Zoo": imgAtributos.setImageResource(R.drawable.verde);break;
                    case "Dark Zone": imgAtributos.setImageResource(R.drawable.morado);break;
                    case "Magallanica": imgAtributos.setImageResource(R.drawable.azul);break;
                    // For a Normal card, a nation outside the list uses the elemental frame and
                    // also has its clan text cleared; the other types keep the clan.
                    default:imgAtributos.setImageResource(R.drawable.elemental); txtClan.setText("");
                }
            }else if(s_tipo.equalsIgnoreCase("Trigger")){
                switch (s_nacion){
                    case "Dragon Empire": imgAtributos.setImageResource(R.drawable.trojo);break;
                    case "United Sanctuary": imgAtributos.setImageResource(R.drawable.tamarillo);break;
                    case "Star Gate": imgAtributos.setImageResource(R.drawable.tgris);break;
                    case "Zoo": imgAtributos.setImageResource(R.drawable.tverde);break;
                    case "Dark Zone": imgAtributos.setImageResource(R.drawable.tmorado);break;
                    case "Magallanica": imgAtributos.setImageResource(R.drawable.tazul);break;
                    default:imgAtributos.setImageResource(R.drawable.telement);
                }
            }
            else if(s_tipo.equalsIgnoreCase("Stride")) {
                // Stride frames use white name text, as G-guard does below.
                txtNombre.setTextColor(getResources().getColor(R.color.blanco));
                switch (s_nacion) {
                    case "Dragon Empire": imgAtributos.setImageResource(R.drawable.rojo_g); break;
                    case "United Sanctuary": imgAtributos.setImageResource(R.drawable.amarillo_g);break;
                    case "Star Gate": imgAtributos.setImageResource(R.drawable.gris_g);break;
                    case "Zoo": imgAtributos.setImageResource(R.drawable.verde_g);break;
                    case "Dark Zone": imgAtributos.setImageResource(R.drawable.morado_g);break;
                    case "Magallanica": imgAtributos.setImageResource(R.drawable.azul_g);break;
                    default:imgAtributos.setImageResource(R.drawable.elemental_g);
                }
            }
            else if(s_tipo.equalsIgnoreCase("G-guard")){
                // G-guard cards show no attack, defense or critical values, and get the shield_g
                // image whatever chckEscudo holds.
                txtDefensa.setText("");
                txtAtaque.setText("");
                txtCriticos.setText("");
                txtNombre.setTextColor(getResources().getColor(R.color.blanco));
                imgEscudo.setImageResource(R.drawable.shield_g);
                switch (s_nacion){
                    case "Dragon Empire": imgAtributos.setImageResource(R.drawable.rojo_gg);break;
                    case "United Sanctuary": imgAtributos.setImageResource(R.drawable.amarillo_gg);break;
                    case "Star Gate": imgAtributos.setImageResource(R.drawable.gris_gg);break;
                    case "Zoo": imgAtributos.setImageResource(R.drawable.verde_gg);break;
                    case "Dark Zone": imgAtributos.setImageResource(R.drawable.morado_gg);break;
                    case "Magallanica": imgAtributos.setImageResource(R.drawable.azul_gg);break;
                    default: imgAtributos.setImageResource(R.drawable.elemental_gg);
                }
            }
            else if(s_tipo.equalsIgnoreCase("Sentinel")){
                // The perfect shield image is set even when chckEscudo is false, because this runs
                // after establecerDatos cleared the shield.
                imgEscudo.setImageResource(R.drawable.perfect);
                switch (s_nacion){
                    case "Dragon Empire": imgAtributos.setImageResource(R.drawable.rojo);break;
                    case "United Sanctuary": imgAtributos.setImageResource(R.drawable.amarillo);break;
                    case "Star Gate": imgAtributos.setImageResource(R.drawable.gris);break;
                    case "Zoo": imgAtributos.setImageResource(R.drawable.verde);break;
                    case "Dark Zone": imgAtributos.setImageResource(R.drawable.morado);break;
                    case "Magallanica": imgAtributos.setImageResource(R.drawable.azul);break;
                    default:imgAtributos.setImageResource(R.drawable.elemental);
                }
            }
            else if(s_tipo.equalsIgnoreCase("Accel")){
                // Accel, Force and Protect use a two-part frame: imgAtributos takes the lower
                // image and imaginary_up the upper one. Skills, grade, shield and trigger are
                // hidden and every stat text is blanked.
                imgAtributos.setImageResource(R.drawable.accel_down);imaginary_up.setImageResource(R.drawable.accel_up);
                Skills.setVisibility(View.GONE); imgGrado.setVisibility(View.GONE);imgEscudo.setVisibility(View.GONE);
                // Only Accel hides the gift icon here, but establecerGift runs afterwards and sets
                // its visibility for every type.
                imgTrigger.setVisibility(View.GONE); imaginary_icon.setVisibility(View.GONE);
                txtAtaque.setText(""); txtClan.setText(""); txtDefensa.setText("");txtNombre.setText("");
                txtRaza.setText("");txtCriticos.setText("");
            }
            else if(s_tipo.equalsIgnoreCase("Force")){
                // Same as Accel with the force images, and without touching the gift icon.
                imgAtributos.setImageResource(R.drawable.force_down);imaginary_up.setImageResource(R.drawable.force_up);
                Skills.setVisibility(View.GONE); imgGrado.setVisibility(View.GONE);imgEscudo.setVisibility(View.GONE);
                imgTrigger.setVisibility(View.GONE);
                txtAtaque.setText(""); txtClan.setText(""); txtDefensa.setText("");txtNombre.setText("");
                txtRaza.setText("");txtCriticos.setText("");
            }
            else if(s_tipo.equalsIgnoreCase("Protect")){
                // Same as Accel with the protect images, and without touching the gift icon.
                imgAtributos.setImageResource(R.drawable.protect_down);imaginary_up.setImageResource(R.drawable.protect_up);
                Skills.setVisibility(View.GONE); imgGrado.setVisibility(View.GONE);imgEscudo.setVisibility(View.GONE);
                imgTrigger.setVisibility(View.GONE);
                txtAtaque.setText(""); txtClan.setText(""); txtDefensa.setText("");txtNombre.setText("");
                txtRaza.setText("");txtCriticos.setText("");
            }
        }
    }


    private void estableceTrigger(){{
        // Compared ignoring case. Any other value, including the default "No", leaves imgTrigger
        // as it is.
        if(s_trigger.equalsIgnoreCase("Draw"))
            imgTrigger.setImageResource(R.drawable.draw);
        else if(s_trigger.equalsIgnoreCase("Stand"))
            imgTrigger.setImageResource(R.drawable.stand);
        else if(s_trigger.equalsIgnoreCase("Heal"))
            imgTrigger.setImageResource(R.drawable.heal);
        else if(s_trigger.equalsIgnoreCase("Critical"))
            imgTrigger.setImageResource(R.drawable.critical);
        else if(s_trigger.equalsIgnoreCase("Front"))
            imgTrigger.setImageResource(R.drawable.front);
    }

}

    private void establecerGift(){
        // Protect, Force and Accel (ignoring case) show their icon, and any other value, including
        // the default "No", hides it and clears its image with resource id 0.
        if(this.s_gift.equalsIgnoreCase("Protect")){
            imaginary_icon.setVisibility(View.VISIBLE);
            imaginary_icon.setImageResource(R.drawable.protect_icon);
        }else if(s_gift.equalsIgnoreCase("Force")){
            imaginary_icon.setVisibility(View.VISIBLE);
            imaginary_icon.setImageResource(R.drawable.force_icon);
        }else if(s_gift.equalsIgnoreCase("Accel")){
            imaginary_icon.setVisibility(View.VISIBLE);
            imaginary_icon.setImageResource(R.drawable.accel_icon);
        }else{
            imaginary_icon.setVisibility(View.GONE);
            imaginary_icon.setImageResource(0);
        }
    }

    public void arrastra_objetos(){
        // Coordinates from the event are relative to layout, the view that owns the listener, so
        // they can be given straight to setX and setY of its children. The positions are not
        // stored in preferences.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                x= event.getX();
                y= event.getY();

                // Only MOVE events reposition a view, so a tap without movement leaves everything
                // in place.
                if(event.getAction()==MotionEvent.ACTION_MOVE){
                    if(elegido==1){
                        // The view is placed 30 pixels right of and below the finger. A finger at
                        // (200, 400) puts the critical text at (230, 430).
                        txtCriticos.setX(x+30);
                        txtCriticos.setY(y+30);
                    }else if(elegido==2){
                        txtNombre.setX(x+30);
                        txtNombre.setY(y+30);
                    }else if(elegido==3){
                        txtAtaque.setX(x+30);
                        txtAtaque.setY(y+30);
                    }else if(elegido==4){
                        // Defense moves the opposite way, 30 pixels left of and above the finger,
                        // so the same finger at (200, 400) puts it at (170, 370).
                        txtDefensa.setX(x-30);
                        txtDefensa.setY(y-30);
                    }else if(elegido==5){
                        txtRaza.setX(x+30);
                        txtRaza.setY(y+30);
                    }else if(elegido==6){
                        txtClan.setX(x+30);
                        txtClan.setY(y+30);
                    }
                }

                // Returning true for every event, DOWN included, keeps the MOVE events of the
                // gesture coming to this listener.
                return true;
            }
        });
    }
    /**
     * Marker strings, one per icon, replaced in casting with the icon_list resource. span and d
     * are scratch fields that agregar_emojis reuses for each image it places.
     */
    String[] iconos=new String[55];
    ImageSpan span;
    Drawable d;

    /**
     * Each skill text is converted on its own and appended to its view, which establecerDatos
     * emptied beforehand.
     */
    private void establecerEfectos(){
        agregar_emojis(s_efecto_a,txtSkill_a);
        agregar_emojis(s_efecto_b,txtSkill_b);
        agregar_emojis(s_efecto_c,txtSkill_c);
        agregar_emojis(s_efecto_d,txtSkill_d);
    }

    // Sustituye cada marcador de icono del texto por su imagen
    private void agregar_emojis(String skill, TextView txt){
        SpannableString spannable = new SpannableString(skill);
        String efecto=skill;

        // efecto never changes length, so this allows as many passes as there are characters. Each
        // pass places at most one image, which is enough because every marker is at least three
        // characters long; passes after the last marker do nothing.
        for(int i=0; i<efecto.length();i++){

            // The chain is checked in list order, so when a text holds several markers, those
            // listed earlier are placed first. All are placed within the pass limit.
            if(efecto.contains(iconos[0])) {
                int start = efecto.indexOf(iconos[0]);

                // An ImageSpan draws only within its drawable's bounds, so each drawable is given
                // its intrinsic size before wrapping; ALIGN_BOTTOM rests the image on the bottom
                // of the line.
                d = getResources().getDrawable(R.drawable.icono_vg);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                // The span end must equal start plus the marker length. Example: a 3-character
                // marker found at index 5 is covered by the span 5..8, and efecto gets "   " over
                // 5..7.
                spannable.setSpan(span, start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // contains and indexOf match the marker literally, while replaceFirst reads it as
                // a regular expression. The two agree only for markers without regex
                // metacharacters.
                efecto = efecto.replaceFirst(iconos[0], "   ");
            }
            else if(efecto.contains(iconos[1])) {
                int start = efecto.indexOf(iconos[1]);

                d = getResources().getDrawable(R.drawable.icon_rearguard);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[1], "   ");

            }
            else if(efecto.contains(iconos[2])) {
                int start = efecto.indexOf(iconos[2]);

                d = getResources().getDrawable(R.drawable.icon_guardian);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[2], "   ");
            }
            else if(efecto.contains(iconos[3])) {
                int start = efecto.indexOf(iconos[3]);

                d = getResources().getDrawable(R.drawable.icon_cbuno);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                // From here the span and the blanking cover four characters, so this entry and the
                // ones using 4 below must be four characters long. Entries using 3 or 5 must be
                // three or five.
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[3], "    ");
            }
            else if(efecto.contains(iconos[4])) {
                int start = efecto.indexOf(iconos[4]);

                d = getResources().getDrawable(R.drawable.icon_cbdos);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[4], "    ");

            }
            else if(efecto.contains(iconos[5])) {
                int start = efecto.indexOf(iconos[5]);

                d = getResources().getDrawable(R.drawable.icon_cbtres);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[5], "    ");
            }
            else if(efecto.contains(iconos[6])) {
                int start = efecto.indexOf(iconos[6]);

                d = getResources().getDrawable(R.drawable.icon_cbcuatro);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[6], "    ");
            }
            else if(efecto.contains(iconos[7])) {
                int start = efecto.indexOf(iconos[7]);

                d = getResources().getDrawable(R.drawable.icon_cbcinco);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[7], "    ");
            }
            else if(efecto.contains(iconos[8])) {
                int start = efecto.indexOf(iconos[8]);

                d = getResources().getDrawable(R.drawable.icon_lbcuatro);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[8], "    ");
            }
            else if(efecto.contains(iconos[9])) {
                int start = efecto.indexOf(iconos[9]);

                d = getResources().getDrawable(R.drawable.icon_lbcinco);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[9], "    ");
            }
            else if(efecto.contains(iconos[10])) {
                int start = efecto.indexOf(iconos[10]);

                d = getResources().getDrawable(R.drawable.icon_sbuno);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[10], "    ");
            }
            else if(efecto.contains(iconos[11])) {
                int start = efecto.indexOf(iconos[11]);

                d = getResources().getDrawable(R.drawable.icon_sbdos);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[11], "    ");
            }
            else if(efecto.contains(iconos[12])) {
                int start = efecto.indexOf(iconos[12]);

                d = getResources().getDrawable(R.drawable.icon_sbtres);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[12], "    ");
            }
            else if(efecto.contains(iconos[13])) {
                int start = efecto.indexOf(iconos[13]);

                d = getResources().getDrawable(R.drawable.icon_sbcuatro);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[13], "    ");
            }
            else if(efecto.contains(iconos[14])) {
                int start = efecto.indexOf(iconos[14]);

                d = getResources().getDrawable(R.drawable.icon_sbcinco);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[14], "    ");
            }
            else if(efecto.contains(iconos[15])) {
                int start = efecto.indexOf(iconos[15]);

                d = getResources().getDrawable(R.drawable.icon_sbseis);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[15], "    ");
            }
            else if(efecto.contains(iconos[16])) {
                int start = efecto.indexOf(iconos[16]);

                d = getResources().getDrawable(R.drawable.icon_sbsiete);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[16], "    ");
            }
            else if(efecto.contains(iconos[17])) {
                int start = efecto.indexOf(iconos[17]);

                d = getResources().getDrawable(R.drawable.icon_sbocho);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[17], "    ");
            }
            else if(efecto.contains(iconos[18])) {
                int start = efecto.indexOf(iconos[18]);

                d = getResources().getDrawable(R.drawable.icon_sbnueve);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[18], "    ");
            }
            else if(efecto.contains(iconos[19])) {
                int start = efecto.indexOf(iconos[19]);

                d = getResources().getDrawable(R.drawable.icon_scuno);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[19], "    ");
            }
            else if(efecto.contains(iconos[20])) {
                int start = efecto.indexOf(iconos[20]);

                d = getResources().getDrawable(R.drawable.icon_scdos);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[20], "    ");
            }
            else if(efecto.contains(iconos[21])) {
                int start = efecto.indexOf(iconos[21]);

                d = getResources().getDrawable(R.drawable.icon_sctres);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[21], "    ");
            }
            else if(efecto.contains(iconos[22])) {
                int start = efecto.indexOf(iconos[22]);

                d = getResources().getDrawable(R.drawable.icon_sccuatro);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[22], "    ");
            }
            else if(efecto.contains(iconos[23])) {
                int start = efecto.indexOf(iconos[23]);

                d = getResources().getDrawable(R.drawable.icon_sccinco);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[23], "    ");
            }
            else if(efecto.contains(iconos[24])) {
                int start = efecto.indexOf(iconos[24]);

                d = getResources().getDrawable(R.drawable.icon_scseis);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[24], "    ");
            }
            else if(efecto.contains(iconos[25])) {
                int start = efecto.indexOf(iconos[25]);

                d = getResources().getDrawable(R.drawable.icon_scsiete);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[25], "    ");
            }
            else if(efecto.contains(iconos[26])) {
                int start = efecto.indexOf(iconos[26]);

                d = getResources().getDrawable(R.drawable.icon_scocho);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[26], "    ");
            }
            else if(efecto.contains(iconos[27])) {
                int start = efecto.indexOf(iconos[27]);

                d = getResources().getDrawable(R.drawable.icon_scnuve);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[27], "    ");
            }
            else if(efecto.contains(iconos[28])) {
                int start = efecto.indexOf(iconos[28]);

                d = getResources().getDrawable(R.drawable.icon_gbuno);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[28], "    ");
            }
            else if(efecto.contains(iconos[29])) {
                int start = efecto.indexOf(iconos[29]);

                d = getResources().getDrawable(R.drawable.icon_gbdos);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[29], "    ");
            }
            else if(efecto.contains(iconos[30])) {
                int start = efecto.indexOf(iconos[30]);

                d = getResources().getDrawable(R.drawable.icon_gbtres);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[30], "    ");
            }
            else if(efecto.contains(iconos[31])) {
                int start = efecto.indexOf(iconos[31]);

                d = getResources().getDrawable(R.drawable.icon_gbcuatro);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[31], "    ");
            }
            else if(efecto.contains(iconos[32])) {
                int start = efecto.indexOf(iconos[32]);

                d = getResources().getDrawable(R.drawable.icon_gbcinco);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[32], "    ");
            }
            else if(efecto.contains(iconos[33])) {
                int start = efecto.indexOf(iconos[33]);

                d = getResources().getDrawable(R.drawable.icon_gbseis);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[33], "    ");
            }
            else if(efecto.contains(iconos[34])) {
                int start = efecto.indexOf(iconos[34]);

                d = getResources().getDrawable(R.drawable.icon_gbsiete);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[34], "    ");
            }
            else if(efecto.contains(iconos[35])) {
                int start = efecto.indexOf(iconos[35]);

                d = getResources().getDrawable(R.drawable.icon_gbocho);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[35], "    ");
            }
            else if(efecto.contains(iconos[36])) {
                int start = efecto.indexOf(iconos[36]);

                d = getResources().getDrawable(R.drawable.icon_power);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[36], "    ");
            }
            else if(efecto.contains(iconos[37])) {
                int start = efecto.indexOf(iconos[37]);

                d = getResources().getDrawable(R.drawable.icon_shield);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[37], "    ");
            }
            else if(efecto.contains(iconos[38])) {
                int start = efecto.indexOf(iconos[38]);

                d = getResources().getDrawable(R.drawable.icon_critico);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[38], "    ");
            }
            else if(efecto.contains(iconos[39])) {
                int start = efecto.indexOf(iconos[39]);

                d = getResources().getDrawable(R.drawable.icon_oneturn);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[39], "   ");
            }
            else if(efecto.contains(iconos[40])) {
                int start = efecto.indexOf(iconos[40]);

                d = getResources().getDrawable(R.drawable.icon_chuno);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[40], "    ");
            }
            else if(efecto.contains(iconos[41])) {
                int start = efecto.indexOf(iconos[41]);

                d = getResources().getDrawable(R.drawable.icon_chdos);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[41], "    ");

            }
            else if(efecto.contains(iconos[42])) {
                int start = efecto.indexOf(iconos[42]);

                d = getResources().getDrawable(R.drawable.icon_chtres);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[42], "    ");
            }
            else if(efecto.contains(iconos[43])) {
                int start = efecto.indexOf(iconos[43]);

                d = getResources().getDrawable(R.drawable.icon_chcuatro);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[43], "    ");

            }
            else if(efecto.contains(iconos[44])) {
                int start = efecto.indexOf(iconos[44]);

                d = getResources().getDrawable(R.drawable.icon_chcinco);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[44], "    ");
            }
            else if(efecto.contains(iconos[45])) {
                int start = efecto.indexOf(iconos[45]);

                d = getResources().getDrawable(R.drawable.icon_legion);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[45], "    ");
            }
            else if(efecto.contains(iconos[46])) {
                int start = efecto.indexOf(iconos[46]);

                d = getResources().getDrawable(R.drawable.icon_act);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[46], "    ");
            }
            else if(efecto.contains(iconos[47])) {
                int start = efecto.indexOf(iconos[47]);

                d = getResources().getDrawable(R.drawable.icon_auto);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                // The five-character branches need iconos entries exactly that long, or the image
                // would cover too much or too little of the text.
                spannable.setSpan(span, start, start + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[47], "     ");
            }
            else if(efecto.contains(iconos[48])) {
                int start = efecto.indexOf(iconos[48]);

                d = getResources().getDrawable(R.drawable.icon_cont);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[48], "     ");
            }
            else if(efecto.contains(iconos[49])) {
                int start = efecto.indexOf(iconos[49]);

                d = getResources().getDrawable(R.drawable.icon_stand);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[49], "     ");
            }
            else if(efecto.contains(iconos[50])) {
                int start = efecto.indexOf(iconos[50]);

                d = getResources().getDrawable(R.drawable.icon_rest);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[50], "    ");
            }
            else if(efecto.contains(iconos[51])) {
                int start = efecto.indexOf(iconos[51]);

                d = getResources().getDrawable(R.drawable.icon_intercept);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[51], "    ");
            }
            else if(efecto.contains(iconos[52])) {
                int start = efecto.indexOf(iconos[52]);

                d = getResources().getDrawable(R.drawable.icon_boost);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[52], "    ");
            }
            else if(efecto.contains(iconos[53])) {
                int start = efecto.indexOf(iconos[53]);

                d = getResources().getDrawable(R.drawable.icon_twindrive);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[53], "    ");
            }
            else if(efecto.contains(iconos[54])) {
                int start = efecto.indexOf(iconos[54]);

                d = getResources().getDrawable(R.drawable.icon_tripledrive);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[54], "    ");
            }
            else if(efecto.contains(iconos[55])) {
                int start = efecto.indexOf(iconos[55]);

                d = getResources().getDrawable(R.drawable.icon_gg);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                efecto = efecto.replaceFirst(iconos[55], "   ");
            }
        }
        // The spannable built from the original text is appended, not efecto, so the marker
        // characters stay in the text underneath their images.
        txt.append(spannable);
    }
//videos
    private void loadRewardedVideoAd() {
        // Called at startup and after every close. A loaded rewarded video is shown once, so a new
        // load is needed before the next save can offer one.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Shown as soon as the video opens, using the same message as the dialog that offered it.
        Toast.makeText(this, getResources().getText(R.string.txt_video), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads right after closing, whether or not the reward was earned.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The card is saved only when the reward is granted. Closing the video early closes the
        // dialog path without any file being written.
        takeScreenshot();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * Eventos
     */

    @Override
    protected void onPause() {
        // Stores the picture URI and angle so onResume can restore them after the gallery, editor
        // or info screens. Before any picture is chosen path is null, toString throws, and the
        // catch leaves the stored values unchanged.
        super.onPause();
        try {
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("URI_IMAGE",path.toString());
            editor.putInt("IMAGE_ROTATION",ImageRotation);
            editor.apply();
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Every card field is reread on each resume, so values stored elsewhere appear as soon as
        // this screen is visible again. The defaults give a demo card: a Normal Dragon Empire unit
        // with demo text in the first skill and a shield.
        s_clan=preferences.getString("CLAN","-");
        s_efecto_a=preferences.getString("EFECTO_A",getResources().getString(R.string.txt_demo));
        s_efecto_b=preferences.getString("EFECTO_B","");
        s_efecto_c=preferences.getString("EFECTO_C","");
        s_efecto_d=preferences.getString("EFECTO_D","");
        s_nacion=preferences.getString("NACION","Dragon Empire");
        s_nombre=preferences.getString("NOMBRE","-");
        s_raza=preferences.getString("RAZA","-");
        s_texto=preferences.getString("TEXTO","");
        s_tipo=preferences.getString("TIPO","Normal");
        s_trigger=preferences.getString("TRIGER","No");
        s_gift=preferences.getString("IMAGINARY_GIFT","No");
        i_ataque=preferences.getInt("ATAQUE",0);
        i_defensa=preferences.getInt("DEFENSA",0);
        i_grado=preferences.getInt("GRADO",0);
        i_criticos=preferences.getInt("CRITICOS",1);
        chckEscudo=preferences.getBoolean("ESCUDO",true);
        // The stored angle is read before the picture reload below, which uses it.
        ImageRotation=preferences.getInt("IMAGE_ROTATION",0);
        // Runs after every field above is assigned, because establecerDatos and its helpers call
        // methods on these strings.
        establecerDatos();
        try {
            // Reloads the background with the stored angle and the same size limit as the menu
            // actions, with no placeholder. Load errors and any exception here are ignored, so the
            // background simply keeps its current image.
            path=Uri.parse(preferences.getString("URI_IMAGE",""));
            Picasso.with(getApplicationContext()).load(path).rotate(ImageRotation).resize(768,1024).onlyScaleDown().into(imgFondo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        }catch (Exception e){}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled. A grant needs no action, while a denial or an
                // empty result array shows a toast and calls onDestroy.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                    onDestroy();
                }
                break;
        }
    }

    }
