/*
 * Caches one LiteOrm instance per database name and creates it on first request; ORM logging
 * follows the debug flag.
 */
package com.kw.ddys.data

import com.garravio.util.AppBridge
import com.litesuits.orm.LiteOrm
import com.litesuits.orm.log.OrmLog

object DBHelp {

    private val ormMap: MutableMap<String, LiteOrm> = mutableMapOf()

    init {
        OrmLog.isPrint = BuildConfig.DEBUG
    }

    /**
     * Synchronized so concurrent first calls for one name can't create two instances.
     */
    @Synchronized
    fun instance(db: String): LiteOrm {
        var ins = ormMap[db]
        if (ins == null) {
            ins = LiteOrm.newSingleInstance(AppBridge.AppContext(), db)
            ormMap.put(db, ins)
        }
        return ins!!
    }
}
