package unnamed;

public interface DataListener {

    void onData(Transport source, byte[] data);

    void onEvent();
}
