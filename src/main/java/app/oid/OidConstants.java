package app.oid;

import ic.u;

/**
 * Fixed object identifiers, built once when the interface is initialized.
 */
public interface OidConstants {
  u firstOid = new u("0.4.0.127.0.15.1.1.13.0");
  u secondOid = new u("0.4.0.127.0.15.1.1.14.0");
}
