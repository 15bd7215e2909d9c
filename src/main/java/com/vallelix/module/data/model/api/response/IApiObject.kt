package com.vallelix.module.data.model.api.response

/** Every object of the API names itself by its EID and its type. */
interface IApiObject {
    val eid: String
    val type: String
}
