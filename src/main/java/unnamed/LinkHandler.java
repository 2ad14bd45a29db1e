package unnamed;

public interface LinkHandler {

    boolean handleLink(String link);
}
