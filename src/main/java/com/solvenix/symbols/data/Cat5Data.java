package com.solvenix.symbols.data;

/**
 * Symbols of category 5, Wiccan - Pagan: titles()[i] is the name shown, urls()[i] the
 * icon's name in storage (the index as text); nav5s<i>.html in the assets is its page.
 */
public class Cat5Data {

    /**
     * The home header for this category reads "Wiccan - Pagan" while Favorites label it "Wiccan /
     * Pagan"; the tests expect both spellings.
     */
    public static String[] titles() {
        return new String[]{
                "Pentacle",
                "Triple Moon",
                "Horned God",
                "Wheel of the Year",
                "Witch's Knot",
                "Elven Star",
                "Ankh",
                "Hecate's Wheel",
                "Spiral Goddess",
                "Earth Element",
                "Air Element",
                "Sun Wheel"
        };
    }

    /**
     * Same length as titles(), with entry i equal to the text of i.
     */
    public static String[] urls() {
        return new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    }
}
