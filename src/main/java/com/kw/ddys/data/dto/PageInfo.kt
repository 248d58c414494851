/*
 * Holds the page number and page size; size defaults to 15.
 */
package com.kw.ddys.data.dto

class PageInfo(var page: Int, val size: Int = 15)
