/*
 * Pairs a template Version with an integer quality; equals and hashCode both use exactly these two
 * fields, so equal objects hash alike.
 */
package com.bribetra.iface;

public class TemplateInfo {
	private Version version;
	private int quality;

	public TemplateInfo(Version version, int quality) {
		this.version = version;
		this.quality = quality;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof TemplateInfo))
			return false;
		TemplateInfo other = (TemplateInfo) obj;
		return other.quality == this.quality && other.version.equals(this.version);
	}

	public int getQuality() {
		return quality;
	}

	public Version getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeds with 17, then folds in the version hash and then quality, each step multiplying by
		// 31.
		int result = 17;
		result = prime * result + version.hashCode();
		result = prime * result + this.quality;
		return result;
	}
}
