package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the icons with their names and shortcut text. Row i pairs entry i of icon_name, icon_list
 * and icon_image.
 */
public class icons extends AppCompatActivity {
ListView myListView;
    String[] iconName;
    String[] iconAtajo;
    TypedArray iconImage;
List<RowItem> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icons);

        rowItems = new ArrayList<RowItem>();
        //Recuperamos las cadenas del XML
        iconName = getResources().getStringArray(R.array.icon_name);
        iconAtajo = getResources().getStringArray(R.array.icon_list);
        iconImage = getResources().obtainTypedArray(R.array.icon_image);

        // icon_list and icon_image need at least as many entries as icon_name. getResourceId falls
        // back to the index i when entry i holds no resource.
        for (int i = 0; i < iconName.length; i++){
            // Creamos un item nuevo.
            RowItem item;
            // Le pasamos los datos correspondientes.
            item = new RowItem(iconName[i], iconAtajo[i], iconImage.getResourceId(i, i));
            // Y lo añadimos a la lista.
            rowItems.add(item);
        }
        iconImage.recycle();

        //Recuperamos el listView
        myListView = findViewById(R.id.myIconList);
        //Creamos el adaptador
        CustomAdapter adapter = new CustomAdapter(this, rowItems);
        //Cargamos el adaptador en el ListView.
        myListView.setAdapter(adapter);

    }
}
