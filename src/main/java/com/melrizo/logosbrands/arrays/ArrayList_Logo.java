/*
 * Immutable record of one character with its type code, the position it came from and a second
 * string, mNullChar, all fixed at construction and returned unchanged by the getters.
 */
package com.melrizo.logosbrands.arrays;

public class ArrayList_Logo {

    private final String mNullChar;
    private final String mCharacter;
    private final int mTypeCharacter;
    private final int positionCame;

    public ArrayList_Logo(String mNullChar,String mCharacter,int mTypeCharacter, int positionCame){
        this.mNullChar = mNullChar;
        this.mCharacter = mCharacter;
        this.mTypeCharacter = mTypeCharacter;
        this.positionCame = positionCame;
    }

    public String getNullChar() {
        return mNullChar;
    }

    public String getCharacter() {
        return mCharacter;
    }

    public int getTypeCharacter() {
        return mTypeCharacter;
    }

    public int getPositionCame() {
        return positionCame;
    }
}
