package unnamed;

public abstract class ContactItem extends ListItem {

    public String address;

    public ContactItem(ListScreen owner) {
        super(owner);
    }
}
