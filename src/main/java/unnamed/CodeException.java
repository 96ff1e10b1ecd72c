/*
 * Unchecked exception that carries an integer code, which is 0 when no code is given.
 */
package unnamed;

public class CodeException extends RuntimeException {

          public CodeException() {
                    code = 0;
          }

          public int code;

          public CodeException(int code) {
                    this.code = code;
          }
}
