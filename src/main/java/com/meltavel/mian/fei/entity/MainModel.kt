/*
 * Holds one icon integer and two title strings as read-only values.
 */
package com.meltavel.mian.fei.entity

class MainModel(
    val icon: Int,
    val title: String,
    val enTitle: String
)
