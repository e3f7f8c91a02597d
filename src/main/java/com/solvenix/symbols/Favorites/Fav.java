package com.solvenix.symbols.Favorites;

/**
 * One favourite entry: the row id plus the item index and category, both kept as strings as in the
 * table.
 */
public class Fav {

    //private variables
    int _id;
    String _favIndex;//page image index
    String _favCat;//cat 1 to 5


    // Empty constructor
    public Fav(){

    }
    // constructor
    public Fav(int id, String favIndex, String favCat){
        this._id = id;
        this._favIndex = favIndex;
        this._favCat = favCat;
    }

    // constructor
    public Fav(String favIndex, String favCat){
        this._favIndex = favIndex;
        this._favCat = favCat;
    }

    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting index
    public String getFavIndex(){
        return this._favIndex;
    }

    // setting index
    public void setFavIndex(String index){
        this._favIndex = index;
    }

    // getting category
    public String getFavCat(){
        return this._favCat;
    }

    // setting category
    public void setFavCat(String cat){
        this._favCat = cat;
    }
}
