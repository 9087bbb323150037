package com.peltara.appssecurity.security.warning;

import com.peltara.appssecurity.android.scan.ScannableApplication;

import java.io.Serializable;

/**
 * Equality and hash depend only on the concrete class and uri, and they are final so subclasses
 * cannot change this. Fields such as eventType play no part.
 */
public abstract class WarningData implements Serializable {
	/**
	 * Public and mutable; onFileMove rewrites it. Changing it while the object sits in a hashed
	 * collection breaks lookups there.
	 */
	public String uri;

	/**
	 * @param eventUri the URI of the resource this warning is about
	 */
	public WarningData(String eventUri) {
		uri = eventUri;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }

		if (obj == null) {
            return false;
        }

		if (getClass() != obj.getClass()) {
            return false;
        }

		WarningData other = (WarningData) obj;
		if (uri == null) {
			if (other.uri != null) {
                return false;
            }
		} else if (!uri.equals(other.uri)) {
            return false;
        }

		return true;
	}

    /**
     * @return whether this threat is a security threat (should be turned into an alert to the
     *         user) or not.
     */
    public abstract boolean isSecurityThreat();

    @Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	@Override
	public final String toString() {
		return uri;
	}

    /**
     * Only the application's URI is kept.
     */
    public WarningData(ScannableApplication application) {
                String path = application.getUri();
                String name = application.getPackageName();
                this.uri = path;
   }
}
