package com.meltavel.mian.fei.entity

/**
 * One picture of my pictures, by its file path.
 */
class MediaModel(val path: String)
