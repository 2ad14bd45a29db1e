package unnamed;

public class FileConnectionApi implements FileApi {
}
