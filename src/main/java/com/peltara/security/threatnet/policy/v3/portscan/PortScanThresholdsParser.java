package com.peltara.security.threatnet.policy.v3.portscan;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;
import com.peltara.utils.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A parser for the port scan thresholds.
 */
public final class PortScanThresholdsParser {

	public static final Logger logger = LoggerFactory.getLogger(PortScanThresholdsParser.class);

	/**
	 * Replaces the policy's port scan thresholds. The blob is a varint count, the counter sampling
	 * rate in seconds, then one varint value per threshold.
	 */
	public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy)
			throws IOException, XmlPullParserException {
		// make sure the first token is a tag and is called param
		if (parser.nextTag() == XmlPullParser.START_TAG && "param".equals(parser.getName())) {

			// get the data from the xml param and base 64 decode it
			String base64 = parser.nextText();
			if (base64 != null && !base64.isEmpty()) {
				byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);
				PortScanThresholds thresholdsBean = new PortScanThresholds();
				ByteArrayInputStream inputStream = new ByteArrayInputStream(binaryData);

				// number of threshold values
				int numValues = (int) ByteUtils.readVarLong(inputStream);
				// the next value is the counter sampling rate in seconds
				thresholdsBean.counterSamplingRateSeconds = (int) ByteUtils.readVarLong(inputStream);
				// Capacity uses the full count even though entries past index 3 are dropped.
				thresholdsBean.thresholds = new ArrayList<PortScanThreshold>(numValues);
				for (int index = 0; index < numValues; index++) {
					int value = (int) ByteUtils.readVarLong(inputStream);
					PortScanThreshold.Type type;

					// The type comes from position alone, and the order is fixed: indexes 0 to 3
					// map to the four known types. For example, a count of 6 yields four
					// thresholds, and indexes 4 and 5 are logged and skipped.
					switch (index) {
					case 0:
						type = PortScanThreshold.Type.ICMP_OUT_DEST_UNREACHS;
						break;
					case 1:
						type = PortScanThreshold.Type.ICMP_IN_ECHOS;
						break;
					case 2:
						type = PortScanThreshold.Type.ICMP_IN_REDIRECTS;
						break;
					case 3:
						type = PortScanThreshold.Type.TCP_OUT_RSTS;
						break;
					default:
						type = PortScanThreshold.Type.UNKNOWN;
						break;
					}

					if (type == PortScanThreshold.Type.UNKNOWN) {
						PortScanThresholds.logger.warn("Unknown port scan index {}. Will be ignored.", index);
						// The value for a skipped index has already been read, so the stream stays
						// aligned for the next index.
						continue;
					}

					thresholdsBean.thresholds.add(new PortScanThreshold(type, value));
				}

				// store the thresholds in the scan policy
				scanPolicy.setPortScanThresholds(thresholdsBean);
			} else {
				logger.error("Null data when loading Port Scan Thresholds");
			}
		}
	}
}
