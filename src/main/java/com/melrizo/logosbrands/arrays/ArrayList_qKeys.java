package com.melrizo.logosbrands.arrays;

/**
 * Immutable holder of a character, its type code and mView, all fixed at construction.
 */
public class ArrayList_qKeys {

    private final String mCharacter;
    private final int mTypeCharacter;
    private final int mView;

    public ArrayList_qKeys(String mCharacter, int mTypeCharacter, int mView){
        this.mCharacter = mCharacter;
        this.mTypeCharacter = mTypeCharacter;
        this.mView = mView;
    }

    public String getCharacter() {
        return mCharacter;
    }

    public int getTypeCharacter() {
        return mTypeCharacter;
    }

    public int getmView() {
        return mView;
    }

}
