/*
 * Describes one HTTP request execution that can be queued asynchronously, cancelled and queried,
 * plus a factory that creates calls.
 */
package http;

import mb.RealCall;

public interface Call extends Cloneable {

	HttpRequest request();

	void enqueue(Callback responseCallback);

	void cancel();

	boolean isExecuted();

	interface CallFactory {
		RealCall newCall(HttpRequest request);
	}
}
