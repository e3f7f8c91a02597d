package com.solvenix.symbols.models;

/**
 * One home-screen card: the symbol's index in its category, its title, its icon name and its
 * category (1 to 5).
 */
public class SingleItemModel {

    /**
     * Index into the category's titles() and urls(), and into its nav<cat>s<pos>.html page.
     */
    private int pos;
    private String name;
    private String url;
    /**
     * 1-based: the home section at index s holds items of category s + 1.
     */
    private int cat;

    public SingleItemModel(int pos, String name, String url, int cat) {
        this.pos = pos;
        this.name = name;
        this.url = url;
        this.cat = cat;
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getCat() {
        return cat;
    }
}
