/*
 * Empty class: instances carry no state, only their type.
 */
package com.zentarel.it.wespocket.event;

public class ExitAppEvent {
}
