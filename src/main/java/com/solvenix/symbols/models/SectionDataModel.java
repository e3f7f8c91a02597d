/*
 * Holds one home-screen section as a header text and its card list, both null until set; the list
 * getter returns the stored list itself, so edits through it change the section.
 */
package com.solvenix.symbols.models;

import java.util.ArrayList;

/**
 * One home-screen section: its header and the symbols drawn for it.
 */
public class SectionDataModel {

    private String headerTitle;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
