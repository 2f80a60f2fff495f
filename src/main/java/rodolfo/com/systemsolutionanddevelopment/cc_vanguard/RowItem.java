/*
 * Holds one row of the icon list: a name, a description text and an int id, all set through the
 * constructor and changeable through setters. The icons screen builds one per entry, filling the
 * id with a drawable resource id from a typed array.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

public class RowItem {

    private String icon_name;
    private String icon_description;
    private int icon_id;

    public RowItem(String icon_name, String icon_description, int icon_id) {
        this.icon_id = icon_id;
        this.icon_description = icon_description;
        this.icon_name = icon_name;
    }


    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_description() {
        return icon_description;
    }

    public void setIcon_description(String icon_description) {
        this.icon_description = icon_description;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }
}
