/*
 * The signed-in user, carried by SessionLifeCycle.Establish.
 */
package com.ekoapp.ekosdk.internal.data.model

data class EkoAccount(val userId: String)
