package unnamed;

public class GroupView {

    public PacketWrapper group;

    public void setGroup(PacketWrapper group) {
        this.group = group;
    }
}
