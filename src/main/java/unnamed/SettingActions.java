/*
 * Applies setting choices taken from a SettingItem's selected index: the clock flag, the volume in
 * steps of 25 and the list font size.
 */
package unnamed;

import Main.MORANGE;

import javax.microedition.lcdui.Font;

public class SettingActions {

    /**
     * Read once when the class loads; toggleClock later changes only this field and does not write
     * the stored setting.
     */
    public static boolean clock = "1".equals(Settings.getString("$:CLOCK", "0"));

    public static void toggleClock(SettingItem item) {
        clock = item.getSelectedIndex() == 1;
    }

    public static void changeVolume(SettingItem item) {
        // For example, index 4 gives a volume of 100.
        MORANGE.volume = item.getSelectedIndex() * 25;
    }

    public static void changeFontSize(SettingItem item) {
        Resources.listFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Resources.FONT_SIZES[item.getSelectedIndex()]);
        // topOffset follows the new font's line height, so it must be set after listFont.
        Resources.topOffset = Resources.listFont.getHeight();
    }
}
