package com.solvenix.symbols.data;

/**
 * Symbols of category 1, Music & Pop Culture: titles()[i] is the name shown, urls()[i] the
 * icon's name in storage (the index as text); nav1s<i>.html in the assets is its page.
 */
public class Cat1Data {

    /**
     * Eight titles; the home section draws 6 of them. Index i here must match urls()[i] and the
     * page nav1s<i>.html.
     */
    public static String[] titles() {
        return new String[]{
                "Peace Sign",
                "Anarchy Symbol",
                "Treble Clef",
                "Bass Clef",
                "Smiley Face",
                "Biohazard Symbol",
                "Radiation Trefoil",
                "Recycling Symbol"
        };
    }

    /**
     * Must keep the length and order of titles(); the draw test expects each item's icon name to
     * be its index as text.
     */
    public static String[] urls() {
        return new String[]{"0", "1", "2", "3", "4", "5", "6", "7"};
    }
}
