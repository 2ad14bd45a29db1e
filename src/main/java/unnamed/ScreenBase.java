package unnamed;

import Main.MORANGE;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class ScreenBase extends Display implements CommandListener {

    private static Hashtable linkHandlers = new Hashtable();
    static int contentTop;

    public Vector items = new Vector();
    private Vector colors = new Vector();
    public String chatId;
    public Command backCommand;
    public int scrollPosition;
    String title;
    Image icon;
    boolean popup;
    ScreenBase previous, owner;
    Command okCommand;
    private boolean shown = true;
    static Vector commands = new Vector();
    private MoreCommand menu;

    public ScreenBase() {
        this(null, null, false);
    }

    public ScreenBase(String title, Image icon, boolean back) {
        this.title = title;
        this.icon = icon;
        if (back) {
            backCommand = new Command(Strings.get("Back"), Command.BACK, 1);
        }
    }

    public static void updateLayout() {
        contentTop = getTop() + AlertList.getInstance().getContentHeight();
    }

    public static void invalidateAll() {
        instance.repaint();
    }

    public static void closeOverlay() {
        ScreenBase screen = (ScreenBase) instance.current;
        if (screen != null && screen.popup) {
            screen.goBack();
        }
    }

    public static void registerLinkHandler(String prefix, LinkHandler handler) {
        linkHandlers.put(prefix, handler);
    }

    public static boolean openLink(String link) {
        for (Enumeration e = linkHandlers.keys(); e.hasMoreElements();) {
            String prefix = (String) e.nextElement();
            if (link.startsWith(prefix)
                    && ((LinkHandler) linkHandlers.get(prefix)).handleLink(link)) {
                return true;
            }
        }
        return false;
    }

    public void addLine(Object line, int color) {
        if (line instanceof String && ((String) line).indexOf('\n') >= 0) {
            String text = (String) line;
            int n = text.indexOf('\n');
            addLine(text.substring(0, n), color);
            addLine(text.substring(n + 1), color);
            return;
        }
        synchronized (items) {
            items.addElement(line);
            colors.addElement(new Integer(color));
        }
        if (shown) {
            repaint();
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        if (shown) {
            repaint();
        }
    }

    public boolean isHidden() {
        return !shown;
    }

    public boolean isShown() {
        return instance.current == this;
    }

    public void show() {
        if (instance.current != this) {
            previous = (ScreenBase) instance.current;
            instance.current = this;
            if (previous != null && !popup) {
                previous.onLeave();
            }
        }
        onResume();
        setScreen(null);
        updateTitle();
    }

    public void hide() {
        goBack();
    }

    public void goBack() {
        ScreenBase screen = (ScreenBase) instance.current;
        ScreenBase back = screen == null ? null : screen.previous;
        if (back != null && screen.popup) {
            instance.current = back;
            back.updateTitle();
        } else if (back != null) {
            ScreenBase before = back.previous;
            back.show();
            back.previous = before;
        }
    }

    public void refresh() {
        updateLayout();
        repaint();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title, Image icon) {
        this.title = title;
        this.icon = icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void updateTitle() {
        updateCommands();
        repaint();
    }

    public int getHeight() {
        return ((Canvas) instance.content).getHeight() - contentTop;
    }

    public void onResume() {
        updateLayout();
    }

    public void onLeave() {
    }

    public void refreshCommands() {
    }

    public void fillCommands(Vector commands) {
    }

    public void addCommand(Vector commands, Command command) {
        if (command != null && !commands.contains(command)) {
            commands.addElement(command);
        }
    }

    void baseCommands(Vector commands) {
        addCommand(commands, okCommand);
        addCommand(commands, backCommand);
    }

    void updateCommands() {
        if (!isShown()) {
            return;
        }
        refreshCommands();
        final Vector old = commands;
        commands = new Vector();
        baseCommands(commands);
        fillCommands(commands);
        final Vector next = commands;
        javax.microedition.lcdui.Display.getDisplay(MORANGE.instance).callSerially(new Runnable() {
            public void run() {
                Canvas canvas = (Canvas) instance.content;
                for (int i = 0; i < old.size(); i++) {
                    canvas.removeCommand((Command) old.elementAt(i));
                }
                for (int i = 0; i < next.size(); i++) {
                    canvas.addCommand((Command) next.elementAt(i));
                }
                canvas.setCommandListener(ScreenBase.this);
            }
        });
    }

    public boolean handleCommand(Command command) {
        return false;
    }

    void ownCommand(Command command) {
        if (command == backCommand) {
            goBack();
        } else if (owner != null) {
            goBack();
            owner.commandAction(command, null);
        }
    }

    public void commandAction(Command command, Displayable d) {
        if (d instanceof List) {
            setScreen(null);
            if (command != List.SELECT_COMMAND) {
                return;
            }
            command = (Command) menu.commands.elementAt(((List) d).getSelectedIndex());
        }
        if (command instanceof MoreCommand && ((MoreCommand) command).kind == 0) {
            menu = (MoreCommand) command;
            List list = new List(command.getLabel(), List.IMPLICIT);
            for (int i = 0; i < menu.commands.size(); i++) {
                list.append(((Command) menu.commands.elementAt(i)).getLabel(), null);
            }
            list.addCommand(new Command(Strings.get("Back"), Command.BACK, 1));
            list.setCommandListener(this);
            setScreen(list);
        } else if (!handleCommand(command)) {
            ownCommand(command);
        }
    }

    public void showConfirm(String text, int kind, Command target) {
        ScreenBase box = new ScreenBase(Strings.get("Confirm"), null, true);
        box.popup = true;
        box.owner = this;
        box.okCommand = new MoreCommand(2, Strings.get("Yes"), Command.OK, 1, target);
        box.addLine(text, 0);
        box.show();
    }

    public boolean onKeyPressed(int keyCode) {
        int action = ((Canvas) instance.content).getGameAction(keyCode);
        int next = scrollPosition + (action == Canvas.DOWN ? 1 : action == Canvas.UP ? -1 : 0);
        if (next == scrollPosition || next < 0 || next >= items.size()) {
            return false;
        }
        scrollPosition = next;
        updateTitle();
        return true;
    }

    public boolean pointerPressed(int x, int y) {
        return false;
    }

    public void paint(Graphics g) {
        Font font = Resources.listFont;
        g.setFont(font);
        g.setColor(0x224488);
        g.fillRect(0, 0, width, getTop());
        g.setColor(0xFFFFFF);
        int x = 2;
        if (icon != null) {
            g.drawImage(icon, x, 1, 0);
            x += icon.getWidth() + 2;
        }
        String text = getTitle();
        g.drawString(text == null ? StringUtil.normalize(title) : text, x, 1, 0);
        if (SettingActions.clock) {
            g.drawString(TimeFormat.format(System.currentTimeMillis()), width - 2, 1, Graphics.TOP | Graphics.RIGHT);
        }
        if (shown) {
            paintItems(g, font.getHeight());
        }
    }

    void paintItems(Graphics g, int lineHeight) {
        int y = contentTop;
        synchronized (items) {
            for (int i = scrollPosition; i < items.size(); i++) {
                Object line = items.elementAt(i);
                if (line instanceof Image) {
                    g.drawImage((Image) line, 2, y, 0);
                    y += ((Image) line).getHeight();
                } else {
                    g.setColor(((Integer) colors.elementAt(i)).intValue());
                    g.drawString((String) line, 2, y, 0);
                    y += lineHeight;
                }
            }
        }
    }
}
