/*
 * Prints each record's state name and population from the CSV file named by the first argument,
 * and reports a failed check by its error type and message.
 */
package teltario;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.apache.commons.csv.CSVRecord;

public class Example {
    public static void main(String[] args) throws IOException {
        ICSVBuilder<CSVRecord> builder = CSVBuilderFactory.createCSVBuilder();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]))) {
            // The path goes in beside the reader so the builder can check the file itself; a wrong
            // file shows up as a CSVException here.
            Iterator<CSVRecord> records = builder.getCSVFileIterator(reader, args[0]);
            while (records.hasNext()) {
                CSVRecord record = records.next();
                System.out.println(record.get("State Name") + ": " + record.get("Population"));
            }
        } catch (CSVException e) {
            System.out.println(e.type + ": " + e.getMessage());
        }
    }
}
