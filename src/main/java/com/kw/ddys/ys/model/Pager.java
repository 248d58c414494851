/*
 * Holds one page of generic results plus row and page counters as public fields, with no
 * accessors.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

public class Pager<T> implements Serializable{
    public int rowCount;
    public int pageCount;
    public int pageSize;
    public int curRow;
    public int curPage;
    public List<T> result;
    public List<T> orderlist;
}
