package teltario;

public class CSVBuilderFactory<E> {
    /**
     * Each call returns a new TeltaRio, so callers depend only on ICSVBuilder.
     */
    public static <E> ICSVBuilder<E> createCSVBuilder()
    {
        return new TeltaRio<E>();
    }
}
