/*
 * Decodes PDF417 Numeric and Text compaction codeword runs and appends the characters to a shared
 * StringBuilder. Both decoders read codewords[0] as the end bound, start at the given index and
 * return the index where they stopped. They leave a mode-switch codeword unread so the caller's
 * loop can handle it. Numeric runs are flushed in groups of up to 15 codewords through
 * decodeBase900, which uses the precomputed POWERS_900 table.
 */
package com.melriza.socialname.Utils;

import java.math.BigInteger;

public abstract class Pdf417BitStreamParser {
	/**
	 * Lookup table indexed by values below 29 in the punctuation sub-mode.
	 */
	public static final char[] PUNCT_CHARS = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'".toCharArray();
	
	
	/**
	 * Indexed by values 0 to 24 in the mixed sub-mode; values of 25 and above are mode switches.
	 */
	public static final char[] MIXED_CHARS = "0123456789&\r\t,:#-.$/+%*=^".toCharArray();
	
	
	/**
	 * Holds 900^0 through 900^15; the highest exponent used is count - 1, which is at most 14 for
	 * a 15-codeword group.
	 */
	public static final BigInteger[] POWERS_900 = new BigInteger[16];
	
	
	static {
		POWERS_900[0] = BigInteger.ONE;
		BigInteger nineHundred = BigInteger.valueOf(900);
		POWERS_900[1] = nineHundred;
		for (int i = 2; i < POWERS_900.length; i++) {
			POWERS_900[i] = POWERS_900[i - 1].multiply(nineHundred);
		}
	}
	
	
	/**
	 * Treats the first count codewords as base-900 digits, most significant first. For example,
	 * {1, 5} gives 1*900 + 5 = 905; its leading '1' is checked and stripped, so "05" is returned.
	 * Because the leading 1 is required, leading zeros survive.
	 */
	public static String decodeBase900(int[] codewords, int count) throws InvalidCodeException {
		BigInteger result = BigInteger.ZERO;
		for (int i = 0; i < count; i++) {
			result = result.add(POWERS_900[count - i - 1].multiply(BigInteger.valueOf(codewords[i])));
		}
		String resultString = result.toString();
		// Any other leading digit throws the shared InvalidCodeException; this includes a total of
		// zero, which prints as "0".
		if (resultString.charAt(0) != '1') {
			throw InvalidCodeException.getInstance();
		}
		return resultString.substring(1);
	}
	
	
	public static int decodeNumericCompaction(int[] codewords, int codeIndex, StringBuilder result) throws InvalidCodeException {
		// Holds one group; the limit of 15 matches the flush condition below and the size of
		// POWERS_900.
		int[] numericCodewords = new int[15];
		int count = 0;
		boolean end = false;
		
		while (codeIndex < codewords[0] && !end) {
			int code = codewords[codeIndex++];
			// Reaching the bound marks the current group as the last one to flush.
			if (codeIndex == codewords[0]) {
				end = true;
			}
			if (code < 900) {
				numericCodewords[count] = code;
				count++;
			} else {
				// Codewords 900, 901, 922 to 924 and 928 end the run and step the index back.
				// Other values of 900 and above add no digit, but 902 still forces a flush.
				switch (code) {
					case 900:
					case 901:
					case 928:
					case 924:
					case 922:
					case 923:
						// These codewords will be re-read in the outer loop
						end = true;
						codeIndex--;
						break;
					default:
						break;
				}
			}
			// A group is flushed when 15 digits are collected, on 902, or at the end, but never
			// when the group is empty.
			if ((count % 15 == 0 ||
					code == 902 || end) && count > 0) {
				String s = decodeBase900(numericCodewords, count);
				result.append(s);
				count = 0;
			}
		}
		return codeIndex;
	}
	
	
	public static int decodeTextCompaction(int[] textCompactionData, int codeIndex,
	                                         StringBuilder result) {
		// 2 characters per codeword
		int[] textCharacters = new int[(textCompactionData[0] - codeIndex) << 1];
		// Parallel to textCharacters; only the slots that hold 913 carry a byte value.
		int[] bytes = new int[textCharacters.length];
		int count = 0;
		boolean end = false;
		
		while (codeIndex < textCompactionData[0] && !end) {
			int code = textCompactionData[codeIndex++];
			if (code < 900) {
				// Splits the codeword into two base-30 values; for example, 871 gives 29 and 1,
				// and 1 gives 0 and 1.
				textCharacters[count] = code / 30;
				textCharacters[count + 1] = code % 30;
				count += 2;
			} else {
				switch (code) {
					default:
						break;
					case 900:
						// Kept as a marker that resets subMode to 1 in the second pass.
						textCharacters[count] = 900;
						count++;
						break;
					case 913:
						// the following codeword is a single byte value
						textCharacters[count] = 913;
						// Steps past the byte codeword and stores its value in the same slot as
						// the 913 marker.
						codeIndex++;
						bytes[count] = textCompactionData[codeIndex - 1];
						count++;
						break;
					case 928:
					case 924:
					case 901:
					case 902:
					case 922:
					case 923:
						// These will be re-read by the outer loop so we decrement
						codeIndex--;
						end = true;
						break;
				}
			}
		}
		
		// Second pass: a state machine over the sub-mode values, where priorToShiftMode records
		// the mode to return to after a one-character shift.
		int subMode = 1;
		int priorToShiftMode = 1;
		for (int index = 0; index < count; index++) {
			int code = textCharacters[index];
			char ch = 0;
			// The subMode number is mapped through LayoutUtils.ordinal to select a case.
			switch (LayoutUtils.ordinal(subMode)) {
				case 0: // UPPER
					// In this case, values 0 and 1 append 'A' and 'B'.
					if (code < 26) {
						ch = (char) ('A' + code);
					} else if (code == 900) {
						subMode = 1;
					} else if (code == 913) {
						result.append((char) bytes[index]);
					} else {
						switch (code) {
							case 26:
								ch = ' ';
								break;
							case 27:
								subMode = 2;
								break;
							case 28:
								subMode = 3;
								break;
							case 29:
								priorToShiftMode = subMode;
								subMode = 6;
								break;
							default:
								break;
						}
					}
					break;
				case 1: // LOWER
					if (code < 26) {
						ch = (char) ('a' + code);
					} else if (code == 900) {
						subMode = 1;
					} else if (code == 913) {
						result.append((char) bytes[index]);
					} else {
						switch (code) {
							case 26:
								ch = ' ';
								break;
							case 27:
								priorToShiftMode = subMode;
								subMode = 5;
								break;
							case 28:
								subMode = 3;
								break;
							case 29:
								priorToShiftMode = subMode;
								subMode = 6;
								break;
							default:
								break;
						}
					}
					break;
				case 2: // MIXED
					if (code < 25) {
						ch = MIXED_CHARS[code];
					} else if (code == 900) {
						subMode = 1;
					} else if (code == 913) {
						result.append((char) bytes[index]);
					} else {
						switch (code) {
							case 25:
								subMode = 4;
								break;
							case 26:
								ch = ' ';
								break;
							case 27:
								subMode = 2;
								break;
							case 28:
								subMode = 1;
								break;
							case 29:
								priorToShiftMode = subMode;
								subMode = 6;
								break;
							default:
								break;
						}
					}
					break;
				case 3: // PUNCT
					if (code < 29) {
						ch = PUNCT_CHARS[code];
					} else if (code == 29 || code == 900) {
						subMode = 1;
					} else if (code == 913) {
						result.append((char) bytes[index]);
					}
					break;
				case 4: // single UPPER character, then back to the prior mode
					if (code < 26) {
						ch = (char) ('A' + code);
						subMode = priorToShiftMode;
					} else if (code == 26) {
						ch = ' ';
						subMode = priorToShiftMode;
					} else if (code == 900) {
						subMode = 1;
					} else {
						subMode = priorToShiftMode;
					}
					break;
				case 5: // single PUNCT character, then back to the prior mode
					if (code < 29) {
						ch = PUNCT_CHARS[code];
						subMode = priorToShiftMode;
					} else if (code == 29 || code == 900) {
						subMode = 1;
					} else {
						if (code == 913) {
							result.append((char) bytes[index]);
						}
						subMode = priorToShiftMode;
					}
					break;
				default:
					break;
			}
			// ch stays 0 when a value only switched modes or appended a byte directly.
			if (ch != 0) {
				result.append(ch);
			}
		}
		// Returns the index of the unread mode-switch codeword, or the bound if the run reached
		// it.
		return codeIndex;
	}
}
