/*
 * Receives the asynchronous outcome of a Call: onFailure for I/O errors and onResponse for a
 * received response.
 */
package http;

import java.io.IOException;

public interface Callback {
  void onFailure(Call call, IOException e);

  void onResponse(Call call, HttpResponse response) throws IOException;
}
