/*
 * Tests the factory-made builder against files written to a JUnit temporary folder, passing the
 * same text as file content and as reader so checks on the path and parsing of the reader agree.
 * Cases cover lookup by header name, blank lines, dotted names, wrong extension, delimiter or
 * header, and unreadable input.
 */
package teltario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Iterator;

import org.apache.commons.csv.CSVRecord;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TeltaRioTest {
    /**
     * The five-column header the builder accepts; other tests change one column name or the
     * separator to break it.
     */
    private static final String HEADER = "Sr,State Name,TIN,Population,State Code\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile fails if the name already exists, so each name is written once per
     * test.
     */
    private String write(String name, String text) throws IOException {
        File file = folder.newFile(name);
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    /**
     * fail throws AssertionError, not CSVException, so it escapes the catch; only an exception of
     * the expected type passes.
     */
    private void assertFails(CSVException.ExceptionType type, String path, String text) {
        try {
            CSVBuilderFactory.createCSVBuilder().getCSVFileIterator(new StringReader(text), path);
            fail("expected " + type);
        } catch (CSVException e) {
            assertEquals(type, e.type);
        }
    }

    @Test
    public void loadsRecordsByHeaderNameSkippingEmptyLines() throws Exception {
        // The blank line sits between the two records, yet only two records come back, so empty
        // lines are skipped.
        String text = HEADER + "1,Goa,30,1458545,GA\n\n2,Kerala,32,33406061,KL\n";
        String path = write("states.csv", text);
        ICSVBuilder<CSVRecord> builder = CSVBuilderFactory.createCSVBuilder();
        Iterator<CSVRecord> records = builder.getCSVFileIterator(new StringReader(text), path);
        assertEquals("Goa", records.next().get("State Name"));
        assertEquals("33406061", records.next().get("Population"));
        assertFalse(records.hasNext());
        // A name with more than one dot is still accepted when it ends in .csv.
        String dotted = write("census.2011.csv", text);
        assertEquals("Goa", builder.getCSVFileIterator(new StringReader(text), dotted).next().get("State Name"));
    }

    @Test
    public void rejectsWrongFiles() throws Exception {
        assertFails(CSVException.ExceptionType.INCORRECT_TYPE, write("states.txt", HEADER), HEADER);
        assertFails(CSVException.ExceptionType.INCORRECT_TYPE, write("states", HEADER), HEADER);
        String semicolons = "Sr;State Name;TIN;Population;State Code\n";
        String path = write("semicolons.csv", semicolons);
        assertFails(CSVException.ExceptionType.INCORRECT_DELIMITER, path, semicolons);
        // This check gets the path alone, so the delimiter is judged from the file on disk.
        assertFalse(new TeltaRio<CSVRecord>().isCorrectDelimiter(path));
        String wrongName = "Sr,State,TIN,Population,State Code\n";
        path = write("wrong.csv", wrongName);
        assertFails(CSVException.ExceptionType.INCORRECT_HEADER, path, wrongName);
        assertFalse(new TeltaRio<CSVRecord>().isCorrectHeader(path));
    }

    @Test
    public void reportsUnreadableFilesAsFileProblem() throws Exception {
        // The file is never created while the reader holds a valid header, so the failure comes
        // from the path.
        String missing = new File(folder.getRoot(), "missing.csv").getPath();
        assertFails(CSVException.ExceptionType.FILE_PROBLEM, missing, HEADER);
        // The opening quote is never closed, and this parse error is reported as FILE_PROBLEM too.
        String text = HEADER + "1,\"Goa,30,1458545,GA\n";
        assertFails(CSVException.ExceptionType.FILE_PROBLEM, write("quote.csv", text), text);
    }
}
