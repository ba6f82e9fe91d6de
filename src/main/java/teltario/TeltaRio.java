/*
 * Validates a CSV file, then parses it into records. getCSVFileIterator checks the path's
 * extension, then the field count of the first line, then the header names, and only then parses
 * the reader with its first record as header. Each failure becomes a CSVException with its own
 * type.
 */
package teltario;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Objects;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;

public class TeltaRio<E> implements ICSVBuilder<E>  {
    @Override
    public Iterator getCSVFileIterator(Reader reader, String filePath) throws CSVException {
        try{
        // The text after the last dot counts: "./my.states.csv" gives "csv".
        String fileType = filePath.substring(filePath.lastIndexOf('.') + 1);
        if(!fileType.equals("csv"))
            throw new CSVException("Incorrect file type", CSVException.ExceptionType.INCORRECT_TYPE);
        // This runs before the header check: a first line with at least five comma-separated
        // fields guarantees that header[4] exists there.
        if(!(isCorrectDelimiter(filePath)))
            throw new CSVException("File contains Invalid Delimiter", CSVException.ExceptionType.INCORRECT_DELIMITER);
        if (! this.isCorrectHeader(filePath))
            throw new CSVException("Incorrect Header" , CSVException.ExceptionType.INCORRECT_HEADER);
        // The checks open filePath themselves while the records come from reader, so both must
        // hold the same content.
        CSVParser csvParser = CSVParser.parse(reader,
                CSVFormat.DEFAULT.withFirstRecordAsHeader().withDelimiter(',').withIgnoreEmptyLines());
        // getRecords loads every remaining record into a list, so the iterator yields CSVRecord
        // objects already in memory.
        return csvParser.getRecords().iterator();
        } catch (IllegalStateException e)
        {
            throw new CSVException("Illegal state", CSVException.ExceptionType.UNABLE_TO_PARSE);
        } catch (IOException e) {
            throw new CSVException("File Problem Occured", CSVException.ExceptionType.FILE_PROBLEM);
        }
    }

    public boolean isCorrectHeader(String filePath) throws CSVException {
        try (BufferedReader bufferedReader = Files.newBufferedReader(Paths.get(filePath))) {
            // Splitting on commas ignores quoting, so a quoted comma in the header shifts the
            // columns.
            String[] header = bufferedReader.readLine().split(",");
            // the first column is not checked
            if (header[1].equals("State Name") && header[2].equals("TIN") && header[3].equals("Population") &&
                    header[4].equals("State Code"))
                return true;
            return false;
        } catch (IOException e) {
            throw new CSVException("File Problem Occured", CSVException.ExceptionType.FILE_PROBLEM);
        }
    }

    public boolean isCorrectDelimiter(String filePath) throws CSVException {
        try (BufferedReader bufferedReader = Files.newBufferedReader(Paths.get(filePath))) {
            // A missing first line becomes an empty string, which splits into one token and fails
            // the check.
            String[] token = Objects.toString(bufferedReader.readLine(), "").split(",");
            if (token.length >= 5)
                return true;
            return false;
        } catch (IOException e) {
            throw new CSVException("File Problem Occured", CSVException.ExceptionType.FILE_PROBLEM);
        }
    }
}
