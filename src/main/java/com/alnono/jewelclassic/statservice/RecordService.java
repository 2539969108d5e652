/*
 * Retrofit calls that fetch a list of LevelDto, delivering it through the Callback instead of a
 * return value.
 */
package com.alnono.jewelclassic.statservice;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RecordService {
    @GET("/{levelfile}")
    void getRecord(@Path("levelfile") String levelFile, Callback<List<LevelDto>> callback);


    /**
     * Year, month and day are sent as query parameters y, m and d.
     */
    @GET("/jsq.php")
    void getRecords(@Query("y") String year, @Query("m") String month, @Query("d") String day, Callback<List<LevelDto>> callback);
}
