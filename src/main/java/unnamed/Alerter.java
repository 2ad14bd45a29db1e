package unnamed;

import Main.MORANGE;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class Alerter implements PlayerListener {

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
                player.addPlayerListener(this);
                player.start();
            }
        } catch (Exception e) {
            MORANGE.log("alert: " + e);
        }
    }

    public void playerUpdate(Player player, String event, Object data) {
        if (END_OF_MEDIA.equals(event) || ERROR.equals(event)) {
            player.close();
        }
    }
}
