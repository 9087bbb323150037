/*
 * Interface that fixes Publisher's type parameter to Object and declares nothing else.
 */
package rx.observer;

import app.util2.Publisher;

public interface ObjectObserver extends Publisher<Object> {

}
