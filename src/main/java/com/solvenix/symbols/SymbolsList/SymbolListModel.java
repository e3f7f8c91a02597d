package com.solvenix.symbols.SymbolsList;

/**
 * Immutable value for one list entry; getImg returns the url passed to the constructor, and
 * position is stored as given.
 */
public class SymbolListModel {

    private final String mCountry;
    private final String mURL;
    private final int mPostion;

    public SymbolListModel(String country, String url, int position) {

        mURL = url;
        mCountry = country;
        mPostion = position;

    }

    public String getImg() {
        return mURL;
    }

    public String getCountry() {
        return mCountry;
    }

    public int getPostion() {
        return mPostion;
    }
}
