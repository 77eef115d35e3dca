/*
 * Declares no members; the JSON parser's lexer field has this type and is cast to JsonLexer.
 */
package com.melriza.socialname.Utils;

public interface ContentMarker {
}
