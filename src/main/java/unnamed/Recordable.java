package unnamed;

public interface Recordable {

    void setIndex(int index);

    int getIndex();

    void setHeaderBytes(byte[] data);

    byte[] getHeaderBytes();

    void setDataBytes(byte[] data);

    byte[] getDataBytes();
}
