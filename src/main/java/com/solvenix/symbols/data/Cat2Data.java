package com.solvenix.symbols.data;

/**
 * Symbols of category 2, Druid & Celtic: titles()[i] is the name shown, urls()[i] the
 * icon's name in storage (the index as text); nav2s<i>.html in the assets is its page.
 */
public class Cat2Data {

    /**
     * Twelve titles. Favorites are stored by index and category, so reordering or inserting
     * mid-array makes saved pins, icons and pages name other symbols.
     */
    public static String[] titles() {
        return new String[]{
                "Triskele",
                "Triquetra",
                "Celtic Cross",
                "Awen",
                "Dara Knot",
                "Claddagh",
                "Crann Bethadh",
                "Ailm",
                "Serch Bythol",
                "Shield Knot",
                "Brigid's Cross",
                "Celtic Spiral"
        };
    }

    /**
     * Same length as titles(), with entry i equal to the text of i.
     */
    public static String[] urls() {
        return new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    }
}
