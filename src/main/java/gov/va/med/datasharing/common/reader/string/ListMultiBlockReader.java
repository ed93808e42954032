package gov.va.med.datasharing.common.reader.string;

import gov.va.med.datasharing.common.reader.Reader;
import gov.va.med.datasharing.common.reader.ReaderException;
import gov.va.med.datasharing.common.validation.Assert;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

/**
 * Use this to read a file or resource which contains one or more blocks of
 * text.  When read(), the blocks of string-based content are read from the
 * source and placed in a List for return.
 *       
 */
public class ListMultiBlockReader implements Reader<Object, List<String>> {
  /** For logging */
    private static final Log LOG = LogFactory.getLog(ListMultiBlockReader.class);
    
  /** The underlying MultiBlockReader used */
    private MultiBlockReader blockReader = null;
  
  /** Set to whether or not we are to process headers, ie don't stop at one */
    private boolean doHeaders = false;
    
  /**
   * Set to whether or not we are to process headers.
   * @param flag Whether or not to process headers.
   */
    public void setDoHeaders(boolean flag) {
        this.doHeaders = flag;
    }

  /**
   * Read the file/resource and place blocks in the List.
   * @param source The Object source to read.
   * @return The List containing String content.
   * @throws ReaderException An error.
   */
    @Override
    public List<String> read(Object source)
        throws ReaderException {
        
        String block;
        List<String> list = new ArrayList<String>();
        
        try {
            // Each call builds a new block reader, so block counts and line numbers start over for
            // every source.
            blockReader = new MultiBlockReader(resolveReader(source));
            blockReader.setDoHeaders(doHeaders);
        }
        catch (IOException ex) {
            if (LOG.isErrorEnabled()) {
                LOG.error(ex.toString());
            }
            throw new ReaderException(ex);
        }
        while ((block = blockReader.read()) != null) {
            list.add( block);
        }
        blockReader.close();
        return list;
    }
    
  /**
   * Resolve the reader that goes with the source.
   * @param source The Object source.
   * @return the BufferedReader to read with.
   * @throws IOException An I/O error.
   */
    private BufferedReader resolveReader(Object source)
        throws IOException {
        
        if (BufferedReader.class.isInstance(source)) {
            return (BufferedReader)source;
        }
        if (java.io.Reader.class.isInstance(source)) {
            return new BufferedReader((java.io.Reader)source);
        }
        if (InputStream.class.isInstance(source)) {
            return new BufferedReader(new InputStreamReader((InputStream)source));
        }
        if (File.class.isInstance(source)) {
            return new BufferedReader(new FileReader((File)source));
        }
        if (Resource.class.isInstance(source)) {
            // A Resource is opened through its input stream, so resources that are not plain
            // files, such as classpath entries, are supported here.
            return new BufferedReader(new InputStreamReader(((Resource)source).getInputStream()));
        }
        if (String.class.isInstance(source)) {
            return new BufferedReader(new StringReader((String)source));
        }
        // This assert is expected to throw for any type not matched above; a null source fails
        // here on getClass().
        Assert.assertTrue(false, "Source is of an unsupported type " + source.getClass().getName());
        /* NOT REACHED */
        return null;
    }

}
