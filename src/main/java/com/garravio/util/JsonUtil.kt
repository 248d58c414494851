package com.garravio.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONException

/**
 *
 * 依赖 GSON
 */

class JsonUtil {


    companion object {

        private val GSON = GsonBuilder().create()


        /**
         * 将一组json格式转为指定对象的列表


         * @param json   json格式
         * * @param eClass List集合的范型的类型
         * * @param <E>    范型
         * * @return 指定对象的List
         */
        fun <E> json2List(json: String, eClass: Class<E>): List<E> {
            val list = arrayListOf<E>()
            // An empty string gives an empty list instead of an error.
            if (TextUtils.isEmpty(json)) {
                return list
            }
            try {
                val array = JSONArray(json)
                val length = array.length()
                for (i in 0..length - 1) {
                    // Each element is turned back into its JSON text and parsed one by one. Gson
                    // parse errors are not caught here.
                    list.add(GSON.fromJson(array.getString(i), eClass))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return list
        }


        /**
         * 将json字符串转换为相应的java对象
         *
         * @param json json字符串
         * @return java. 对象
         */
        fun <T> json2Obj(json: String, tClass: Class<T>): T {
            return GSON.fromJson(json, tClass)
        }


        /**
         * 将一个对象转换为另一个对象
         *
         * @param tClass 转换的目标对象
         * *
         * @return 返回转换后的对象
         */
        fun <T> transform(obj: Any, tClass: Class<T>): T {
            // Copies by JSON round trip, so only fields Gson writes and the target has with the
            // same names are carried over.
            return json2Obj(obj2Json(obj), tClass)
        }


        /**
         * 将对象转换为json格式
         *
         * @param obj java对象
         * @return json字符串
         */
        fun obj2Json(obj: Any): String = GSON.toJson(obj)
    }
}
