package com.solvenix.symbols.data;

/**
 * Symbols of category 3, Christian & Gnostic: titles()[i] is the name shown, urls()[i] the
 * icon's name in storage (the index as text); nav3s<i>.html in the assets is its page.
 */
public class Cat3Data {

    /**
     * The search test expects "CROSS" to match exactly Latin Cross, Jerusalem Cross and Tau Cross
     * here, in that order; renaming these changes it.
     */
    public static String[] titles() {
        return new String[]{
                "Latin Cross",
                "Ichthys",
                "Chi Rho",
                "Alpha and Omega",
                "Agnus Dei",
                "Jerusalem Cross",
                "Staurogram",
                "IHS Christogram",
                "Ouroboros",
                "Abraxas",
                "Tau Cross",
                "Dove"
        };
    }

    /**
     * Same length as titles(), with entry i equal to the text of i.
     */
    public static String[] urls() {
        return new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    }
}
