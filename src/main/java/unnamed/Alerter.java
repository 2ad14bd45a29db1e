package unnamed;

import Main.MORANGE;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Alerter {

    public void alert(int lightTime, int vibrateTime, boolean vibrate, boolean light, int volume, String sound) {
        javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(MORANGE.instance);
        if (vibrate) {
            display.vibrate(vibrateTime);
        }
        if (light) {
            display.flashBacklight(lightTime);
        }
        try {
            InputStream in = sound == null ? null : getClass().getResourceAsStream(sound);
            if (in != null) {
                Player player = Manager.createPlayer(in, "audio/amr");
                player.start();
            }
        } catch (Exception e) {
            MORANGE.log("alert: " + e);
        }
    }
}
