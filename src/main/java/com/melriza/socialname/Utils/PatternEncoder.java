package com.melriza.socialname.Utils;

public abstract class PatternEncoder extends PaddedNumberWriter {
	@Override
	public final String encode() throws DetectionException {
		// Only a buffer of exactly 60 bits is accepted. Any other size throws the shared
		// DetectionException instance.
		if (((BitBuffer) bits).size != 60) {
			throw DetectionException.INSTANCE;
		}
		StringBuilder result = new StringBuilder();
		appendDigits(result, 5);
		appendPadded(result, 45, 15);
		return result.toString();
	}
}
