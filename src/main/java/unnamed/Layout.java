package unnamed;

public class Layout {

    public static int getBarHeight() {
        return 0;
    }
}
