package com.evdezo.carrierlist.network

/** Page pageNumber (from 1) of pageSize carriers; a size of -1 asks for all of them. */
data class Paging(var pageNumber: Int = 1, var pageSize: Int = 20)
