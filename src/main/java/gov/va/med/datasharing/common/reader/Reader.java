package gov.va.med.datasharing.common.reader;

/**
 * A reader to read and return content.
 *
 */
public interface Reader<S, R> {
    /**
     * Read the content from some source.
     * @param source The source of the content.
     * @return The returned content of type &lt;R&gt;
     * @throws ReaderException An error occurred while reading.
     */
    public R read(S source)
        throws ReaderException;
}
