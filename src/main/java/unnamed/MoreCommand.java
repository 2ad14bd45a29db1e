package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public class MoreCommand extends Command {

    public int kind;
    public Object target;
    public Vector commands = new Vector();

    public MoreCommand(int kind, String label, int type, int priority, Object target) {
        super(label, type, priority);
        this.kind = kind;
        this.target = target;
    }

    public void clear() {
        commands.removeAllElements();
    }

    public void add(Command command) {
        commands.addElement(command);
    }
}
