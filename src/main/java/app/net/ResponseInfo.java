/*
 * Runtime-visible method annotation that carries a response body text and a numeric response code.
 */
package app.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ResponseInfo {
  /**
   * 响应内容
   */
  String responseBody();
  
  /**
   *  响应码
   */
  int responseCode();
}
