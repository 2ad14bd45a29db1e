package unnamed;

public class ContactData {

    public String[] fields = new String[6];

    public String getField(byte index) {
        return fields[index];
    }
}
