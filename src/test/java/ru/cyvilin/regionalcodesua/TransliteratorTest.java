/*
 * Checks Transliterator.transliterate: Cyrillic letters become Latin spellings, some of them
 * several characters long, while Latin letters, digits, spaces and punctuation pass through
 * unchanged.
 */
package ru.cyvilin.regionalcodesua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransliteratorTest
{
	@Test
	public void mapsCyrillicAndKeepsEverythingElse()
	{
		assertEquals("Zhuk", Transliterator.transliterate("Жук"));
		assertEquals("ShSh''Ya", Transliterator.transliterate("ШЩЪЬЯ"));
		assertEquals("AX-7 i", Transliterator.transliterate("AX-7 i"));
	}
}
