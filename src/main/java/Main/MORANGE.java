package Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.Alerter;
import unnamed.AlertList;
import unnamed.ChatMessageHandler;
import unnamed.ChatRecordList;
import unnamed.ChatScreen;
import unnamed.ChatWindow;
import unnamed.Client;
import unnamed.Display;
import unnamed.EmailInterface;
import unnamed.HistoryList;
import unnamed.ListCanvas;
import unnamed.Network;
import unnamed.PushManager;
import unnamed.Registry;
import unnamed.ScreenBase;
import unnamed.SettingItem;
import unnamed.Settings;
import unnamed.SettingsListener;
import unnamed.Strings;

public class MORANGE extends MIDlet implements CommandListener, ItemStateListener, EmailInterface {

    public static MORANGE instance;
    public static Alerter alerter = new Alerter();
    public static boolean vibrateEnabled = true, lightEnabled = true, soundEnabled = true;
    public static int volume;
    public static boolean onlineVibrate, onlineLight = true, useOnlineMedia = true;
    public static int onlineVolume = 50;
    public boolean offline;
    public Network network = new Network();
    private List home;
    private Command exitCommand = new Command(Strings.get("Exit"), Command.EXIT, 1);

    public static void log(String message) {
        System.out.println(message);
    }

    protected void startApp() {
        if (instance != null) {
            return;
        }
        instance = this;
        volume = Integer.parseInt(Settings.getString("$:VOLUME", "2")) * 25;
        ListCanvas canvas = new ListCanvas();
        Display.instance = new Display();
        Display.instance.content = canvas;
        Display.instance.touch = canvas.hasPointerEvents();
        Registry.put("ChatInterface", new ChatWindow(null, null));
        Registry.put("EmailInterface", this);
        ChatMessageHandler.getInstance();
        Client.getInstance();
        PushManager.getInstance();
        AlertList.getInstance();
        ChatScreen.getInstance();
        ScreenBase.openLink("moim:ShowAllContacts");
        offline = !network.connect();
        if (offline) {
            Display.instance.showMessage(Strings.get("Offline: the server cannot be reached."), 1);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void showHome() {
        home = new List("Morange", List.IMPLICIT);
        String[] names = {"Chat", "Chat Records", "History", "Push Notifications", "Settings"};
        for (int i = 0; i < names.length; i++) {
            home.append(Strings.get(names[i]), null);
        }
        home.addCommand(exitCommand);
        home.addCommand(new Command(Strings.get("Back"), Command.BACK, 2));
        home.setCommandListener(this);
        Display.setScreen(home);
    }

    public void commandAction(Command command, Displayable d) {
        Display.setScreen(null);
        int i = home.getSelectedIndex();
        if (command == exitCommand) {
            notifyDestroyed();
        } else if (command != List.SELECT_COMMAND || d != home) {
            return;
        } else if (i == 0) {
            ScreenBase.openLink("moim:ShowAllContacts");
        } else if (i == 1) {
            ChatRecordList.getInstance().show();
        } else if (i == 2) {
            HistoryList.getInstance().show();
        } else if (i == 3) {
            ScreenBase.openLink("_pushport:OpenPushList");
        } else {
            Form form = new Form(Strings.get("Settings"));
            String[] sizes = {"Small", "Medium", "Large"};
            form.append(new SettingItem("$:CLOCK", "Clock", new String[] {"Off", "On"}, "0"));
            form.append(new SettingItem("$:VOLUME", "Volume", new String[] {"0", "25", "50", "75", "100"}, "2"));
            form.append(new SettingItem("$:FONT_SIZE", "Font size", sizes, "1"));
            form.append(new SettingItem("$:IMAGE_QUALITY", "Image quality", sizes, "1"));
            form.addCommand(new Command(Strings.get("Back"), Command.BACK, 1));
            form.setCommandListener(this);
            form.setItemStateListener(this);
            Display.setScreen(form);
        }
    }

    public void itemStateChanged(Item item) {
        SettingItem setting = (SettingItem) item;
        Settings.put(setting.getKey(), String.valueOf(setting.getSelectedIndex()));
        SettingsListener.instance.onSettingChanged(setting);
    }

    public void send(String address, String name, Object subject, Object body, Object cc, Object attachment, boolean edit) {
        try {
            platformRequest("mailto:" + address);
        } catch (Exception e) {
            log("mailto: " + e);
        }
    }

    public void playMedia(int time, boolean vibrate, boolean light, int volume, String sound) {
        alerter.alert(time, time, vibrate, light, volume, sound);
    }
}
