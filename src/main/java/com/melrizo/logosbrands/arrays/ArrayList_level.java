/*
 * Immutable holder of one tb_Logos row as built by HelperDatabase.getDatabaseLevel: its id,
 * question and answer image file names, isTrue flag and num_image value. AdapterLevel treats
 * isTrue 1 as solved and numImage 0 as showing the answer image.
 */
package com.melrizo.logosbrands.arrays;

public class ArrayList_level {

    private final int mID;
    private final String mImage_Q;
    private final String mImage_A;
    private final int isTrue;
    private final int NumImage;

    public ArrayList_level(int mID,String mImage_Q,String mImage_A, int isTrue, int numImage){
        this.mID = mID;
        this.mImage_Q = mImage_Q;
        this.mImage_A = mImage_A;
        this.isTrue = isTrue;
        NumImage = numImage;
    }

    public int getID() {
        return mID;
    }

    public String getImage_Q() {
        return mImage_Q;
    }

    public String getImage_A() {
        return mImage_A;
    }

    public int getIsTrue() {
        return isTrue;
    }

    public int getNumImage() {
        return NumImage;
    }
}
