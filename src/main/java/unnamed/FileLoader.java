package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * API for loading a resource from a file and closing the resource afterwards.
 */
public interface FileLoader {
	Class getDataClass();
	/**
	 * Open a resource to load from the given file.
	 *
	 * @param file the file to be read from
	 */
	Object open(File file) throws FileNotFoundException;

	/**
	 * Close the resource.
	 *
	 */
	void close2(Object object) throws IOException;
}
