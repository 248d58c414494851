/*
 * Member-less interface that carries only its type parameter T.
 */
package com.garravio.base.ui.base;

public interface TypeMarker<T> {
}
