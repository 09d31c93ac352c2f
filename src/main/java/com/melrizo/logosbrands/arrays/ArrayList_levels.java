package com.melrizo.logosbrands.arrays;

/**
 * One tb_lvl row. getNumTrueLogos returns the stored numTrueLogos count for the level.
 */
public class ArrayList_levels {

    private final int mLVL;
    private final int mNumTrueLogos;
    private final int mTrueForOpen;


    public ArrayList_levels(int mLVL,int mNumTrueLogos, int mTrueForOpen){
        this.mLVL = mLVL;
        this.mNumTrueLogos = mNumTrueLogos;
        this.mTrueForOpen = mTrueForOpen;
    }

    public int getLVL() {
        return mLVL;
    }

    public int getNumTrueLogos() {
        return mNumTrueLogos;
    }

    public int getTrueForOpen() {
        return mTrueForOpen;
    }
}
