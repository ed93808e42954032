package gov.va.med.datasharing.common.reader.string;

import gov.va.med.datasharing.common.exception.StackTraceUtil;
import gov.va.med.datasharing.common.reader.ReaderException;
import gov.va.med.datasharing.common.validation.Assert;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

/**
 * Use this to read a file or resource which contains one or more blocks of
 * text.  When read(), the file will be read by the MultiBlockReader one block at a
 * time and placed in the List for return.
 *       
 */
public class ListMultiBlockFileReader {

  /** For logging */
    private static final Log LOG = LogFactory.getLog(ListMultiBlockFileReader.class);
    
  /** The underlying MultiBlockReader used */
    private MultiBlockReader blockReader = null;
    
  /** Set to whether or not we are to process headers */
    private boolean doHeaders = false;
    
  /** The name of the file to read from */
    private String filename;
    
  /** The resource used to read from */
    private Resource resource;

  /**
   * Instantiate a ListMultiBlockFileReader.
   */
    public ListMultiBlockFileReader() {
        super();
    }

  /**
   * Instantiate a ListMultiBlockFileReader with a filename.
   * @param filename The name of the file to use.
   */
    public ListMultiBlockFileReader(String filename) {
        super();
        this.filename = filename;
    }

  /**
   * Set the resource to read from.
   * @param resource A Spring resource used to read from.
   */
    public void setResource(Resource resource) {
        this.resource = resource;
    }

  /**
   * Set whether or not to include the headers in the returned content.
   * @param flag Include headers when true; otherwise do not.
   */
    public void setDoHeaders(boolean flag) {
        this.doHeaders = flag;
    }

  /**
   * Read the file/resource and return using a List.
   * @return The List containing String content.
   * @throws ReaderException An error.
   */
    public List<String> read()
        throws ReaderException {
        
        String block;
        List<String> list = new ArrayList<String>();
        
        try {
            if (filename != null) {
                // A filename takes precedence over a resource when both are set. When neither is
                // set, blockReader stays null (or keeps the previous read's reader), and the next
                // line relies on that.
                blockReader = new MultiBlockReader(resolveReader(new File(filename)));
            } else if (resource != null) {
                blockReader = new MultiBlockReader(resolveReader(resource));
            }
            // The header flag must reach the block reader before the first read, because
            // MultiBlockReader captures it at the start of each read call.
            blockReader.setDoHeaders(doHeaders);
        }
        catch (IOException ex) {
            if (LOG.isErrorEnabled()) {
                LOG.error(ex.getMessage());
                LOG.error(StackTraceUtil.getStackTrace(ex));
            }
            throw new ReaderException(ex);
        }
        // Blocks are collected until MultiBlockReader returns null, which signals the end of the
        // source.
        while ((block = blockReader.read()) != null) {
            list.add( block);
        }
        // close is reached only after every block has been read; a ReaderException thrown mid-loop
        // leaves the reader open.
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
        if (Reader.class.isInstance(source)) {
            return new BufferedReader((Reader)source);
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
