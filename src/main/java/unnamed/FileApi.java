package unnamed;

public interface FileApi {
}
