package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Tasks: messages of type "task" with recipients who complete them. */
interface TaskService {

    /** One task with its recipients and who completed it. */
    @GET("networks/{network_eid}/messages/{task_eid}/?embed=recipients,images,files")
    suspend fun getTask(
        @Path("network_eid") networkEid: String,
        @Path("task_eid") taskEid: String
    ): MessageResponse

    /** Marks the task completed (or not) for the signed-in user. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{task_eid}/completed")
    suspend fun setTaskCompleted(
        @Path("network_eid") networkEid: String,
        @Path("task_eid") taskEid: String,
        @Field("completed") isCompleted: Boolean
    ): FeedbackResponse

    /** Deletes the task; [isUndo] tells that it undoes the task's duplication. */
    @DELETE("networks/{network_eid}/messages/{task_eid}/")
    suspend fun deleteTask(
        @Path("network_eid") networkEid: String,
        @Path("task_eid") taskEid: String,
        @Query("undo") isUndo: Boolean
    ): FeedbackResponse
}
