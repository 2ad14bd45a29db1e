/*
 * Shows a one-line alert banner at the top of the display and keeps a list of pending alerts
 * behind it. addAlert and removeAlert change the items vector, the summary text and the banner
 * height, then wake a background thread. That thread wakes every four seconds, or sooner when
 * notified, and steps the banner between the current alert's text, a view prompt and the summary,
 * asking for a repaint on each change. paintAlert draws whatever text and icon that stepping left
 * behind, and a tap on the banner or the # key opens the current alert or goes back.
 */
package unnamed;

import Main.MORANGE;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AlertList extends ListScreen {

    /**
     * Singleton set by the constructor itself, so getInstance only has to create the object once.
     */
    private static AlertList instance;
    /**
     * Runs for the life of the program. It waits on its own monitor for up to 4000 ms, so either
     * the timeout or a notifyAll from addAlert or removeAlert ends the wait, and then it advances
     * the banner.
     */
    private Thread refreshThread = new Thread() {
        public final void run() {
            while (true) {
                synchronized (refreshThread) {
                    try {
                        // Any exception from wait, an interrupt included, is swallowed, so the
                        // loop keeps running and simply refreshes early.
                        refreshThread.wait(4000);
                    } catch (Exception e) {
                    }
                }
                // Called outside the monitor so that callers doing notifyAll are not held up while
                // the banner is recomputed and repainted.
                refreshDisplay();
            }
        }
    };
    private Font font = Resources.listFont;
    private int textHeight = font.getHeight();
    /**
     * The alert the banner is showing now, or null while the banner shows the summary; it is also
     * what activate opens.
     */
    private AlertItem currentAlert = new AlertItem(this, null);
    private String summaryText;
    /**
     * Read once when the class loads, so the wording picks touch or keypad at that moment.
     */
    private static final String viewPrompt = Strings.get(Display.instance.touch ? "Click here to view." : "Press # to view.");
    private String displayedText;
    private Image displayedIcon;
    /**
     * Height the banner takes in the layout: 0 when collapsed, Resources.topOffset after an alert
     * has been added to the list.
     */
    private int offsetY;

    /**
     * The list has no default, menu or back command, so only the banner's tap and # handling drive
     * it.
     */
    private AlertList() {
        super(Strings.get("Alerts"), 1);
        instance = this;

        defaultCommand = null;
        menuCommand = null;
        backCommand = null;
        refreshThread.start();
    }

    public static synchronized AlertList getInstance() {
        if (instance == null) {
            new AlertList();
        }
        return instance;
    }

    /**
     * Rebuilds the summary from the item count, for example 3 items turn "%N% alert" into "3
     * alert" before StringUtil.withCount and the view hint are applied; an empty list gives null,
     * which hides the summary.
     */
    private void updateSummary() {
        int count = items.size();
        if (count == 0) {
            summaryText = null;
        } else {
            String base = Strings.get("%N% alert");
            base = StringUtil.replace(base, "%N%", String.valueOf(count));
            summaryText = StringUtil.withCount(base, count) + ". " + (Display.instance.touch ? "Click here to view." : Strings.get("Press # to view."));
        }
    }

    /**
     * With no current alert it shows the summary with the generic alert icon. With one it cycles:
     * alert text, then the view prompt (the icon is kept), then back to the alert text if it is
     * the only item, or to the summary with the current alert cleared if there are more.
     */
    private void refreshDisplay() {
        Alert alert = currentAlert.alert;
        boolean changed = false;

        if (alert == null) {
            if (!StringUtil.same(displayedText, summaryText)) {
                displayedText = summaryText;
                displayedIcon = Resources.getImage(Resources.ICON_ALERT);
                changed = true;
            }
        } else {
            // The alert text has been shown for one tick, so switch to the prompt.
            if (StringUtil.same(displayedText, alert.getText())) {
                displayedText = viewPrompt;
                changed = true;
            } else if (StringUtil.same(displayedText, viewPrompt)) {
                // After the prompt, a single item keeps cycling its own text, while several items
                // hand over to the summary by dropping the current alert.
                if (items.size() == 1) {
                    displayedText = alert.getText();
                    displayedIcon = alert.getImage();
                } else {
                    displayedText = summaryText;
                    displayedIcon = Resources.getImage(Resources.ICON_ALERT);
                    currentAlert.setAlert(null);
                }
                changed = true;
            } else {
                displayedText = alert.getText();
                displayedIcon = alert.getImage();
                changed = true;
            }
        }
        // Repaints only when the text or icon changed; an unchanged summary costs no redraw.
        if (changed) {
            Display.instance.repaint();
        }
    }

    /**
     * Changing the banner height moves everything below it, so the layout is recomputed and every
     * screen invalidated, but only when the value really changes.
     */
    private void setOffsetY(int next) {
        if (next != offsetY) {
            offsetY = next;
            ScreenBase.updateLayout();
            ScreenBase.invalidateAll();
        }
    }

    /**
     * Also drops the alert from the banner if it is the one shown there. Only the first item
     * holding that exact alert object is removed.
     */
    public final void removeAlert(Alert alert) {
        if (currentAlert.alert == alert) {
            currentAlert.setAlert(null);
        }
        // Taken before removal so the banner collapses only when this call empties the list, not
        // when it was empty already.
        boolean wasEmpty = items.isEmpty();
        boolean removed = false;

        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                AlertItem item = (AlertItem) items.elementAt(i);
                if (item.alert == alert) {
                    super.removeItem(item);
                    removed = true;
                    break;
                }
            }
        }
        if (removed) {
            updateSummary();
        }
        if (!wasEmpty && items.isEmpty()) {
            setOffsetY(0);
        }

        // Wakes the refresh thread so the banner updates at once rather than after the timeout.
        synchronized (refreshThread) {
            refreshThread.notifyAll();
        }
    }

    /**
     * When replace is false the alert only becomes the banner's current alert and is not added to
     * the list; when true it is also appended once, keyed by object identity.
     */
    public final void addAlert(Alert alert, boolean replace) {
        // While offline, list-adding calls are ignored entirely, banner included; banner-only
        // calls still go through.
        if (MORANGE.instance.offline && replace) {
            return;
        }
        // Set before the duplicate check, so a repeated alert still takes over the banner.
        currentAlert.setAlert(alert);
        if (replace) {
            synchronized (items) {
                for (int i = 0; i < items.size(); i++) {
                    AlertItem item = (AlertItem) items.elementAt(i);
                    // The alert is already listed: return without appending, recounting or waking
                    // the refresh thread.
                    if (item.alert == alert) {
                        return;
                    }
                }
                appendItem(new AlertItem(this, alert));
                layoutItems();
            }
            updateSummary();
            // Expands the banner so the layout makes room for it.
            setOffsetY(Resources.topOffset);
        }
        synchronized (refreshThread) {
            refreshThread.notifyAll();
        }
    }

    /**
     * Removes the alert before running its action, so the action sees a list and banner without
     * it; the overlay is closed first.
     */
    public final void openItem(ListItem item) {
        if (!(item instanceof AlertItem)) {
            return;
        }
        Alert alert = ((AlertItem) item).alert;
        if (alert != null) {
            removeAlert(alert);
            ScreenBase.closeOverlay();
            alert.onOpen();
        }
    }

    /**
     * A hidden banner takes no space, whatever offsetY holds.
     */
    public final int getContentHeight() {
        if (isHidden()) {
            return 0;
        }
        return offsetY;
    }

    private boolean hasContent() {
        if (currentAlert.alert == null && items.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The banner is drawn at Display.getTop(): the background image is repeated along the width,
     * then the icon at x = 4, then white text 2 px after the icon.
     */
    public final void paintAlert(Graphics g) {
        if (isHidden() || !hasContent()) {
            return;
        }
        int y = Display.getTop();
        int x = 4;

        // Draws the background once per pixel column, each copy shifted one pixel to the right, so
        // the whole width is covered.
        for (int i = 0; i < Display.width; i++) {
            g.drawImage(Resources.background, i, y, 0);
        }
        // Text and icon are read into locals under the items lock while the refresh thread may
        // replace them.
        synchronized (items) {
            Image icon = displayedIcon;
            if (icon != null) {
                g.drawImage(icon, x, y, 0);
                x += icon.getWidth() + 2;
            }
            String text;
            if (!StringUtil.isEmpty(text = displayedText)) {
                g.setColor(0xFFFFFF);
                g.setFont(font);
                g.drawString(text, x, y, 0);
            }
        }
    }

    /**
     * With an alert shown it opens it; with only the summary shown it calls goBack instead.
     */
    private void activate() {
        if (currentAlert.alert != null) {
            openItem(currentAlert);
        } else {
            goBack();
        }
    }

    public final boolean pointerPressed(int localX, int localY) {
        if (isHidden() || !hasContent()) {
            return false;
        }
        // The hit area is the full display width and one text line high, starting at the banner's
        // top.
        if (StreamUtil.isInside(localX, localY, 0, Display.getTop(), Display.width, textHeight)) {
            activate();
            return true;
        }
        return false;
    }

    public final boolean isPointerOver(int x, int y) {
        if (isHidden() || !hasContent()) {
            return false;
        }
        if (StreamUtil.isInside(x, y, 0, Display.getTop(), Display.width, textHeight)) {
            return true;
        }
        return false;
    }

    public final boolean onKeyPressed(int keyCode) {
        if (isHidden() || !hasContent()) {
            return false;
        }
        // Only # activates; other keys fall through to the caller.
        if (keyCode == Canvas.KEY_POUND) {
            activate();
            return true;
        }
        return false;
    }

}
