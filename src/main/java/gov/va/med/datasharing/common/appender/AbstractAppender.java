package gov.va.med.datasharing.common.appender;

/**
 * An abstract appender which contains the data owned and used by an Appender.
 * <p>
 * Title: AbstractAppender.java
 * </p>
 */
public abstract class AbstractAppender<E> implements Appender<E> {

    /**
     * Delegate that does the real write; it stays null until setAppender is called, so append
     * before that throws NullPointerException.
     */
    protected Appender<E> appender;

    /**
     * Default no arg constructor.
     */
    public AbstractAppender() {}

    /**
     * Sets the appender to use.
     * 
     * @param appender The Appender to use.
     */
    public void setAppender(Appender<E> appender) {
        this.appender = appender;
    }

    /*
     * (non-Javadoc)
     * @see gov.va.med.datasharing.common.appender.Appender#append(java.lang.Object)
     */
    public void append(E arg) throws AppenderException {

        // Passes the argument through unchanged; subclasses add their formatting before reaching
        // this delegate.
        appender.append(arg);
    }

}
