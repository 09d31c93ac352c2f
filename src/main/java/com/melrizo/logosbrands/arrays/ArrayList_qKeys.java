package com.melrizo.logosbrands.arrays;

/**
 * Immutable holder of a character, its type code and whether its key is hidden (1), all fixed at
 * construction.
 */
public class ArrayList_qKeys {

    private final String mCharacter;
    private final int mTypeCharacter;
    private final int mHidden;

    public ArrayList_qKeys(String mCharacter, int mTypeCharacter, int mHidden){
        this.mCharacter = mCharacter;
        this.mTypeCharacter = mTypeCharacter;
        this.mHidden = mHidden;
    }

    public String getCharacter() {
        return mCharacter;
    }

    public int getTypeCharacter() {
        return mTypeCharacter;
    }

    public int getHidden() {
        return mHidden;
    }

}
