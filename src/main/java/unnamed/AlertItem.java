package unnamed;

public final class AlertItem extends ListItem {

    public Alert alert;

    public AlertItem(ListScreen owner, Alert alert) {
        super(owner);
        this.alert = alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }
}
