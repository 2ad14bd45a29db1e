/*
 * Checks that itemStateChanged applies and stores a font-size choice and recomputes the content
 * top, applies a volume choice, and leaves font and volume alone for other keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import Main.MORANGE;

public class SettingsTest extends Emu {

    static void change(String key, int choice) {
        // Label equals the key, with five choices and a stored default of 0.
        SettingItem item = new SettingItem(key, key, new String[] {"0", "1", "2", "3", "4"}, "0");
        item.setSelectedIndex(choice, true);
        MORANGE.instance.itemStateChanged(item);
    }

    @Test
    public void fontSizeAndVolumeApplyAndOtherKeysChangeNothing() {
        change("$:FONT_SIZE", 2);
        // Choice 2 maps to Font.SIZE_LARGE through Resources.FONT_SIZES.
        assertEquals(Font.SIZE_LARGE, Resources.listFont.getSize());
        assertEquals(Display.getTop() + AlertList.getInstance().getContentHeight(), ScreenBase.contentTop);
        assertEquals("2", Settings.getString("$:FONT_SIZE", "1"));
        change("$:VOLUME", 4);
        // Choice 4 times 25 gives 100.
        assertEquals(100, MORANGE.volume);
        Font font = Resources.listFont;
        change("$:OTHER", 0);
        change("$:IMAGE_QUALITY", 0);
        assertSame(font, Resources.listFont);
        assertEquals(100, MORANGE.volume);
    }
}
