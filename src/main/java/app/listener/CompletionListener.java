/*
 * Callback with a single onComplete method; it also extends Logger2.
 */
package app.listener;

import ne.Logger2;

public interface CompletionListener extends Logger2 {

	void onComplete();

}
