package com.solvenix.symbols.data;

/**
 * Symbols of category 4, Magick, Occult, Satanic: titles()[i] is the name shown, urls()[i] the
 * icon's name in storage (the index as text); nav4s<i>.html in the assets is its page.
 */
public class Cat4Data {

    /**
     * Tests name entries by index, for example 7 for the Favorites row and 3 for the error-image
     * screen, so new symbols belong at the end.
     */
    public static String[] titles() {
        return new String[]{
                "Pentagram",
                "Inverted Pentagram",
                "Sigil of Baphomet",
                "Leviathan Cross",
                "Sigil of Lucifer",
                "Unicursal Hexagram",
                "Seal of Solomon",
                "Eye of Providence",
                "Rose Cross",
                "Philosopher's Stone",
                "Caduceus",
                "Monas Hieroglyphica"
        };
    }

    /**
     * Same length as titles(), with entry i equal to the text of i.
     */
    public static String[] urls() {
        return new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    }
}
