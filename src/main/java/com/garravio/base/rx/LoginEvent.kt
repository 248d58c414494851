/*
 * An Event subclass with no fields; receivers tell it apart only by type.
 */
package com.garravio.base.rx

class LoginEvent : Event()
