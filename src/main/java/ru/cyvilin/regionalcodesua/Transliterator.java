package ru.cyvilin.regionalcodesua;

import java.util.HashMap;

/**
 * Cyrillic-to-Latin letter mapping. Any character missing from the map, such as digits, Latin
 * letters or punctuation, is copied unchanged.
 */
class Transliterator {
	private static final HashMap<Character, String> charMap = new HashMap<Character, String>();
	static {
		/* Cyrillic to Latin character mapping */
		charMap.put('А', "A"); //A
		charMap.put('Б', "B"); //B
		charMap.put('В', "V"); //V
		charMap.put('Г', "G"); //G
		charMap.put('Д', "D"); //D
		charMap.put('Е', "E"); //E
		// The mapping cannot be reversed, because several letters share an output: Е, Ё and Э give
		// "E", Ш and Щ give "Sh", and Ъ and Ь give an apostrophe.
		charMap.put('Ё', "E"); //E faux
		charMap.put('Ж', "Zh"); //Zh
		charMap.put('З', "Z"); //Z
		charMap.put('И', "I"); //I
		charMap.put('Й', "I"); //I short
		charMap.put('К', "K"); //K
		charMap.put('Л', "L"); //L
		charMap.put('М', "M"); //M
		charMap.put('Н', "N"); //N
		charMap.put('О', "O"); //O
		charMap.put('П', "P"); //P
		charMap.put('Р', "R"); //R
		charMap.put('С', "S"); //S
		charMap.put('Т', "T"); //T
		charMap.put('У', "U"); //U
		charMap.put('Ф', "F"); //F
		charMap.put('Х', "H"); //H
		charMap.put('Ц', "C"); //C
		charMap.put('Ч', "Ch"); //Ch
		charMap.put('Ш', "Sh"); //Sh
		charMap.put('Щ', "Sh"); //Sch
		charMap.put('Ъ', "'"); //sign
		charMap.put('Ы', "Y"); //Y
		charMap.put('Ь', "'"); //sign
		charMap.put('Э', "E"); //E
		charMap.put('Ю', "U"); //U
		charMap.put('Я', "Ya"); //Ya

		charMap.put('а', "a"); //A
		charMap.put('б', "b"); //B
		charMap.put('в', "v"); //V
		charMap.put('г', "g"); //G
		charMap.put('д', "d"); //D
		charMap.put('е', "e"); //E
		charMap.put('ё', "e"); //E faux
		charMap.put('ж', "zh"); //Zh
		charMap.put('з', "z"); //Z
		charMap.put('и', "i"); //I
		charMap.put('й', "i"); //I short
		charMap.put('к', "k"); //K
		charMap.put('л', "l"); //L
		charMap.put('м', "m"); //M
		charMap.put('н', "n"); //N
		charMap.put('о', "o"); //O
		charMap.put('п', "p"); //P
		charMap.put('р', "r"); //R
		charMap.put('с', "s"); //S
		charMap.put('т', "t"); //T
		charMap.put('у', "u"); //U
		charMap.put('ф', "f"); //F
		charMap.put('х', "h"); //H
		charMap.put('ц', "c"); //C
		charMap.put('ч', "ch"); //Ch
		charMap.put('ш', "sh"); //Sh
		charMap.put('щ', "sh"); //Sch
		charMap.put('ъ', "'"); //sign
		charMap.put('ы', "y"); //Y
		charMap.put('ь', "'"); //sign
		charMap.put('э', "e"); //E
		charMap.put('ю', "u"); //U
		charMap.put('я', "ya"); //Ya
	}
	
	/**
	 * Converts string to the Latin alphabet
	 * @param text source text
	 * @return transliterated text
	 */
	public static String transliterate(String text) {
		// Works one UTF-16 char at a time, so a surrogate pair passes through as two unchanged
		// chars. For example, "Жук" gives "Zhuk". A null text throws.
		StringBuilder result = new StringBuilder();
		
		for (int i = 0; i < text.length(); i++) {
			Character chr = text.charAt(i);
			String converts = charMap.get(chr);
			if (converts == null)
				result.append(chr);
			else
				result.append(converts);
		}
		
		return result.toString();
	}
}
