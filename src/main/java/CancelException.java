/**
 * Signals that the user cancelled a file choice, URL entry or retry.
 */
public class CancelException extends Exception
{
  CancelException()
  {
    super();
  }
  
  CancelException(String message)
  {
    super(message);
  }
}
