/*
 * Base type for bus events; TypeFilter matches it and any subclass.
 */
package com.garravio.base.event;

public class Event {
   public Event() {
   }
}
