/*
 * Tokenizes JSON text on demand: the constructor scans the first token, and each nextToken call
 * skips whitespace and advances pos past one token, setting token and, for strings and numbers,
 * literal. JsonParser drives it by reading token and then calling nextToken, so the current token
 * is the one not yet consumed. Unknown characters and unclosed strings raise JsonException.
 */
package com.melriza.socialname.Utils;

import java.math.BigDecimal;

/**
 * Splits JSON text into tokens. token is the kind of the current token (the codes below) and
 * literal the text of a number or string token.
 */
public final class JsonLexer implements ContentMarker {
    /**
     * The codes are not contiguous; parser error messages print these numbers as they are.
     */
    public static final int LITERAL_INT = 2;
    public static final int LITERAL_FLOAT = 3;
    public static final int LITERAL_STRING = 4;
    public static final int TRUE = 6;
    public static final int FALSE = 7;
    public static final int NULL = 8;
    public static final int LBRACE = 12;
    public static final int RBRACE = 13;
    public static final int LBRACKET = 14;
    public static final int RBRACKET = 15;
    public static final int COMMA = 16;
    public static final int COLON = 17;
    public static final int EOF = 20;

    public final String text;
    public int pos;
    public int token;
    public String literal;

    public JsonLexer(String text) {
        this.text = text;
        // Scans the first token at once, so a parser can read token with no priming call; empty or
        // blank text gives EOF.
        nextToken();
    }

    /** Moves to the next token; expect names the token the caller expects and is only a hint. */
    public void nextToken(int expect) {
        nextToken();
    }

    public void nextToken() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        // Cleared on every call, so literal stays null for punctuation, keywords and EOF.
        literal = null;
        if (pos >= text.length()) {
            token = EOF;
            return;
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{':
                pos++;
                token = LBRACE;
                return;
            case '}':
                pos++;
                token = RBRACE;
                return;
            case '[':
                pos++;
                token = LBRACKET;
                return;
            case ']':
                pos++;
                token = RBRACKET;
                return;
            case ',':
                pos++;
                token = COMMA;
                return;
            case ':':
                pos++;
                token = COLON;
                return;
            case '"':
                scanString();
                return;
            default:
                break;
        }
        if (c == '-' || (c >= '0' && c <= '9')) {
            scanNumber();
        } else if (text.startsWith("true", pos)) {
            pos += 4;
            token = TRUE;
        } else if (text.startsWith("false", pos)) {
            pos += 5;
            token = FALSE;
        } else if (text.startsWith("null", pos)) {
            pos += 4;
            token = NULL;
        } else {
            throw new JsonException("syntax error, pos " + pos + ", char " + c);
        }
    }

    private void scanString() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= text.length()) {
                throw new JsonException("unclosed string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                break;
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default:
                    sb.append(e);
            }
        }
        literal = sb.toString();
        token = LITERAL_STRING;
    }

    private void scanNumber() {
        // The first character (a digit or '-') is taken as it is; the loop then takes digits,
        // signs, '.', 'e' and 'E', marking a float when any of the last three appears. For
        // "-12.5e3," literal becomes "-12.5e3", token LITERAL_FLOAT, and pos stops at the comma.
        int start = pos;
        boolean decimal = false;
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '.' || c == 'e' || c == 'E') {
                decimal = true;
            } else if (!(c >= '0' && c <= '9') && c != '+' && c != '-') {
                break;
            }
            pos++;
        }
        literal = text.substring(start, pos);
        token = decimal ? LITERAL_FLOAT : LITERAL_INT;
    }

    public int intValue() {
        // Callers must be on a LITERAL_INT token: a null or out-of-range literal throws
        // NumberFormatException.
        return Integer.parseInt(literal);
    }

    public BigDecimal decimalValue() {
        // The exact value of an integer or float literal, never rounded through double.
        return new BigDecimal(literal);
    }
}
