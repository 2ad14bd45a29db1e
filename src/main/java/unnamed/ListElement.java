package unnamed;

public interface ListElement {

    String getKey();
}
