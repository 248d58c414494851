package com.kw.ddys.data

import com.litesuits.orm.LiteOrm
import com.litesuits.orm.db.assit.QueryBuilder

/**
 * The last stored row of the table, or null when it is empty.
 */
fun <T> LiteOrm.findLastOne(claxx: Class<T>): T? = query(claxx).lastOrNull()

/**
 * The first row whose column differs from the value, or null when none does.
 */
fun <T> LiteOrm.findOneNot(claxx: Class<T>, where: Pair<String, Any>): T? =
        query(QueryBuilder(claxx).whereNoEquals(where.first, where.second)).firstOrNull()
