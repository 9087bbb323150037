/*
 * Host contract for the error component, typed so the host receives an ErrorDataSource when the
 * fragment attaches.
 */
package app.ui.error;

import app.checkout.ui2.ComponentHost;

public interface ErrorListener extends ComponentHost<ErrorDataSource> { }
