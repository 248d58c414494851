/*
 * Each lookup queries City rows in location.db through DBHelp and catches every exception, so
 * callers get an empty list or empty name instead of an error.
 */
package com.kw.ddys.data.model

import com.kw.ddys.data.DBHelp
import com.kw.ddys.order.account.City
import com.litesuits.orm.db.assit.QueryBuilder

object CityModel {
    private var db: String = "location.db"

    /**
     * Children are the rows whose belong_code equals parentId.
     */
    fun findCity(parentId: Int): List<City> =
            try {
                DBHelp.instance(db).query(QueryBuilder(City::class.java)
                        .whereEquals("belong_code", parentId))
            } catch (e: Exception) {
                listOf<City>()
            }

    /**
     * first() throws when no row matches city_code, and the catch turns that into an empty string.
     */
    fun findCityName(id: Int): String =
            try {
                DBHelp.instance(db).query(QueryBuilder(City::class.java)
                        .whereEquals("city_code", id)).first().cityName
            } catch (e: Exception) {
                ""
            }

    fun allCity(): List<City> =
            try {
                DBHelp.instance(db).query(City::class.java)
            } catch (e: Exception) {
                listOf<City>()
            }
}
