/*
 * Immutable holder pairing a title and an image URL with an integer position; getImg returns the
 * URL passed to the constructor as url.
 */
package com.solvenix.symbols.SymbolsList;

public class SymbolListModel {

    private final String mTitle;
    private final String mURL;
    private final int mPostion;

    public SymbolListModel(String title, String url, int position) {

        mURL = url;
        mTitle = title;
        mPostion = position;

    }

    public String getImg() {
        return mURL;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPostion() {
        return mPostion;
    }
}
