package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Says what the app does and where the effect markers are listed.
 */
public class info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
