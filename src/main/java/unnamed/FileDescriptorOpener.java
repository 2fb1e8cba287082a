package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens a file as some data type and closes what it opened. */
public interface FileDescriptorOpener {
    Object open(File file) throws FileNotFoundException;

    void close2(Object data) throws IOException;

    Class getDataClass();
}
