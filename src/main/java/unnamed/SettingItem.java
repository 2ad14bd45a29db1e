/*
 * A popup choice group tied to a setting key; it starts on the index stored under that key, or on
 * value when nothing is stored.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;

public class SettingItem extends ChoiceGroup implements ListElement {

    private String key;

    public SettingItem(String key, String label, String[] choices, String value) {
        super(Strings.get(label), ChoiceGroup.POPUP, choices, null);
        this.key = key;
        // The stored or default string must parse as a whole number within the choices, or this
        // throws.
        setSelectedIndex(Integer.parseInt(Settings.getString(key, value)), true);
    }

    public String getKey() {
        return key;
    }
}
