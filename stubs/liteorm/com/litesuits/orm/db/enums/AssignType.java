// Stand-in for LiteOrm (not served by any registry here): only the members this app calls.
package com.litesuits.orm.db.enums;

/** Who assigns a primary key: the caller (BY_MYSELF) or SQLite when the key is 0 (AUTO_INCREMENT). */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
