/*
 * Lets a hook observe or replace a request, pass it on through Chain.proceed, and return the
 * response.
 */
package http;

import java.io.IOException;

public interface Interceptor {
  HttpResponse intercept(Chain chain) throws IOException;

  interface Chain {
    HttpRequest request();

    HttpResponse proceed(HttpRequest request) throws IOException;
  }
}
