/*
 * Gson fills one level's numbers from the JSON keys level, reach and top.
 */
package com.alnono.jewelclassic.statservice;

import com.google.gson.annotations.SerializedName;

public class LevelDto {
    @SerializedName("level")
    public int level;

    @SerializedName("reach")
    public int reach;

    @SerializedName("top")
    public int top;
}
