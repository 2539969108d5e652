/*
 * Gson target for a map file: the checkpoint list under the "checkpoints" key.
 */
package com.alnono.jewelclassic.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameMap {
    @SerializedName("checkpoints")
    public List<Checkpoint> checkpoints;
}
