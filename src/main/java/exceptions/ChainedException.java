/*
 * Checked exception carrying a message and, through the second constructor, an optional cause.
 */
package exceptions;

public class ChainedException extends Exception {
   public ChainedException(String message) {
      super(message);
   }
   
   public ChainedException(String message, Throwable cause) {
      super(message, cause);
   }
}
