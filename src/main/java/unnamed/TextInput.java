/*
 * A text box with OK and Cancel that shows itself as soon as it is built; either command clears
 * the screen, and OK hands the typed text to the listener's addFriendById.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class TextInput extends TextBox implements CommandListener {

    private ItemListener listener;
    private Command okCommand = new Command(Strings.get("OK"), Command.OK, 1);

    public TextInput(String title, String text, int maxSize, int constraints) {
        super(title, text, maxSize, constraints);
        addCommand(okCommand);
        addCommand(new Command(Strings.get("Cancel"), Command.CANCEL, 2));
        setCommandListener(this);
        Display.setScreen(this);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void commandAction(Command command, Displayable d) {
        // The screen is cleared first, for Cancel as well as OK, before the listener runs.
        Display.setScreen(null);
        // Cancel is told apart only by not being okCommand, which is why just the OK command is
        // kept in a field.
        if (command == okCommand && listener != null) {
            listener.addFriendById(getString(), null);
        }
    }
}
