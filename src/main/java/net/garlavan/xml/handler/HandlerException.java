/*
 * Checked exception for handler callbacks. It holds either a message alone or a wrapped exception,
 * whose message it reuses. getException returns the wrapped exception, or null when none was
 * given.
 */
package net.garlavan.xml.handler;

public class HandlerException extends Exception
{
    //
    // Constructeurs
    //
    public HandlerException ()
    {
    }
    
    public HandlerException (String p_strMessage)
    {
        super (p_strMessage);
    }
    
    public HandlerException (Exception p_exception)
    {
        super (p_exception.getMessage ());
        m_exception = p_exception;
    }
    
    //
    // Accesseurs
    //
    public Exception getException ()
    {
        return m_exception;
    }
    
    //
    // Attributs
    //
    private Exception m_exception = null;
}
