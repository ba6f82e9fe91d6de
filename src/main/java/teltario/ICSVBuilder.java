/*
 * Contract for turning a CSV source into an iterator over its records.
 */
package teltario;

import java.io.Reader;
import java.util.Iterator;

public interface ICSVBuilder<E> {
     Iterator<E> getCSVFileIterator(Reader reader, String filePath) throws CSVException;

}
