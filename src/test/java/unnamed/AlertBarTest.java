/*
 * Tests the alert bar: with no alerts it has zero height and ignores key 35, an alert added while
 * offline is dropped, and with two alerts the summary starts "2 alerts. ", the bar has height, and
 * key 35 opens one and leaves one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import Main.MORANGE;

public class AlertBarTest extends Emu {

    /**
     * Counts onOpen calls across every alert made by alert.
     */
    static int opened;

    static Alert alert(String text) {
        return new Alert() {
            public String getText() {
                return text;
            }

            public Image getImage() {
                return null;
            }

            public void onOpen() {
                opened++;
            }
        };
    }

    @Test
    public void barTakesHeightAndKeysOnlyWithAlertsAndHashOpensTheCurrent() throws Exception {
        AlertList bar = AlertList.getInstance();
        assertEquals(0, bar.getContentHeight());
        // 35 is the '#' key code in MIDP.
        assertFalse(bar.onKeyPressed(35));
        MORANGE.instance.offline = true;
        bar.addAlert(alert("x"), true);
        MORANGE.instance.offline = false;
        assertTrue(bar.items.isEmpty());

        Alert second = alert("b");
        bar.addAlert(alert("a"), true);
        bar.addAlert(second, true);
        // summaryText is private, so it is read by reflection.
        Field summary = AlertList.class.getDeclaredField("summaryText");
        summary.setAccessible(true);
        assertTrue(((String) summary.get(bar)).startsWith("2 alerts. "));
        assertTrue(bar.getContentHeight() > 0);
        assertTrue(bar.onKeyPressed(35));
        assertEquals(1, opened);
        assertEquals(1, bar.items.size());
        // The alert left is not the second one added, so the one opened and removed was the most
        // recent.
        assertFalse(((AlertItem) bar.items.firstElement()).alert == second);
    }
}
